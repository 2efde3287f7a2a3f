package com.gamingmesh.jobs.container;

/** Stand-in of Jobs Reborn's API: what Jobs pays in. */
public enum CurrencyType {
    MONEY,
    POINTS,
    EXP
}
