package org.bukkit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in of the server API: the legacy materials the plug-in names, each with its numeric id and
 * how many fit in one stack.
 */
public enum Material {
    AIR(0), GRASS(2), DIRT(3), DISPENSER(23), WOOL(35), TORCH(50), CHEST(54), CROPS(59), SOIL(60), SIGN_POST(63),
    REDSTONE_TORCH_ON(76), CACTUS(81), SUGAR_CANE_BLOCK(83), JUKEBOX(84), NETHER_WARTS(115), COCOA(127),
    ENDER_CHEST(130), CARROT(141), POTATO(142), ANVIL(145), BARRIER(166), BEETROOT_BLOCK(207),
    WHITE_SHULKER_BOX(219, 1), PURPLE_SHULKER_BOX(229, 1), GOLD_INGOT(266), IRON_SWORD(267, 1), STONE_SWORD(272, 1),
    DIAMOND_SWORD(276, 1), STICK(280), GOLD_SWORD(283, 1), STONE_HOE(291, 1), IRON_HOE(292, 1), DIAMOND_HOE(293, 1),
    SEEDS(295), WHEAT(296), PAINTING(321), SIGN(323, 16), BUCKET(325, 16), SUGAR_CANE(338), BOOK(340), INK_SACK(351),
    BONE(352), GOLD_NUGGET(371), NETHER_STALK(372), GLASS_BOTTLE(374), CARROT_ITEM(391), POTATO_ITEM(392),
    POISONOUS_POTATO(394), SKULL_ITEM(397), FIREWORK(401), NAME_TAG(421), BEETROOT(434), BEETROOT_SEEDS(435);

    private static final Map<Integer, Material> BY_ID = new HashMap<>();

    static {
        for (Material material : values()) BY_ID.put(material.id, material);
    }

    private final int id;
    private final int maxStack;

    Material(int id) {
        this(id, 64);
    }

    Material(int id, int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    public static Material matchMaterial(String name) {
        // A null name throws NullPointerException here, not IllegalArgumentException as in Bukkit,
        // and non-word characters such as dashes are kept rather than dropped.
        String key = name.toUpperCase(Locale.ROOT).replace("MINECRAFT:", "").replaceAll("\\s+", "_");
        try {
            return getMaterial(Integer.parseInt(key));
        } catch (NumberFormatException e) {
            return getMaterial(key);
        }
    }
}
