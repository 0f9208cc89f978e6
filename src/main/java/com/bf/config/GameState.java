package com.bf.config;

/**
 * Shared mutable counters. All start at zero.
 */
public final class GameState {
    public static int frameCount;
    public static int finishedCount;
    public static int stageCount;
    public static int elapsedTime;
    public static int nextId;
    public static int tick = 0;
}
