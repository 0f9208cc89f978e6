package com.jalnotia.bftool.text;

import android.graphics.Point;

/**
 * Hit tests on boxes given as left, top, width and height.
 */
public final class Geometry {

    private Geometry() {
    }

    public static boolean contains(int x, int y, int w, int h, int px, int py) {
        return px >= x && px < x + w && py >= y && py < y + h;
    }

    public static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    /**
     * True when the segment from (x1, y1) to (x2, y2) touches the box. The segment's range 0..1
     * is clipped against each side in turn; an empty range misses.
     */
    public static boolean segmentHitsBox(int x1, int y1, int x2, int y2, int bx, int by, int bw, int bh) {
        int[] dirs = {x1 - x2, x2 - x1, y1 - y2, y2 - y1};
        int[] room = {x1 - bx, bx + bw - x1, y1 - by, by + bh - y1};
        double from = 0;
        double to = 1;
        for (int i = 0; i < 4; i++) {
            if (dirs[i] == 0) {
                if (room[i] < 0) {
                    return false;
                }
            } else if (dirs[i] < 0) {
                from = Math.max(from, (double) room[i] / dirs[i]);
            } else {
                to = Math.min(to, (double) room[i] / dirs[i]);
            }
        }
        return from <= to;
    }

    /**
     * The point radius away from the origin at angleDegrees, rounded.
     */
    public static Point toPoint(int angleDegrees, int radius) {
        double angle = Math.toRadians(angleDegrees);
        return new Point((int) Math.round(radius * Math.cos(angle)), (int) Math.round(radius * Math.sin(angle)));
    }
}
