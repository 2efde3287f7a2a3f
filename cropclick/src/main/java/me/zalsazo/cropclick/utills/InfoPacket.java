package me.zalsazo.cropclick.utills;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * One entry of the auto-farm file: its id, its position and the name of its world. A packet from
 * CropClickAPI.getInfoOfLinked also says whether a dispenser matched.
 */
public class InfoPacket {

    final int id;
    final double x;
    final double y;
    final double z;
    final String world;
    final boolean linked;

    public InfoPacket(int id, double x, double y, double z, String world) {
        this(id, x, y, z, world, true);
    }

    public InfoPacket(int id, double x, double y, double z, String world, boolean linked) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.z = z;
        this.world = world;
        this.linked = linked;
    }

    public int getID() {
        return id;
    }

    public String getWorld() {
        return world;
    }

    /**
     * The position in the world of that name; an entry without a world gives a location without one.
     */
    public Location getLocation() {
        return new Location(world == null ? null : Bukkit.getWorld(world), x, y, z);
    }
}
