package com.sk89q.worldguard.domains;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/** Stand-in of WorldGuard's API: the players of a region, by id. */
public class DefaultDomain {
    private final Set<UUID> players = new HashSet<>();

    public void addPlayer(UUID id) {
        players.add(id);
    }

    public boolean contains(UUID id) {
        return players.contains(id);
    }
}
