package com.gamingmesh.jobs.BossBar;

import com.gamingmesh.jobs.container.JobProgression;
import com.gamingmesh.jobs.container.JobsPlayer;

import org.bukkit.Bukkit;

import standin.server.StandInServer;

/** Stand-in of Jobs Reborn's API: the boss bars that show players their progress in a job. */
public class BossBarManager {

    public void ShowJobProgression(JobsPlayer player, JobProgression progression, double expGain) {
        ((StandInServer) Bukkit.getServer()).show("[Jobs] boss bar " + player.getName() + " " + progression.getJob().getName() + " +" + expGain);
    }
}
