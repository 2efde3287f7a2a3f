package org.bukkit.command;

/** Stand-in of the server API: the server console as a command sender. */
public interface ConsoleCommandSender extends CommandSender {
}
