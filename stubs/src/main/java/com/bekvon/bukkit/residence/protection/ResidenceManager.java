/*
 * Matches by block position alone, ignoring the location's world, which Residence's own getByLoc
 * also checks.
 */
package com.bekvon.bukkit.residence.protection;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;

import standin.server.StandInServer;

/** Stand-in of Residence's API: the residences, found by location. */
public class ResidenceManager {
    private final List<ClaimedResidence> residences;

    public ResidenceManager(List<ClaimedResidence> residences) {
        this.residences = new ArrayList<>(residences);
    }

    /** The first residence containing the location's block, or null. */
    public ClaimedResidence getByLoc(Location location) {
        ClaimedResidence found = null;
        for (ClaimedResidence residence : residences) {
            if (residence.contains(location.getBlockX(), location.getBlockY(), location.getBlockZ())) {
                found = residence;
                break;
            }
        }
        ((StandInServer) Bukkit.getServer()).show("[Residence] residence at " + location.getBlockX() + "," + location.getBlockY()
                + "," + location.getBlockZ() + ": " + (found == null ? "none" : found.getName()));
        return found;
    }
}
