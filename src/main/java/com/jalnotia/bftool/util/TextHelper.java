package com.jalnotia.bftool.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Measures and draws one line of text. (x, y) is the top-left of the line unless an anchor is
 * given; colours are {red, green, blue}.
 */
public final class TextHelper {

    private TextHelper() {
    }

    public static int measureWidth(Paint paint, String s) {
        return (int) Math.ceil(paint.measureText(s));
    }

    public static int measureLineHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    public static void drawText(Canvas c, Paint p, String s, int x, int y) {
        c.drawText(s, x, y - p.getFontMetrics().ascent, p);
    }

    private static void drawText(Canvas c, Paint p, String s, int x, int y, int[] color) {
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.rgb(color[0], color[1], color[2]));
        drawText(c, p, s, x, y);
    }

    /**
     * The line placed by anchor, over a one-pixel shadow.
     */
    public static void drawText(Canvas c, Paint p, String s, int x, int y, int anchor, int[] color, int[] shadowColor) {
        int left = AssetLoader.anchorLeft(x, measureWidth(p, s), anchor);
        int top = AssetLoader.anchorTop(y, measureLineHeight(p), anchor);
        drawTextWithShadowColor(c, p, s, left, top, new int[][]{color}, shadowColor);
    }

    /**
     * A one-pixel shadow, then the text in layers horizontal bands whose colour steps from color
     * toward shadowColor.
     */
    public static void drawTextGradient(Canvas c, Paint p, String s, int x, int y, int layers, int[] color,
                                        int[] shadowColor) {
        drawText(c, p, s, x + 1, y + 1, shadowColor);
        int width = measureWidth(p, s);
        int height = measureLineHeight(p);
        for (int i = 0; i < layers; i++) {
            int[] band = new int[3];
            for (int k = 0; k < 3; k++) {
                band[k] = color[k] + (shadowColor[k] - color[k]) * i / layers;
            }
            c.save();
            c.clipRect(x, y + height * i / layers, x + width, y + height * (i + 1) / layers);
            drawText(c, p, s, x, y, band);
            c.restore();
        }
    }

    /**
     * colors[0] is the text, colors[1] its shadow.
     */
    public static void drawTextWithShadow(Canvas c, Paint p, String s, int x, int y, int[][] colors) {
        drawTextWithShadowColor(c, p, s, x, y, colors, colors[1]);
    }

    /**
     * colors[0] is the text, colors[1] its one-pixel outline.
     */
    public static void drawTextOutlined(Canvas c, Paint p, String s, int x, int y, int[][] colors) {
        drawTextOutlinedWithShadowColor(c, p, s, x, y, colors, colors[1]);
    }

    public static void drawTextWithShadowColor(Canvas c, Paint p, String s, int x, int y, int[][] colors,
                                               int[] shadowColor) {
        drawText(c, p, s, x + 1, y + 1, shadowColor);
        drawText(c, p, s, x, y, colors[0]);
    }

    public static void drawTextOutlinedWithShadowColor(Canvas c, Paint p, String s, int x, int y, int[][] colors,
                                                       int[] shadowColor) {
        drawText(c, p, s, x - 1, y, shadowColor);
        drawText(c, p, s, x + 1, y, shadowColor);
        drawText(c, p, s, x, y - 1, shadowColor);
        drawText(c, p, s, x, y + 1, shadowColor);
        drawText(c, p, s, x, y, colors[0]);
    }
}
