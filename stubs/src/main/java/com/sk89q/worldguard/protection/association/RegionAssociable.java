package com.sk89q.worldguard.protection.association;

/** Stand-in of WorldGuard's API: who a region query is made for. */
public interface RegionAssociable {
}
