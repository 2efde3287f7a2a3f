package org.bukkit.block;

/** Stand-in of the server API: the state of a shulker box. */
public interface ShulkerBox extends Container {
}
