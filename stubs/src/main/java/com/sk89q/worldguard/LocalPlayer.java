package com.sk89q.worldguard;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;

/** Stand-in of WorldGuard's API: a player as WorldGuard sees them, with their world and block position. */
public class LocalPlayer {
    private final World world;
    private final Location location;

    public LocalPlayer(World world, Location location) {
        this.world = world;
        this.location = location;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }
}
