package com.sk89q.worldedit.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in of WorldEdit: the plug-in "WorldEdit", which WorldGuard needs; nothing is asked of it. */
public class WorldEditPlugin extends JavaPlugin {
}
