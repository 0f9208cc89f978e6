/*
 * Tracks one touch pointer inside a rectangle given by its centre and size, and reports once when
 * that pointer leaves the rectangle or lifts. track must be given the current touch points each
 * frame. consumeRelease is read between track calls. draw only outlines the box in debug mode.
 */
package com.jalnotia.bftool.plugin;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.text.Geometry;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class Cursor {

    private Point position = new Point();
    private boolean active = false;
    /**
     * -1 means no pointer is held.
     */
    private int trackedId = -1;
    private boolean released = false;
    private int centerX = 0;
    private int centerY = 0;
    private int width = 2;
    private int height = 2;

    public final void setBounds(int cx, int cy, int w, int h) {
        centerX = cx;
        centerY = cy;
        width = w;
        height = h;
    }

    public final void draw(Canvas canvas, Paint paint) {
        if (Engine.debug) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.rgb(255, 0, 0));
            canvas.drawRect(new Rect(
                    centerX - width / 2, centerY - height / 2,
                    centerX + width / 2, centerY + height / 2), paint);
        }
    }

    public final void track(TreeMap touchPoints) {
        if (trackedId == -1) {
            active = false;
            Iterator iterator = touchPoints.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Point pt = (Point) entry.getValue();
                // The box's left and top are the centre minus half the size by integer division;
                // for example, centre 10 with width 5 gives left 8. When several points fall
                // inside, the last in key order, the highest id, is kept.
                if (Geometry.contains(
                        centerX - width / 2, centerY - height / 2,
                        width, height, pt.x, pt.y)) {
                    trackedId = (Integer) entry.getKey();
                }
            }
            return;
        }
        active = true;
        Point point = (Point) touchPoints.get(trackedId);
        if (point != null && Geometry.contains(
                centerX - width / 2, centerY - height / 2,
                width, height, point.x, point.y)) {
            return;
        }
        // A held pointer that moved out or vanished ends the hold and marks a release. The next
        // track call clears active, so consumeRelease returns true only if it is read before that
        // call.
        trackedId = -1;
        released = true;
    }

    public final boolean consumeRelease() {
        boolean result = active && released;
        released = false;
        return result;
    }
}
