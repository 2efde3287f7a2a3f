package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** Stand-in of the server API: one block of a world, with its type and data value. */
public interface Block {
    Material getType();

    void setType(Material type);

    byte getData();

    void setData(byte data);

    World getWorld();

    int getX();

    int getY();

    int getZ();

    Location getLocation();

    BlockState getState();
}
