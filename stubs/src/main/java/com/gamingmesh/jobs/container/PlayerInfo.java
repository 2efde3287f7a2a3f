package com.gamingmesh.jobs.container;

/** Stand-in of Jobs Reborn's API: what Jobs knows of a player. */
public class PlayerInfo {
    private final JobsPlayer jobsPlayer;

    public PlayerInfo(JobsPlayer jobsPlayer) {
        this.jobsPlayer = jobsPlayer;
    }

    public JobsPlayer getJobsPlayer() {
        return jobsPlayer;
    }
}
