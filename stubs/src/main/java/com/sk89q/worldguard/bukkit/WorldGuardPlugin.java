package com.sk89q.worldguard.bukkit;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in of WorldGuard: the plug-in "WorldGuard". On enable it reads the regions of world "world"
 * from plugins/WorldGuard/regions.yml (no file, no regions):
 * <pre>
 * regions:
 *   farm:
 *     min: [0, 60, 0]
 *     max: [10, 70, 10]
 *     members: [Alex]
 *     owners: [Steve]
 *     flags:
 *       cropclick: deny
 * </pre>
 * The corners are both inside the region; members and owners are player names, kept as the ids the
 * server gives those names; a flag is allow or deny.
 */
public class WorldGuardPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "regions.yml"));
        RegionManager manager = WorldGuard.getInstance().getPlatform().getRegionContainer().get(new World("world"));
        if (!(yaml.get("regions") instanceof Map)) return;
        for (Object id : ((Map<?, ?>) yaml.get("regions")).keySet()) {
            String path = "regions." + id;
            ProtectedRegion region = new ProtectedRegion(vector(yaml.getStringList(path + ".min")),
                    vector(yaml.getStringList(path + ".max")));
            for (String name : yaml.getStringList(path + ".members")) region.getMembers().addPlayer(Bukkit.getOfflinePlayer(name).getUniqueId());
            for (String name : yaml.getStringList(path + ".owners")) region.getOwners().addPlayer(Bukkit.getOfflinePlayer(name).getUniqueId());
            if (yaml.get(path + ".flags") instanceof Map) {
                for (Object flag : ((Map<?, ?>) yaml.get(path + ".flags")).keySet()) {
                    String state = yaml.getString(path + ".flags." + flag).toUpperCase(Locale.ROOT);
                    region.setFlag(String.valueOf(flag), StateFlag.State.valueOf(state));
                }
            }
            manager.addRegion(region);
        }
    }

    /** The player's world and the block they stand in. */
    public LocalPlayer wrapPlayer(Player player) {
        org.bukkit.Location at = player.getLocation();
        World world = new World(at.getWorld().getName());
        return new LocalPlayer(world, new Location(world, BlockVector3.at(at.getBlockX(), at.getBlockY(), at.getBlockZ())));
    }

    private static BlockVector3 vector(List<String> xyz) {
        return BlockVector3.at(Integer.parseInt(xyz.get(0)), Integer.parseInt(xyz.get(1)), Integer.parseInt(xyz.get(2)));
    }
}
