package com.sk89q.worldguard.protection.regions;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.managers.RegionManager;

/** Stand-in of WorldGuard's API: the region manager of each world, by the world's name. */
public class RegionContainer {
    private final Map<String, RegionManager> managers = new HashMap<>();

    /** A world with no regions gets an empty manager. */
    public synchronized RegionManager get(World world) {
        return managers.computeIfAbsent(world.getName(), name -> new RegionManager());
    }

    public RegionQuery createQuery() {
        return new RegionQuery(this);
    }
}
