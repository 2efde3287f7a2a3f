package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

/** Stand-in of WorldGuard's API: the regions of one world. */
public class RegionManager {
    private final List<ProtectedRegion> regions = new ArrayList<>();

    public void addRegion(ProtectedRegion region) {
        regions.add(region);
    }

    /**
     * Only boxes holding the position; WorldGuard also includes a defined global region.
     */
    public ApplicableRegionSet getApplicableRegions(BlockVector3 position) {
        List<ProtectedRegion> found = new ArrayList<>();
        for (ProtectedRegion region : regions) {
            if (region.contains(position)) found.add(region);
        }
        return new ApplicableRegionSet(found);
    }
}
