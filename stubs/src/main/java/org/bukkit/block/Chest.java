package org.bukkit.block;

/** Stand-in of the server API: the state of a chest. */
public interface Chest extends Container {
}
