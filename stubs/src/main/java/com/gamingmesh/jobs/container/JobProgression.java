/*
 * Experience only accumulates here, while Jobs Reborn also raises the job level as it grows.
 */
package com.gamingmesh.jobs.container;

import org.bukkit.Bukkit;

import standin.server.StandInServer;

/** Stand-in of Jobs Reborn's API: a player's experience in a job. */
public class JobProgression {
    private final JobsPlayer player;
    private final Job job;
    private double experience;

    public JobProgression(JobsPlayer player, Job job) {
        this.player = player;
        this.job = job;
    }

    public Job getJob() {
        return job;
    }

    public synchronized void addExperience(double experience) {
        this.experience += experience;
        ((StandInServer) Bukkit.getServer()).show("[Jobs] " + player.getName() + " " + job.getName() + " exp +" + experience);
    }

    public synchronized double getExperience() {
        return experience;
    }
}
