/*
 * Checks how the plug-in harvests crops a player clicks. Ripe crops give drops into the player's
 * inventory and are replanted or cleared, while unripe crops and disabled players get nothing.
 * Each test sets config.yml through configure before start, or before a /crop reload, then places
 * blocks, sends interact events and counts the player's items with count and find. Drop amounts
 * vary between runs, so several asserts give only a lower bound, and exact ones are used where the
 * settings fix the result.
 */
package cropclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.server.StandInPlayer;

class HarvestTest extends ServerTest {

    @Test
    void ripeWheatIsHarvestedWithSoundAndParticle() throws Exception {
        // The recorded sounds and particles must equal these configured lists.
        configure("Settings.Sounds.Active", List.of("BLOCK_CROP_BREAK"), "Settings.Particles.Active", List.of("VILLAGER_HAPPY"));
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", false);
        Block wheat = server.setBlock(0, 64, 0, Material.CROPS, 7);
        // interact reports false for this right click, unlike the full-inventory case below.
        assertFalse(server.interact(steve, Action.RIGHT_CLICK_BLOCK, wheat));
        // Waits until a sound has been recorded before any result is checked.
        await(() -> !steve.sounds.isEmpty());
        assertEquals(Material.CROPS, wheat.getType());
        assertEquals(0, wheat.getData());
        // At least one wheat and one seed are expected, as the amounts vary.
        assertTrue(count(steve, Material.WHEAT) >= 1);
        assertTrue(count(steve, Material.SEEDS) >= 1);
        assertEquals(List.of("BLOCK_CROP_BREAK"), steve.sounds);
        assertEquals(List.of("VILLAGER_HAPPY"), steve.particles);
    }

    @Test
    void toggleSwitchesTheHarvestForThePlayer() throws Exception {
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", false);
        String id = steve.getUniqueId().toString();
        // Joining puts Steve's id into Enabled, and the first toggle moves it to Disabled.
        assertEquals(List.of(id), file("toggle.yml").getStringList("Enabled"));
        steve.performCommand("crop toggle");
        assertFalse(file("toggle.yml").getStringList("Enabled").contains(id));
        assertEquals(List.of(id), file("toggle.yml").getStringList("Disabled"));
        Block wheat = server.setBlock(0, 64, 0, Material.CROPS, 7);
        // A disabled player's click leaves the wheat at data 7 and gives no wheat.
        server.interact(steve, Action.RIGHT_CLICK_BLOCK, wheat);
        assertEquals(7, wheat.getData());
        assertEquals(0, count(steve, Material.WHEAT));

        steve.performCommand("crop toggle");
        assertEquals(List.of(id), file("toggle.yml").getStringList("Enabled"));
        assertFalse(file("toggle.yml").getStringList("Disabled").contains(id));
        server.interact(steve, Action.RIGHT_CLICK_BLOCK, wheat);
        assertEquals(0, wheat.getData());
        assertTrue(count(steve, Material.WHEAT) >= 1);

        // Another player's toggle does not undo a player's switch.
        StandInPlayer alex = server.join("Alex", false);
        // Steve's third toggle runs after Alex joined, and Alex's click must still reset the crop
        // to 0.
        steve.performCommand("crop toggle");
        Block other = server.setBlock(1, 64, 0, Material.CROPS, 7);
        server.interact(alex, Action.RIGHT_CLICK_BLOCK, other);
        assertEquals(0, other.getData(), "Alex lost his Enabled entry when Steve toggled");
    }

