package com.jalnotia.bftool.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalnotia.bftool.Engine;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Loads asset bitmaps and draws them scaled, mirrored, by frame or as numbers. Anchors: 0 centre,
 * 1 top-centre, 2 bottom-centre, 3 left-centre, 4 right-centre, 5 top-left, 6 top-right,
 * 7 bottom-left, 8 bottom-right; (x, y) is that point of the image.
 */
public final class AssetLoader {

    /**
     * Byte size of each listed asset file, keyed by file name.
     */
    private static final HashMap sizes = new HashMap();

    private AssetLoader() {
    }

    /**
     * Takes pairs of file name and byte size, as in AssetList.resourceTable.
     */
    public static void load(String[] table) {
        for (int i = 0; i + 1 < table.length; i += 2) {
            sizes.put(table[i], Integer.valueOf(table[i + 1]));
        }
    }

    /**
     * Reads dir + name into a buffer of its listed size and decodes it. The stream may end
     * sooner.
     */
    public static Bitmap loadBitmap(String dir, String name) {
        byte[] buffer = new byte[(Integer) sizes.get(name)];
        int length = 0;
        try {
            InputStream in = Engine.resources.getAssets().open(dir + name);
            int read;
            while (length < buffer.length
                    && (read = in.read(buffer, length, buffer.length - length)) > 0) {
                length += read;
            }
            in.close();
        } catch (IOException e) {
            Engine.log("AssetLoader", e.toString());
            return null;
        }
        return BitmapFactory.decodeByteArray(buffer, 0, length);
    }

    public static int anchorLeft(int x, int w, int anchor) {
        switch (anchor) {
            case 3:
            case 5:
            case 7:
                return x;
            case 4:
            case 6:
            case 8:
                return x - w;
            default:
                return x - w / 2;
        }
    }

    public static int anchorTop(int y, int h, int anchor) {
        switch (anchor) {
            case 1:
            case 5:
            case 6:
                return y;
            case 2:
            case 7:
            case 8:
                return y - h;
            default:
                return y - h / 2;
        }
    }

    /**
     * Scales the bitmap into the box whose top-left is (x, y).
     */
    public static void drawImage(Canvas c, Paint p, Bitmap bmp, int x, int y, int w, int h) {
        c.drawBitmap(bmp, null, new Rect(x, y, x + w, y + h), p);
    }

    public static void drawImageMirrored(Canvas c, Paint p, Bitmap bmp, int x, int y, int w, int h) {
        c.save();
        c.scale(-1, 1, x + w / 2f, y + h / 2f);
        drawImage(c, p, bmp, x, y, w, h);
        c.restore();
    }

    /**
     * Draws frame number frame of a strip of count equal frames laid side by side.
     */
    public static void drawFrame(Canvas c, Paint p, Bitmap bmp, int x, int y, int frame, int count, int anchor) {
        drawFrameTransformed(c, p, bmp, x, y, frame, count, anchor, 0);
    }

    /**
     * Transform 4 flips the frame horizontally; any other value draws it as it is.
     */
    public static void drawFrameTransformed(Canvas c, Paint p, Bitmap bmp, int x, int y, int frame, int count,
                                            int anchor, int transform) {
        int w = bmp.getWidth() / count;
        int h = bmp.getHeight();
        int left = anchorLeft(x, w, anchor);
        int top = anchorTop(y, h, anchor);
        c.save();
        if (transform == 4) {
            c.scale(-1, 1, left + w / 2f, top + h / 2f);
        }
        c.drawBitmap(bmp, new Rect(frame * w, 0, frame * w + w, h), new Rect(left, top, left + w, top + h), p);
        c.restore();
    }

    public static void drawNumber(Canvas c, Paint p, Bitmap digits, int value, int x, int y, int spacing, int anchor) {
        drawNumber(c, p, digits, value, x, y, spacing, 1, anchor);
    }

    /**
     * Draws value in decimal from a strip of the ten glyphs 0-9, spacing px between glyphs,
     * zero-padded to minDigits.
     */
    public static void drawNumber(Canvas c, Paint p, Bitmap digits, int value, int x, int y, int spacing,
                                  int minDigits, int anchor) {
        StringBuilder text = new StringBuilder(String.valueOf(value));
        while (text.length() < minDigits) {
            text.insert(0, '0');
        }
        int glyph = digits.getWidth() / 10;
        int width = text.length() * (glyph + spacing) - spacing;
        int left = anchorLeft(x, width, anchor);
        int top = anchorTop(y, digits.getHeight(), anchor);
        for (int i = 0; i < text.length(); i++) {
            drawFrame(c, p, digits, left + i * (glyph + spacing), top, text.charAt(i) - '0', 10, 5);
        }
    }
}
