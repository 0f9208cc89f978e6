/*
 * Base class for screens, plus static state shared by input and display code: touch points, the
 * scene's logical size, the view size and the render mode. RenderTask calls update, onFrameEnd and
 * then render each frame on the active scene, which attach sets. render draws into the offscreen
 * BitmapCache.currentBitmap and hands it to CanvasView.drawFrame.
 */
package com.jalnotia.bftool.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.cache.BitmapCache;

import java.util.TreeMap;

public abstract class Scene {

    /**
     * Ordered by pointer id; CanvasView fills it and Cursor.track reads it.
     */
    public static TreeMap touchPoints = new TreeMap();
    public static int sceneWidth = 0;
    public static int sceneHeight = 0;
    public static int viewWidth = 0;
    public static int viewHeight = 0;
    public static int renderMode;
    private String tag = "ICanvas";
    private Canvas canvas = null;
    private Paint paint = null;
    private Typeface typeface = null;

    public static void addDisplayFlag(int flag) {
        Display.INSTANCE.addFlags(flag);
    }

    public static boolean checkDisplayThrottle(int flag) {
        return Display.INSTANCE.checkThrottle(flag);
    }

    public abstract void update();

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract void onFrameEnd();

    public void attach() {
        Display.INSTANCE.setScene(this);
    }

    public final void render() {
        // Nothing is drawn or posted until a bitmap exists.
        if (BitmapCache.currentBitmap != null) {
            if (canvas == null) {
                canvas = new Canvas(BitmapCache.currentBitmap);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            }
            if (paint == null) {
                paint = new Paint();
            }
            if (Engine.useCustomFont
                    && typeface == null) {
                typeface = Typeface.createFromAsset(Engine.context.getAssets(),
                        "font/fontbf.ttf");
            }
            // Layers are drawn in order: background, subclass drawing, debug stats, then debug
            // border. save and restore keep a subclass's transform or clip from leaking into the
            // next frame, and paint is reset for the same reason.
            canvas.save();
            paint.reset();
            paint.setTypeface(typeface);
            paint.setStyle(Paint.Style.STROKE);
            paint.setTextSize(Engine.textSize);
            paint.setAntiAlias(true);
            Engine.drawBackground(canvas, paint, new Rect(0, 0,
                    sceneWidth, sceneHeight));
            draw(canvas, paint);
            Display.INSTANCE.drawStats(canvas, paint);
            if (Engine.debug) {
                paint.setColor(Color.rgb(255, 255, 255));
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(new Rect(0, 0, sceneWidth - 1, sceneHeight - 1), paint);
            }
            canvas.restore();
            Engine.canvasView.drawFrame();
        }
    }
}
