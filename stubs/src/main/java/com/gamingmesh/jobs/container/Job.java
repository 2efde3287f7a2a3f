package com.gamingmesh.jobs.container;

/** Stand-in of Jobs Reborn's API: a job. */
public class Job {
    private final String name;

    public Job(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
