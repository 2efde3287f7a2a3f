package org.bukkit;

import java.util.UUID;

/** Stand-in of the server API: a player the server knows, online or not. */
public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOp();
}
