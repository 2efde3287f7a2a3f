package org.bukkit;

import org.bukkit.block.Block;

/** Stand-in of the server API: a world of blocks. */
public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);
}
