package org.bukkit.block;

import org.bukkit.material.MaterialData;

/** Stand-in of the server API: what a block holds beside its type. */
public interface BlockState {
    MaterialData getData();
}
