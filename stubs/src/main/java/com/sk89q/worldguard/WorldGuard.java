package com.sk89q.worldguard;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;
import com.sk89q.worldguard.protection.flags.registry.SimpleFlagRegistry;

import org.bukkit.Bukkit;
import org.bukkit.Server;

/**
 * Stand-in of WorldGuard's API: the entry point to its flags and regions. There is one instance per
 * running server, so a server started after another starts with no flags and no regions.
 */
public final class WorldGuard {
    private static WorldGuard instance;
    private final Server server = Bukkit.getServer();
    private final FlagRegistry flagRegistry = new SimpleFlagRegistry();
    private final WorldGuardPlatform platform = new WorldGuardPlatform();

    private WorldGuard() {
    }

    public static synchronized WorldGuard getInstance() {
        if (instance == null || instance.server != Bukkit.getServer()) instance = new WorldGuard();
        return instance;
    }

    public FlagRegistry getFlagRegistry() {
        return flagRegistry;
    }

    public WorldGuardPlatform getPlatform() {
        return platform;
    }
}
