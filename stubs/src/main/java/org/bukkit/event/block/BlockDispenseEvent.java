package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.CancellableEvent;

/** Stand-in of the server API: a dispenser fires an item; cancelled, it keeps it. */
public class BlockDispenseEvent extends CancellableEvent {
    private final Block block;
    public BlockDispenseEvent(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
