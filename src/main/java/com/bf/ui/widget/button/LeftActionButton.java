/*
 * Keeps one static Cursor, so this button's box and touch state are global. setBounds places it,
 * handleTouch tracks the touch map, isPressed returns consumeRelease, and draw paints the button
 * from that same Cursor.
 */
package com.bf.ui.widget.button;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.plugin.Cursor;

import java.util.TreeMap;

/**
 * The left action button: YES, RETRY, NEXT and the sound toggle.
 */
public final class LeftActionButton {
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

    /**
     * Draws through the same Cursor that holds the bounds and touch state set above.
     */
    public static void draw(Canvas canvas, Paint paint) {
        cursor.draw(canvas, paint);
    }
}
