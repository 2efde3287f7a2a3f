package com.gamingmesh.jobs.api;

import com.gamingmesh.jobs.container.Job;

import org.bukkit.OfflinePlayer;
import org.bukkit.event.Event;

/** Stand-in of Jobs Reborn's API: a player is about to gain experience in a job. */
public class JobsExpGainEvent extends Event {
    private final OfflinePlayer offlinePlayer;

    /** Only the player is kept: nothing asks for the job or the experience. */
    public JobsExpGainEvent(OfflinePlayer offlinePlayer, Job job, double exp) {
        this.offlinePlayer = offlinePlayer;
    }

    public OfflinePlayer getPlayer() {
        return offlinePlayer;
    }
}
