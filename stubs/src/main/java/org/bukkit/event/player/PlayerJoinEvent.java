package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in of the server API: a player joins the server. */
public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player player) {
        super(player);
    }
}
