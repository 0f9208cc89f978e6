package com.bf.audio;

/**
 * SoundManager's states, and the keys of its sounds.
 */
public final class SoundId {
    public static final int IDLE = 0;
    public static final int LOADED = 1;
    public static final int SHOOT = 0;
    public static final int HIT = 1;
    public static final int EXPLODE = 2;
}
