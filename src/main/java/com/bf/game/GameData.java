package com.bf.game;

import com.bf.sprite.SwipeSlash;

import java.util.ArrayList;

/**
 * State of the game in play, shared by GameScene and the sprites.
 */
public final class GameData {
    public static ArrayList birds = new ArrayList();
    public static ArrayList sprites = new ArrayList();
    public static ArrayList effects = new ArrayList();
    public static ArrayList backgroundWidgets = new ArrayList();
    public static SwipeSlash board = new SwipeSlash();
    public static int score;
    public static int stageIndex;
    public static int timeLeft;
    public static int targetScore;
    /**
     * Score that ends each stage. The score runs on from stage to stage, so the targets rise:
     * (stage + 1) * (stage + 4), that is 4, 10, 18, 28 and so on, for more stages than a game
     * lasts.
     */
    public static int[] stageTargets = new int[100];
    /**
     * Score at which each level ends, one per level sprite in GameScene. The last level never
     * ends.
     */
    public static int[] levelTargets = {3, 8, 14, 21, 30, 40, 52, 66, 82, Integer.MAX_VALUE};
    /**
     * Bird kinds drawn at each level; levels past the last row use the last row.
     */
    public static int[][] levelKinds = {{0}, {0, 1}, {0, 1, 2}, {1, 2}};

    static {
        for (int i = 0; i < stageTargets.length; i++) {
            stageTargets[i] = (i + 1) * (i + 4);
        }
    }
}
