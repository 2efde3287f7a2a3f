package com.sk89q.worldguard.protection.flags;

/** Stand-in of WorldGuard's API: a flag that allows or denies, with allow or nothing as its default. */
public class StateFlag extends Flag<StateFlag.State> {
    private final boolean def;

    public enum State {
        ALLOW,
        DENY
    }

    public StateFlag(String name, boolean def) {
        super(name);
        this.def = def;
    }

    /** ALLOW when made with default true, else null. */
    public State getDefault() {
        return def ? State.ALLOW : null;
    }

    /** False if any state is DENY, true if any is ALLOW, else false. */
    public static boolean test(State... states) {
        boolean allowed = false;
        for (State state : states == null ? new State[0] : states) {
            if (state == State.DENY) return false;
            if (state == State.ALLOW) allowed = true;
        }
        return allowed;
    }
}
