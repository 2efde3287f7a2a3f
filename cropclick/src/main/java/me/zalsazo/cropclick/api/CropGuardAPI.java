/*
 * Uses WorldGuard to register a custom state flag and to test whether a player's position allows
 * that flag. Both operations act only when CropClickAPI reports WorldGuard and WorldEdit as
 * active; otherwise registration is skipped and the flag test returns true. getWorldGuard supplies
 * the Bukkit-side plugin used to wrap players for region lookups.
 */
package me.zalsazo.cropclick.api;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class CropGuardAPI implements Listener {

    final CropClickAPI cropAPI = new CropClickAPI();

    public void onRegisterFlag(String flagName) {
        if (cropAPI.worldGuardActive() && cropAPI.worldEditActive()) {
            FlagRegistry registry = WorldGuard.getInstance().getFlagRegistry();
            // The flag is created with a default of true, so it counts as allowed where no region
            // sets it. WorldGuard's registry rejects a name that is already registered.
            StateFlag flag = new StateFlag(flagName, true);
            registry.register(flag);
        }
    }

    /**
     * For each region at the player's block that the player neither owns nor belongs to, the flag
     * state is queried at the player's location with no associable. Any denied result returns
     * false at once. Regions the player owns or belongs to are not tested, and a player in no
     * region gets true.
     */
    public boolean isRegionWithFlag(Player p, String flagName) {
        if (cropAPI.worldGuardActive() && cropAPI.worldEditActive()) {
            Location loc = p.getLocation();
            RegionManager regionManager = WorldGuard.getInstance()
                    .getPlatform().getRegionContainer().get(getWorldGuard().wrapPlayer(p).getWorld());
            assert regionManager != null;
            ApplicableRegionSet regionsAtLocation = regionManager.getApplicableRegions(BlockVector3.at(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()));

            for (final ProtectedRegion region : regionsAtLocation) {
                if (!region.getMembers().contains(p.getUniqueId()) && !region.getOwners().contains(p.getUniqueId()))
                    if (!StateFlag.test(WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery()
                            .queryState(getWorldGuard().wrapPlayer(p).getLocation(), (RegionAssociable) null, (StateFlag) Flags.fuzzyMatchFlag(
                                    WorldGuard.getInstance().getFlagRegistry(), flagName)))) {
                        return false;
                    }
            }
        }
        return true;
    }

    /**
     * Returns null when WorldGuard is absent or the loaded plugin is not a WorldGuardPlugin.
     * isRegionWithFlag calls it only after worldGuardActive has found the plugin present.
     */
    public WorldGuardPlugin getWorldGuard() {
        Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
        if (!(plugin instanceof WorldGuardPlugin)) {
            return null;
        }

        return (WorldGuardPlugin) plugin;
    }

}