    @Test
    void ripenessReplantNamesAndAtLeastOne() throws Exception {
        // Wheat 0 and Wheat-Seeds 1 set up the AtLeastOne case below, and &6 in the name becomes
        // §6 on the item.
        configure("Crops-Value.Wheat", 0, "Crops-Value.Wheat-Seeds", 1, "Settings.Names.Wheat", "&6Gold Wheat");
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", false);
        Block unripe = server.setBlock(0, 64, 0, Material.CROPS, 6);
        // Data 6 is short of ripe: the block is unchanged and the inventory stays empty.
        server.interact(steve, Action.RIGHT_CLICK_BLOCK, unripe);
        assertEquals(6, unripe.getData());
        assertEquals(0, count(steve, null));

        // A roll of 0 (values of 0 and 1) is raised to one by AtLeastOne; the wheat carries its name.
        Block ripe = server.setBlock(1, 64, 0, Material.CROPS, 7);
        server.interact(steve, Action.RIGHT_CLICK_BLOCK, ripe);
        assertEquals(Material.CROPS, ripe.getType());
        assertEquals(0, ripe.getData());
        assertEquals(1, count(steve, Material.WHEAT));
        assertEquals(1, count(steve, Material.SEEDS));
        assertEquals("§6Gold Wheat", find(steve, Material.WHEAT).getItemMeta().getDisplayName());

        // Replant and AtLeastOne are turned off and picked up by /crop reload.
        configure("Settings.Replant", false, "Settings.AtLeastOne", false);
        steve.performCommand("crop reload");
        Block cleared = server.setBlock(2, 64, 0, Material.CROPS, 7);
        server.interact(steve, Action.RIGHT_CLICK_BLOCK, cleared);
        // Without replant the crop becomes air; the count stays at the 2 items from the last
        // harvest, so this harvest gave none.
        assertEquals(Material.AIR, cleared.getType());
        assertEquals(2, count(steve, null));
    }

    @Test
    void fullInventoryLeftClickAndFarmland() throws Exception {
        configure("Settings.Can-Left-Click", true, "Settings.Can-Jump-On", false);
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", false);
        // Fills all 36 storage slots with full stacks of sticks.
        for (int slot = 0; slot < 36; slot++) steve.getInventory().setItem(slot, new ItemStack(Material.STICK, 64));
        Block wheat = server.setBlock(0, 64, 0, Material.CROPS, 7);
        // With no room the click reports true, the wheat stays at data 7 and the player gets the
        // space message.
        assertTrue(server.interact(steve, Action.RIGHT_CLICK_BLOCK, wheat));
        assertEquals(7, wheat.getData());
        assertTrue(steve.messages.contains("§7You need more space in your inventory, to farm this crop."));
        // The last free slot takes the drops, and the crop is replanted.
        steve.getInventory().setItem(0, null);
        Block last = server.setBlock(3, 64, 0, Material.CROPS, 7);
        // Once slot 0 is freed, the click reports false and the crop is replanted.
        assertFalse(server.interact(steve, Action.RIGHT_CLICK_BLOCK, last));
        assertEquals(0, last.getData());

        // Left click: a hoe is kept from breaking the crop, a stick is let through; both harvest.
        for (int slot = 0; slot < 36; slot++) steve.getInventory().setItem(slot, null);
        steve.getInventory().setItemInHand(new ItemStack(Material.DIAMOND_HOE));
        // With Can-Left-Click on, the hoe's left click reports true and still harvests.
        assertTrue(server.interact(steve, Action.LEFT_CLICK_BLOCK, wheat));
        assertEquals(0, wheat.getData());
        assertTrue(count(steve, Material.WHEAT) >= 1);
        steve.getInventory().setItemInHand(new ItemStack(Material.STICK));
        Block other = server.setBlock(1, 64, 0, Material.CROPS, 7);
        // The stick's left click reports false and harvests as well.
        assertFalse(server.interact(steve, Action.LEFT_CLICK_BLOCK, other));
        assertEquals(0, other.getData());

        Block soil = server.setBlock(0, 63, 0, Material.SOIL, 0);
        // With Can-Jump-On off, stepping on farmland reports true and the soil stays soil.
        assertTrue(server.interact(steve, Action.PHYSICAL, soil));
        assertEquals(Material.SOIL, soil.getType());
    }

