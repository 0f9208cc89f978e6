/*
 * Android surface that shows the engine's offscreen frame and feeds input back to it. Touches are
 * kept in the shared Scene.touchPoints map keyed by pointer id, with at most two pointers handled.
 * Key presses go to Display.setFlag. Scene.render draws into BitmapCache.currentBitmap and then
 * calls drawFrame, which copies that bitmap onto the surface. It is placed centred in renderMode 0
 * or drawn across the full view through AssetLoader in renderMode 1. Centred drawing depends on
 * surfaceChanged having set the view size and offsets.
 */
package com.jalnotia.bftool.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.render.Display;
import com.jalnotia.bftool.render.Scene;
import com.jalnotia.bftool.util.AssetLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class CanvasView extends SurfaceView implements
        SurfaceHolder.Callback {

    private String TAG = "CanvasView";
    private SurfaceHolder holder = null;
    /**
     * Left and top of the centred frame on the surface, set in surfaceChanged; they are negative
     * when the scene is larger than the view.
     */
    private int offsetX;
    private int offsetY;
    private Paint paint;
    /**
     * Events with more pointers than this are ignored, and any stored id of this value or above is
     * pruned.
     */
    private final int MAX_POINTERS = 2;
    private ArrayList staleIds = new ArrayList();
    private PaintFlagsDrawFilter drawFilter;

    /**
     * Each constructor obtains the holder and registers for surface callbacks.
     */
    public CanvasView(Context context) {
        super(context);
        Engine.log(TAG, "构造函数");
        holder = getHolder();
        holder.addCallback(this);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
    }

    public CanvasView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        holder = getHolder();
        holder.addCallback(this);
    }

    /**
     * Removes the entry for id through the key-set iterator; an id that is not present leaves the
     * map unchanged.
     */
    private static void removePointer(Integer id) {
        Iterator iterator = Scene.touchPoints.keySet().iterator();
        while (iterator.hasNext()) {
            if (((Integer) iterator.next()).equals(id)) {
                iterator.remove();
                Scene.touchPoints.remove(id);
            }
        }
    }

    // Drops touch points whose pointer id is beyond the supported count.
    private void pruneStalePointers() {
        // Ids are collected first and removed in a second pass, because removing from touchPoints
        // while walking its entry set would break that iteration.
        staleIds.clear();
        Iterator searchIterator = Scene.touchPoints.entrySet().iterator();
        while (searchIterator.hasNext()) {
            Map.Entry p = (Map.Entry) searchIterator.next();
            if (((Integer) p.getKey()).intValue() >= MAX_POINTERS) {
                staleIds.add((Integer) p.getKey());
            }
        }
        Integer sid;
        Iterator staleIterator = staleIds.iterator();
        while (staleIterator.hasNext()) {
            sid = (Integer) staleIterator.next();
            removePointer(sid);
        }
    }

    public final void drawFrame() {
        // Drawing happens only when a canvas could be locked, and each lock is paired with
        // unlockCanvasAndPost at the end.
        Canvas canvas = holder.lockCanvas();
        if (holder != null && canvas != null) {
            if (drawFilter == null) {
                drawFilter = new PaintFlagsDrawFilter(0, 3);
            }
            canvas.setDrawFilter(drawFilter);
            if (paint == null) {
                paint = new Paint();
            }
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            if (BitmapCache.currentBitmap != null) {
                switch (Scene.renderMode) {
                    // Mode 0 draws the bitmap unscaled at the centring offsets, and mode 1 passes
                    // the whole view rectangle so the bitmap fills the surface. Any other mode
                    // posts without drawing the bitmap.
                    case 0:
                        canvas.drawBitmap(BitmapCache.currentBitmap, offsetX, offsetY, paint);
                        break;
                    case 1:
                        AssetLoader.drawImage(canvas, paint, BitmapCache.currentBitmap, 0, 0, Scene.viewWidth, Scene.viewHeight);
                }
            }
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, becomes a flag bit for the current scene and is reported as
        // handled, so it is not passed on.
        Display.INSTANCE.setFlag(keyCode);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action;
        int index;
        int id;
        int point_x;
        int point_y;
        int pointCount = event.getPointerCount();
        // With three or more fingers down the whole event is dropped but still consumed.
        if (pointCount > MAX_POINTERS) {
            return true;
        }
        // POINTER_DOWN and POINTER_UP come for index 0, POINTER_2_DOWN and POINTER_2_UP for index 1.
        switch ((action = event.getAction())) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                for (index = 0; index < pointCount; ++index) {
                    id = event.getPointerId(index);
                    // A pointer is stored when the map has room for the current pointer count or
                    // the id is already tracked. For example, with two fingers down and both ids
                    // stored, a move updates both points.
                    if (Scene.touchPoints.size() < pointCount || Scene.touchPoints.get(id) != null) {
                        point_x = (int) event.getX(index);
                        point_y = (int) event.getY(index);
                        Scene.touchPoints.put(id, new Point(point_x, point_y));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The last finger was lifted, so all points are dropped.
                Scene.touchPoints.clear();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (pointCount > 0) {
                    removePointer(event.getPointerId(0));
                }
                break;
            case MotionEvent.ACTION_POINTER_2_UP:
                if (1 < pointCount) {
                    removePointer(event.getPointerId(1));
                }
                break;
            default:
                Engine.log(TAG, "     default : " + action);
        }
        // Runs after every touch event, so afterwards no id of 2 or above remains in the map.
        pruneStalePointers();
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Scene.viewWidth = width;
        Scene.viewHeight = height;
        // Integer halves of the size difference; for example, a 1080-wide view and a 720-wide
        // scene give offsetX 180.
        this.offsetX = (Scene.viewWidth - Scene.sceneWidth) / 2;
        this.offsetY = (Scene.viewHeight - Scene.sceneHeight) / 2;
        Engine.log(TAG, String.valueOf(format) + " " + width + " "
                + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
