package com.jalnotia.bftool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.jalnotia.bftool.plugin.CanvasView;
import com.jalnotia.bftool.render.Display;
import com.jalnotia.bftool.text.TextRenderer;

import java.util.Random;

/**
 * Shared engine settings and helpers. The frame threads loop while running is true.
 */
public final class Engine {

    public static boolean running = false;
    public static boolean debug = false;
    /**
     * When true, Scene.render loads font/fontbf.ttf from the assets.
     */
    public static boolean useCustomFont = false;
    public static CanvasView canvasView;
    public static Context context;
    public static Resources resources;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean keepAspect;
    public static int fps;
    public static boolean showFps;
    public static int textSize = 20;
    /**
     * The debug log panel draws in its paged slot, the about page in its scrolling slot.
     */
    public static TextRenderer logPanel = new TextRenderer();
    public static final Loop loop = new Loop();
    private static final String TAG = "Engine";
    private static final Random RANDOM = new Random();

    private Engine() {
    }

    /**
     * Frame rates of the update, draw and sleep steps, and the start and reset of the frame
     * threads.
     */
    public static final class Loop {
        public int updateRate;
        public int drawRate;
        public int sleepRate;

        public void start() {
            Display.INSTANCE.startThreads();
        }

        public void reset() {
            Display.INSTANCE.resetFrameInterval();
        }
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * 取 [0, n) 之间的随机数
     */
    public static int random(int n) {
        return RANDOM.nextInt(n);
    }

    /**
     * 取 [min, max) 之间的随机数
     */
    public static int random(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }

    public static void initResources(Resources res) {
        resources = res;
    }

    public static void drawBackground(Canvas canvas, Paint paint, Rect rect) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.STROKE);
    }
}
