package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in of the server API: something in a world. */
public interface Entity {
    Location getLocation();
}
