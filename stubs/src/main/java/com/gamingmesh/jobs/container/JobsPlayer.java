package com.gamingmesh.jobs.container;

import org.bukkit.Bukkit;

import standin.server.StandInServer;

/** Stand-in of Jobs Reborn's API: a player, the job they are in, if any, and their points. */
public class JobsPlayer {
    private final String name;
    private final Job job;
    private final JobProgression progression;
    private double points;

    /** job is null when the player is in none. */
    public JobsPlayer(String name, Job job) {
        this.name = name;
        this.job = job;
        this.progression = job == null ? null : new JobProgression(this, job);
    }

    public String getName() {
        return name;
    }

    public boolean isInJob(Job job) {
        return job != null && job == this.job;
    }

    /** The player's progression in the job, or null when not in it. */
    public JobProgression getJobProgression(Job job) {
        return isInJob(job) ? progression : null;
    }

    public synchronized void addPoints(double points) {
        this.points += points;
        ((StandInServer) Bukkit.getServer()).show("[Jobs] " + name + " points +" + points);
    }

    public synchronized double getPoints() {
        return points;
    }
}
