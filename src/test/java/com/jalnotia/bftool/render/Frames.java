package com.jalnotia.bftool.render;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bf.audio.SoundManager;
import com.bf.config.AssetList;
import com.bf.config.GameState;
import com.bf.fksy.BFFAActivity;
import com.bf.fksy.Launch;
import com.bf.save.Progress;
import com.jalnotia.bftool.Engine;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Starts the program as the host does, stops its frame threads, and then steps the frames as
 * RenderTask does, feeding touches and keys through the canvas view.
 */
public final class Frames {

    private Frames() {
    }

    /**
     * Static state outlives a test; this puts back what the tests change.
     */
    public static void reset() throws Exception {
        Engine.running = false;
        Engine.debug = false;
        Scene.touchPoints.clear();
        Display.INSTANCE.flags = 0;
        Field lastHits = Display.class.getDeclaredField("lastHits");
        lastHits.setAccessible(true);
        ((HashMap) lastHits.get(Display.INSTANCE)).clear();
        GameState.mode = GameState.exitDialog = GameState.menuPage = 0;
        GameState.quitDialog = GameState.pausePage = GameState.tick = 0;
        AssetList.soundEnabled = AssetList.musicEnabled = false;
        new SoundManager();
        Progress.current = new Progress();
    }

    /**
     * The activity after the loading bar, with the logo attached.
     */
    public static BFFAActivity start() throws Exception {
        reset();
        BFFAActivity activity = Launch.start();
        Engine.running = false;
        Thread.sleep(120);
        until(() -> scene() == activity.modeOne);
        return activity;
    }

    /**
     * The activity with the menu attached, reached as the sound question's NO reaches it.
     */
    public static BFFAActivity menu() throws Exception {
        BFFAActivity activity = start();
        activity.startModeTwo();
        until(() -> scene() == activity.modeTwo);
        return activity;
    }

    /**
     * The activity with the game attached, reached as the menu's first row reaches it.
     */
    public static BFFAActivity game() throws Exception {
        BFFAActivity activity = menu();
        activity.modeThree.endLevel();
        activity.startModeThree();
        until(() -> scene() == activity.modeThree);
        return activity;
    }

    public static Scene scene() {
        return Display.INSTANCE.scene;
    }

    public static void frame() {
        int seen = Display.INSTANCE.flags;
        Display.INSTANCE.scene.update();
        Display.INSTANCE.flags &= ~seen;
        Display.INSTANCE.scene.onFrameEnd();
        Display.INSTANCE.scene.render();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /**
     * Steps frames until the condition holds, for ten seconds at most.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            frame();
            Thread.sleep(2);
        }
    }

    public static void touch(int action, int x, int y) {
        Engine.canvasView.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A finger held for two frames, then lifted.
     */
    public static void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(2);
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    public static void key(int keyCode) {
        Engine.canvasView.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frame();
    }
}
