package com.sk89q.worldguard.protection.regions;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.StateFlag;

/** Stand-in of WorldGuard's API: a box of blocks, its members and owners, and the flags set on it. */
public class ProtectedRegion {
    private final BlockVector3 min;
    private final BlockVector3 max;
    private final DefaultDomain members = new DefaultDomain();
    private final DefaultDomain owners = new DefaultDomain();
    private final Map<String, StateFlag.State> flags = new HashMap<>();

    /** The corners are both inside the region. */
    public ProtectedRegion(BlockVector3 min, BlockVector3 max) {
        this.min = min;
        this.max = max;
    }

    public boolean contains(BlockVector3 position) {
        return position.getX() >= min.getX() && position.getX() <= max.getX()
                && position.getY() >= min.getY() && position.getY() <= max.getY()
                && position.getZ() >= min.getZ() && position.getZ() <= max.getZ();
    }

    public DefaultDomain getMembers() {
        return members;
    }

    public DefaultDomain getOwners() {
        return owners;
    }

    /** Flags are kept by name, ignoring case. */
    public void setFlag(String flagName, StateFlag.State state) {
        flags.put(flagName.toLowerCase(Locale.ROOT), state);
    }

    /** The state set here for the flag, or null. */
    public StateFlag.State getFlag(StateFlag flag) {
        return flags.get(flag.getName().toLowerCase(Locale.ROOT));
    }
}
