/*
 * Builds the residence lookup from residences.yml when enabled, so until then, or with no file,
 * getByLoc finds nothing; Residence itself loads its saved residences with their worlds and
 * subzones, and this stub has neither.
 */
package com.bekvon.bukkit.residence;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.bekvon.bukkit.residence.protection.ResidenceManager;
import com.bekvon.bukkit.residence.protection.ResidencePermissions;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in of Residence: the plug-in "Residence". On enable it reads the residences of world "world"
 * from plugins/Residence/residences.yml (no file, no residences):
 * <pre>
 * residences:
 *   farm:
 *     min: [0, 60, 0]
 *     max: [10, 70, 10]
 *     flags:
 *       cropclick: false
 *     players:
 *       Steve:
 *         cropclick: true
 * </pre>
 * The corners are both inside the residence; flags are the residence's own, players hold each
 * player's flags there.
 */
public class Residence extends JavaPlugin {
    private static Residence instance;
    private ResidenceManager residenceManager = new ResidenceManager(new ArrayList<>());

    public Residence() {
        instance = this;
    }

    public static Residence getInstance() {
        return instance;
    }

    public ResidenceManager getResidenceManager() {
        return residenceManager;
    }

    @Override
    public void onEnable() {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "residences.yml"));
        List<ClaimedResidence> residences = new ArrayList<>();
        if (yaml.get("residences") instanceof Map) {
            for (Object name : ((Map<?, ?>) yaml.get("residences")).keySet()) {
                String path = "residences." + name;
                Map<String, Map<String, Boolean>> playerFlags = new HashMap<>();
                if (yaml.get(path + ".players") instanceof Map) {
                    for (Object player : ((Map<?, ?>) yaml.get(path + ".players")).keySet()) {
                        playerFlags.put(String.valueOf(player), flags(yaml, path + ".players." + player));
                    }
                }
                residences.add(new ClaimedResidence(String.valueOf(name), block(yaml.getStringList(path + ".min")),
                        block(yaml.getStringList(path + ".max")), new ResidencePermissions(flags(yaml, path + ".flags"), playerFlags)));
            }
        }
        residenceManager = new ResidenceManager(residences);
    }

    private static Map<String, Boolean> flags(YamlConfiguration yaml, String path) {
        Map<String, Boolean> flags = new LinkedHashMap<>();
        if (yaml.get(path) instanceof Map) {
            for (Object flag : ((Map<?, ?>) yaml.get(path)).keySet()) flags.put(String.valueOf(flag), yaml.getBoolean(path + "." + flag));
        }
        return flags;
    }

    private static int[] block(List<String> xyz) {
        return new int[] {Integer.parseInt(xyz.get(0)), Integer.parseInt(xyz.get(1)), Integer.parseInt(xyz.get(2))};
    }
}
