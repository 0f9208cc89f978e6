/*
 * Single shared hub between input, the active Scene and the two loop threads. Key presses and
 * scene code OR bits into flags under the instance lock. RenderTask reads flags, runs the scene's
 * update, clears the bits it saw and renders, then sleeps so each frame takes about frameInterval
 * ms. checkThrottle lets scenes react to a held bit at most once per 500 ms. drawStats paints a
 * debug overlay of size, frame rate, memory and the message log.
 */
package com.jalnotia.bftool.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.util.TextHelper;

import java.util.HashMap;

public final class Display {

    public static final Display INSTANCE = new Display();
    private String tag = "IDisplay";
    Scene scene;
    private Thread drawThread;
    private Thread logicThread;
    /**
     * Target frame length in ms shared by both loops; 50 gives about 20 frames per second when a
     * frame's work is short.
     */
    int frameInterval = 50;
    /**
     * Bitmask of pending input, one bit per key as assigned in setFlag.
     */
    int flags = 0;
    private String log = "";
    private int fps;
    private long lastFpsTime;
    private long totalMemory;
    private long usedMemory;
    long frameStart;
    long elapsed;
    long pollStart;
    long pollElapsed;
    private final int cacheMs = 500;
    private HashMap lastHits;
    private HashMap pending;
    private HashMap cache;
    /**
     * Whole previous frame time including its sleep; RenderTask sets it and the FPS figure uses
     * it.
     */
    long frameCost;

    private Display() {
        lastHits = new HashMap();
        pending = new HashMap();
        cache = new HashMap();
    }

    void appendLog(String message) {
        if (Engine.debug) {
            // The newest message goes first, each one prefixed with '*'.
            log = "*" + message + log;
            Engine.log(message);
        }
    }

    public static Bitmap getBitmap() {
        return BitmapCache.currentBitmap;
    }

    public final void resetFrameInterval() {
        frameInterval = 50;
    }

    public final void drawStats(Canvas canvas, Paint paint) {
        if (Engine.debug) {
            if (Engine.now() - lastFpsTime > 1000L) {
                // Refreshed at most once a second. For example, a frameCost of 49 ms gives 1000 /
                // 50 = 20 FPS, and the +1 keeps a zero cost from dividing by zero. Memory figures
                // are in kilobytes.
                fps = (int) (1000L / (frameCost + 1L));
                totalMemory = Runtime.getRuntime().totalMemory() / 1024L;
                usedMemory = totalMemory - Runtime.getRuntime().freeMemory() / 1024L;
                lastFpsTime = Engine.now();
            }
            String stats = "W:" + Scene.sceneWidth + "  H:" + Scene.sceneHeight + "  FPS:" + fps;
            TextHelper.drawText(canvas, paint, stats, Scene.sceneWidth - 6, 5, 6, new int[]{255, 255, 255}, new int[3]);
            String memory = new StringBuilder(String.valueOf(usedMemory)).append("k / ").append(totalMemory).append("k").toString();
            TextHelper.drawText(canvas, paint, memory, Scene.sceneWidth - 6, TextHelper.measureLineHeight(paint) + 10, 6, new int[]{255, 255, 255}, new int[3]);
            // The log panel is drawn only when the log holds non-whitespace text.
            if (!log.trim().equals("")) {
                Engine.logPanel.drawPagedText(canvas, paint, log, Scene.sceneWidth, Scene.sceneHeight, new int[]{255, 255, 255}, new int[3]);
            }
        }
    }

    public final void setScene(Scene newScene) {
        // Switching to a different scene drops pending flags so keys meant for the old scene don't
        // reach the new one; reattaching the same scene keeps them.
        if (scene != newScene) {
            scene = newScene;
            flags = 0;
        }
    }