    @Test
    void sugarCaneCactusCocoaAndPoisonousPotato() throws Exception {
        // With Poison-Potato-Percent at 100 the harvest gives one poisonous potato and no potato,
        // though Potato is 100. Sugarcane at 0 still yields the named cane.
        configure("Crops-Value.Poison-Potato-Percent", 100, "Crops-Value.Potato", 100, "Crops-Value.Sugarcane", 0,
                "Settings.Names.Sugarcane", "Cane", "Settings.Names.Cactus", "Spiky");
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", false);
        // A cane three tall at y 64 to 66 is clicked in the middle: that block and the one above
        // are cleared and the base is kept.
        for (int y = 64; y < 67; y++) server.setBlock(0, y, 0, Material.SUGAR_CANE_BLOCK, 0);
        server.interact(steve, Action.RIGHT_CLICK_BLOCK, server.getWorld("world").getBlockAt(0, 65, 0));
        assertEquals(Material.SUGAR_CANE_BLOCK, server.getWorld("world").getBlockAt(0, 64, 0).getType());
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(0, 65, 0).getType());
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(0, 66, 0).getType());
        assertEquals("Cane", find(steve, Material.SUGAR_CANE).getItemMeta().getDisplayName());
        // A cactus 30 tall at y 64 to 93 is clicked at y 65.
        for (int y = 64; y < 94; y++) server.setBlock(1, y, 0, Material.CACTUS, 0);
        server.interact(steve, Action.RIGHT_CLICK_BLOCK, server.getWorld("world").getBlockAt(1, 65, 0));
        assertEquals("Spiky", find(steve, Material.CACTUS).getItemMeta().getDisplayName());
        assertTrue(count(steve, Material.CACTUS) >= 2, "a roll for each block of a column 30 tall");

        // Cocoa placed with data 8 is reset to data 0 and stays cocoa.
        Block cocoa = server.setBlock(2, 64, 0, Material.COCOA, 8);
        server.interact(steve, Action.RIGHT_CLICK_BLOCK, cocoa);
        assertEquals(Material.COCOA, cocoa.getType());
        assertEquals(0, cocoa.getData());
        assertEquals(3, find(steve, Material.INK_SACK).getDurability());

        Block potato = server.setBlock(4, 64, 0, Material.POTATO, 7);
        server.interact(steve, Action.RIGHT_CLICK_BLOCK, potato);
        assertEquals(0, potato.getData());
        assertEquals(1, count(steve, Material.POISONOUS_POTATO));
        assertEquals(0, count(steve, Material.POTATO_ITEM));
    }

    @Test
    void vanillaModeGivesNetherWartTwoToFour() throws Exception {
        // In Vanilla mode, ten nether warts set with data 3 must give at least 20 in total.
        configure("Settings.Mode", "Vanilla");
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", false);
        for (int x = 0; x < 10; x++) server.interact(steve, Action.RIGHT_CLICK_BLOCK, server.setBlock(x, 64, 0, Material.NETHER_WARTS, 3));
        assertTrue(count(steve, Material.NETHER_STALK) >= 20, "at least two a harvest");
    }

    /** Sets paths of config.yml on disk; the plug-in reads them at start or at its next /crop command. */
    private void configure(Object... pathsAndValues) throws IOException {
        YamlConfiguration config = file("config.yml");
        // Values come in path, value pairs; an odd count throws ArrayIndexOutOfBoundsException,
        // and a path that is not a String throws ClassCastException.
        for (int i = 0; i < pathsAndValues.length; i += 2) config.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
        config.save(folder.resolve("plugins/CropClick/config.yml").toFile());
    }

    /** How many items of the type (of any type for null) the player has. */
    private static int count(StandInPlayer player, Material type) {
        // Empty slots are null and are skipped.
        return Arrays.stream(player.getInventory().getContents())
                .filter(item -> item != null && (type == null || item.getType() == type)).mapToInt(ItemStack::getAmount).sum();
    }

    private static ItemStack find(StandInPlayer player, Material type) {
        // Throws NoSuchElementException when the player holds no item of that type, which fails
        // the test.
        return Arrays.stream(player.getInventory().getContents()).filter(item -> item != null && item.getType() == type).findFirst().orElseThrow();
    }
}
