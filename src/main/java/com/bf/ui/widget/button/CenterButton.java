/*
 * Holds one static Cursor shared by every caller. setBounds places it, handleTouch passes it the
 * touch map each frame, and isPressed hands back whatever consumeRelease returns.
 */
package com.bf.ui.widget.button;

import com.jalnotia.bftool.plugin.Cursor;

import java.util.TreeMap;

/**
 * The centre button of the stage panel, which starts play.
 */
public final class CenterButton {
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
