package com.palmergames.bukkit.towny;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in of Towny: the plug-in "Towny". On enable it reads from plugins/Towny/towns.yml the blocks
 * of world "world" where a player may not destroy (no file, destroying is allowed everywhere):
 * <pre>
 * no-destroy:
 *   Steve: [[1, 64, 2], [1, 64, 3]]
 * </pre>
 */
public class Towny extends JavaPlugin {
    private final Map<String, Set<String>> noDestroy = new HashMap<>();

    @Override
    public void onEnable() {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "towns.yml"));
        noDestroy.clear();
        if (!(yaml.get("no-destroy") instanceof Map)) return;
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) yaml.get("no-destroy")).entrySet()) {
            Set<String> blocks = new HashSet<>();
            if (entry.getValue() instanceof List) {
                for (Object xyz : (List<?>) entry.getValue()) {
                    List<?> list = (List<?>) xyz;
                    blocks.add(key(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue(), ((Number) list.get(2)).intValue()));
                }
            }
            noDestroy.put(String.valueOf(entry.getKey()), blocks);
        }
    }

    /** Whether towns.yml lets the player destroy the block. */
    public boolean mayDestroy(String player, int x, int y, int z) {
        return !noDestroy.getOrDefault(player, Collections.emptySet()).contains(key(x, y, z));
    }

    private static String key(int x, int y, int z) {
        return x + "," + y + "," + z;
    }
}
