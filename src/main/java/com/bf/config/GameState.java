package com.bf.config;

/**
 * Shared mutable scene state. All start at zero.
 */
public final class GameState {
    public static int mode;
    public static int exitDialog;
    public static int menuPage;
    public static int quitDialog;
    public static int pausePage;
    public static int tick = 0;
}
