package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in of the server API: a player chats a line; cancelled, nobody sees it. */
public class AsyncPlayerChatEvent extends PlayerEvent {
    private final String message;

    public AsyncPlayerChatEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
