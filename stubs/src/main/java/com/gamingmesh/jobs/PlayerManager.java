package com.gamingmesh.jobs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gamingmesh.jobs.container.Job;
import com.gamingmesh.jobs.container.JobsPlayer;
import com.gamingmesh.jobs.container.PlayerInfo;

/** Stand-in of Jobs Reborn's API: what Jobs knows of each player, made the first time it is asked. */
public class PlayerManager {
    private final Job farmer;
    private final List<String> farmers;
    private final Map<String, PlayerInfo> players = new HashMap<>();

    /** The players named in farmers are in the farmer job. */
    public PlayerManager(Job farmer, List<String> farmers) {
        this.farmer = farmer;
        this.farmers = new ArrayList<>(farmers);
    }

    public synchronized PlayerInfo getPlayerInfo(String name) {
        return players.computeIfAbsent(name, n -> new PlayerInfo(new JobsPlayer(n, farmers.contains(n) ? farmer : null)));
    }
}
