package org.bukkit.command;

/** Stand-in of the server API: whoever runs a command, a player or the console. */
public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);

    boolean isOp();
}
