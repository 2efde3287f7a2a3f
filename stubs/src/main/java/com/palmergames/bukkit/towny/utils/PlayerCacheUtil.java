package com.palmergames.bukkit.towny.utils;

import com.palmergames.bukkit.towny.Towny;
import com.palmergames.bukkit.towny.object.TownyPermission;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

import standin.server.StandInServer;

/** Stand-in of Towny's API: what a player may do at a location. */
public final class PlayerCacheUtil {

    private PlayerCacheUtil() {
    }

    /** Destroying is refused at the blocks towns.yml lists for the player; anything else is allowed. */
    public static boolean getCachePermission(Player player, Location location, Material material, TownyPermission.ActionType action) {
        Towny towny = (Towny) Bukkit.getPluginManager().getPlugin("Towny");
        boolean allowed = action != TownyPermission.ActionType.DESTROY
                || towny.mayDestroy(player.getName(), location.getBlockX(), location.getBlockY(), location.getBlockZ());
        ((StandInServer) Bukkit.getServer()).show("[Towny] may " + player.getName() + " " + action + " " + material + " at "
                + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ() + "? " + allowed);
        return allowed;
    }
}