    public final void startThreads() {
        // Each call starts a new render thread at maximum priority and a new poll thread at normal
        // priority; both loop until Engine.running turns false.
        logicThread = drawThread = null;
        if (drawThread == null) {
            RenderTask renderTask = new RenderTask(this);
            drawThread = new Thread(renderTask);
            drawThread.setPriority(Thread.MAX_PRIORITY);
            drawThread.start();
        }
        if (logicThread == null) {
            PollTask pollTask = new PollTask(this);
            logicThread = new Thread(pollTask);
            logicThread.setPriority(Thread.NORM_PRIORITY);
            logicThread.start();
        }
    }

    // Maps a key code to its flag bit; unknown keys set every bit.
    public final synchronized void setFlag(int flag) {
        // Keys that arrive with no scene are ignored. Digits 0–9 map to bits 0–9 and D-pad up,
        // down, left, right and centre to bits 10–14. Soft left and right take 15–16, space 17,
        // star 18 and pound 19. A–F take 20–25, volume up and down 26–27, back 28 and menu 29.
        if (scene != null) {
            int mask;
            switch (flag) {
                case KeyEvent.KEYCODE_SOFT_LEFT:
                    mask = 32768;
                    break;
                case KeyEvent.KEYCODE_SOFT_RIGHT:
                    mask = 65536;
                    break;
                case KeyEvent.KEYCODE_BACK:
                    mask = 268435456;
                    break;
                case KeyEvent.KEYCODE_0:
                    mask = 1;
                    break;
                case KeyEvent.KEYCODE_1:
                    mask = 2;
                    break;
                case KeyEvent.KEYCODE_2:
                    mask = 4;
                    break;
                case KeyEvent.KEYCODE_3:
                    mask = 8;
                    break;
                case KeyEvent.KEYCODE_4:
                    mask = 16;
                    break;
                case KeyEvent.KEYCODE_5:
                    mask = 32;
                    break;
                case KeyEvent.KEYCODE_6:
                    mask = 64;
                    break;
                case KeyEvent.KEYCODE_7:
                    mask = 128;
                    break;
                case KeyEvent.KEYCODE_8:
                    mask = 256;
                    break;
                case KeyEvent.KEYCODE_9:
                    mask = 512;
                    break;
                case KeyEvent.KEYCODE_STAR:
                    mask = 262144;
                    break;
                case KeyEvent.KEYCODE_POUND:
                    mask = 524288;
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    mask = 1024;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    mask = 2048;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    mask = 4096;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    mask = 8192;
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    mask = 16384;
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    mask = 67108864;
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    mask = 134217728;
                    break;
                case KeyEvent.KEYCODE_A:
                    mask = 1048576;
                    break;
                case KeyEvent.KEYCODE_B:
                    mask = 2097152;
                    break;
                case KeyEvent.KEYCODE_C:
                    mask = 4194304;
                    break;
                case KeyEvent.KEYCODE_D:
                    mask = 8388608;
                    break;
                case KeyEvent.KEYCODE_E:
                    mask = 16777216;
                    break;
                case KeyEvent.KEYCODE_F:
                    mask = 33554432;
                    break;
                case KeyEvent.KEYCODE_SPACE:
                    mask = 131072;
                    break;
                case KeyEvent.KEYCODE_MENU:
                    mask = 536870912;
                    break;
                default:
                    mask = -1;
            }
            flags = flags | mask;
        }
    }

    /**
     * ORs a caller-built mask directly, and is synchronized like setFlag so it cannot interleave
     * with the render loop clearing seen bits.
     */
    public final synchronized void addFlags(int flag) {
        if (scene != null) {
            flags |= flag;
        }
    }

    // Reports a set flag at most once per 500 ms.
    public final boolean checkThrottle(int flag) {
        // A hit is recorded only when true is returned. For example, a bit held from t=0 returns
        // true at 0, false at 300 and true again at 600.
        boolean throttled = (flags & flag) != 0;
        if (throttled) {
            Long lastTime = (Long) lastHits.get(flag);
            if (lastTime != null && Engine.now() - lastTime < cacheMs) {
                throttled = false;
            } else {
                lastHits.put(flag, Engine.now());
            }
        }
        return throttled;
    }
}
