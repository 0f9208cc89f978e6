package com.bf.save;

import android.content.Context;
import android.content.SharedPreferences;

import com.bf.fksy.BFFAActivity;

/**
 * The current level, and the best score kept in the activity's preferences across launches.
 */
public final class Progress {
    public static Progress current = new Progress();
    private static final String BEST = "best";
    private int level;
    /**
     * -1 until the first getBest reads the preferences.
     */
    private int best = -1;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getBest() {
        if (best < 0) {
            best = preferences().getInt(BEST, 0);
        }
        return best;
    }

    public void setBest(int best) {
        this.best = best;
    }

    public void save() {
        preferences().edit().putInt(BEST, best).commit();
    }

    private static SharedPreferences preferences() {
        return BFFAActivity.instance.getPreferences(Context.MODE_PRIVATE);
    }
}
