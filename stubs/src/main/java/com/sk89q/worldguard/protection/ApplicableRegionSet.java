/*
 * Only iterates its regions, while WorldGuard's set also answers flag queries such as testState.
 */
package com.sk89q.worldguard.protection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

/** Stand-in of WorldGuard's API: the regions that contain a position. */
public class ApplicableRegionSet implements Iterable<ProtectedRegion> {
    private final List<ProtectedRegion> regions;

    public ApplicableRegionSet(List<ProtectedRegion> regions) {
        this.regions = new ArrayList<>(regions);
    }

    @Override
    public Iterator<ProtectedRegion> iterator() {
        return regions.iterator();
    }
}
