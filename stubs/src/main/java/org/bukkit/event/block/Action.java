package org.bukkit.event.block;

/** Stand-in of the server API: how a player interacts. */
public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, PHYSICAL
}
