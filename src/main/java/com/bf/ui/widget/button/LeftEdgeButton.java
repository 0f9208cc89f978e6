/*
 * Wraps a single static Cursor shared by all callers. setBounds sets its box, handleTouch passes
 * it the touch map, and isPressed returns the Cursor's consumeRelease result.
 */
package com.bf.ui.widget.button;

import com.jalnotia.bftool.plugin.Cursor;

import java.util.TreeMap;

/**
 * The left edge button, which scrolls the help pages back.
 */
public final class LeftEdgeButton {
    private static final Cursor cursor = new Cursor();

    public static void setBounds(int cx, int cy, int w, int h) {
        cursor.setBounds(cx, cy, w, h);
    }

    public static void handleTouch(TreeMap touchPoints) {
        cursor.track(touchPoints);
    }

    public static boolean isPressed() {
        return cursor.consumeRelease();
    }
}
