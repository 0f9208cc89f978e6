package com.jalnotia.bftool.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.jalnotia.bftool.util.AssetLoader;

/**
 * Draws whole bitmaps by anchor, mirrored, or rotated about one of their points.
 */
public final class SpriteDrawer {

    private SpriteDrawer() {
    }

    public static void draw(Canvas c, Paint p, Bitmap bmp, int x, int y, int anchor) {
        c.drawBitmap(bmp, AssetLoader.anchorLeft(x, bmp.getWidth(), anchor),
                AssetLoader.anchorTop(y, bmp.getHeight(), anchor), p);
    }

    /**
     * Same as draw, flipped horizontally.
     */
    public static void drawMirrored(Canvas c, Paint p, Bitmap bmp, int x, int y, int anchor) {
        AssetLoader.drawFrameTransformed(c, p, bmp, x, y, 0, 1, anchor, 4);
    }

    /**
     * Rotates by angle degrees about the point (px, py) of the bitmap and puts that point at
     * (x, y).
     */
    public static void drawNormal(Canvas c, Paint p, Bitmap bmp, int px, int py, int angle, int x, int y) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, px, py);
        matrix.postTranslate(x - px, y - py);
        c.drawBitmap(bmp, matrix, p);
    }

    /**
     * Same as drawNormal, flipped horizontally about (px, py) first.
     */
    public static void drawMirrored(Canvas c, Paint p, Bitmap bmp, int px, int py, int angle, int x, int y) {
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1, px, py);
        matrix.postRotate(angle, px, py);
        matrix.postTranslate(x - px, y - py);
        c.drawBitmap(bmp, matrix, p);
    }
}
