package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

/** Stand-in of the server API: the running server. */
public interface Server {
    String getVersion();

    PluginManager getPluginManager();

    ConsoleCommandSender getConsoleSender();

    World getWorld(String name);

    Collection<? extends Player> getOnlinePlayers();

    OfflinePlayer getOfflinePlayer(UUID id);

    OfflinePlayer getOfflinePlayer(String name);

    OfflinePlayer[] getOfflinePlayers();

    List<Player> matchPlayer(String name);

    Inventory createInventory(InventoryHolder owner, int size, String title);

    /** Disables and forgets every plug-in, then loads and enables them all again, as at start-up. */
    void reload();
}
