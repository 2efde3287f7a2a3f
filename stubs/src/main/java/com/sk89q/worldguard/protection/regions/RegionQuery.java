package com.sk89q.worldguard.protection.regions;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.StateFlag;

import org.bukkit.Bukkit;

import standin.server.StandInServer;

/** Stand-in of WorldGuard's API: asks the regions at a location for the value of flags. */
public class RegionQuery {
    private final RegionContainer container;

    RegionQuery(RegionContainer container) {
        this.container = container;
    }

    /**
     * DENY if a region containing the location sets DENY for one of the flags, else ALLOW if one sets
     * ALLOW; a flag no such region sets counts as its default. Null when nothing allows or denies. The
     * associable is not used, and a null flag is skipped.
     */
    public StateFlag.State queryState(Location location, RegionAssociable associable, StateFlag... flags) {
        List<StateFlag.State> states = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (StateFlag flag : flags == null ? new StateFlag[0] : flags) {
            if (flag == null) continue;
            names.add(flag.getName());
            boolean set = false;
            for (ProtectedRegion region : container.get(location.getWorld()).getApplicableRegions(location.getPosition())) {
                if (region.getFlag(flag) != null) {
                    states.add(region.getFlag(flag));
                    set = true;
                }
            }
            if (!set) states.add(flag.getDefault());
        }
        StateFlag.State result = states.contains(StateFlag.State.DENY) ? StateFlag.State.DENY
                : states.contains(StateFlag.State.ALLOW) ? StateFlag.State.ALLOW : null;
        ((StandInServer) Bukkit.getServer()).show("[WorldGuard] query " + String.join(",", names) + " at "
                + location.getPosition() + ": " + (result == null ? "none" : result));
        return result;
    }
}
