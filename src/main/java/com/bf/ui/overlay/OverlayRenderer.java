package com.bf.ui.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalnotia.bftool.render.Scene;

/**
 * A short fade from black over a page that has just opened.
 */
public final class OverlayRenderer {
    /**
     * Darkness left of the fade; it falls by 51 per draw, so the fade lasts five frames.
     */
    private static int alpha = 0;

    public static void start() {
        alpha = 255;
    }

    public static void draw(Canvas canvas, Paint paint) {
        if (alpha > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setAlpha(alpha);
            canvas.drawRect(0, 0, Scene.sceneWidth, Scene.sceneHeight, paint);
            paint.setAlpha(255);
            alpha -= 51;
        }
    }
}
