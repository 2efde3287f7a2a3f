/*
 * No equals or hashCode is defined, so equal coordinates don't make equal vectors, unlike
 * WorldEdit's BlockVector3.
 */
package com.sk89q.worldedit.math;

/** Stand-in of WorldEdit's API: the position of a block. */
public final class BlockVector3 {
    private final int x;
    private final int y;
    private final int z;

    private BlockVector3(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockVector3 at(int x, int y, int z) {
        return new BlockVector3(x, y, z);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
