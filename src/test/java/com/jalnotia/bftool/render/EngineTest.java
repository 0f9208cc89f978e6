/*
 * Tests the engine layer. On a real frame, it checks the debug drawing. It checks BitmapCache
 * loading and releasing both on the caller's thread and in the background. It also checks Cursor's
 * release reporting, Display's key-to-flag map and its 500 ms per-flag throttle, RenderTask
 * keeping a flag set during update, CanvasView's surface callback and the overlay fade. Frame
 * tests go through Frames and read BitmapCache.currentBitmap; the others build the object and call
 * it directly.
 */
package com.jalnotia.bftool.render;

import static com.jalnotia.bftool.render.Frames.frame;
import static com.jalnotia.bftool.render.Frames.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.bf.ui.overlay.OverlayRenderer;
import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.plugin.CanvasView;
import com.jalnotia.bftool.plugin.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/**
 * The debug view and the bitmap cache, and the engine rules the jobs rest on:
 * Cursor, Display's keys and throttle, the overlay's fade.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {

    /**
     * Scans the current frame row by row over left <= x < right and top <= y < bottom, returning
     * at the first pixel the predicate accepts; an empty rectangle gives false.
     */
    static boolean any(int left, int top, int right, int bottom, java.util.function.IntPredicate colour) {
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                if (colour.test(BitmapCache.currentBitmap.getPixel(x, y))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Polls every 10 ms for up to 5 s of wall-clock time without stepping frames, for work done on
     * another thread. The final assert re-reads the condition, so a timeout fails.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void debugViewDrawsStatsLogPanelHitBoxesAndBorder() throws Exception {
        Frames.start();
        // The sleep between the two frames lets the logo's 3 s pass, so the debug view is drawn
        // over the sound question.
        frame();
        Thread.sleep(3000);
        frame();
        Engine.debug = true;
        Display.INSTANCE.appendLog("log line");
        frame();
        int background = BitmapCache.getBitmap(10).getPixel(5, 5);
        // With debug on, white appears in the top-right band and the top-left band differs from
        // bitmap 10's background. The pixel at (154, 366) is red-dominant by more than 60, and so
        // is the left border at (0, 240) compared with the background.
        assertTrue(any(500, 2, 799, 60, c -> c == Color.WHITE));
        assertTrue(any(2, 2, 200, 30, c -> c != background));
        int box = BitmapCache.currentBitmap.getPixel(154, 366);
        assertTrue(Color.red(box) > Color.green(box) + 60);
        assertTrue(Color.red(BitmapCache.currentBitmap.getPixel(0, 240)) > Color.red(background) + 60);
        Engine.debug = false;
        frame();
        assertFalse(any(500, 2, 799, 60, c -> c == Color.WHITE));
    }

    @Test
    public void bitmapCachePreloadsAndReleasesOnEitherThreadKeepingTheKeepList() throws Exception {
        Frames.start();
        // A raw list of ids 63, 65 and 3. After releaseUnused(ids), 63 and 65 are gone but 3
        // remains, and the same holds after the background preload and release.
        ArrayList ids = new ArrayList(Arrays.asList(63, 65, 3));
        BitmapCache.preload(ids);
        assertNotNull(BitmapCache.getBitmap(63));
        BitmapCache.releaseUnused(ids);
        assertNull(BitmapCache.getBitmap(63));
        assertNull(BitmapCache.getBitmap(65));
        assertNotNull(BitmapCache.getBitmap(3));
        BitmapCache.preloadAsync(ids);
        waitFor(() -> BitmapCache.getBitmap(65) != null);
        BitmapCache.releaseAsync(ids);
        waitFor(() -> BitmapCache.getBitmap(65) == null);
        assertNotNull(BitmapCache.getBitmap(3));
    }

    @Test
    public void cursorReportsOneReleaseOfACapturedPointer() {
        Cursor cursor = new Cursor();
        // With these bounds, (105, 95) counts as inside while (50, 50) does not. Each capture
        // needs two track calls with the finger down before a lift or a move out is reported.
        cursor.setBounds(100, 100, 20, 20);
        TreeMap touches = new TreeMap();
        touches.put(0, new Point(50, 50));
        cursor.track(touches);
        touches.clear();
        cursor.track(touches);
        assertFalse("a touch outside is not captured", cursor.consumeRelease());
        touches.put(0, new Point(105, 95));
        cursor.track(touches);
        cursor.track(touches);
        assertFalse("held inside", cursor.consumeRelease());
        touches.clear();
        cursor.track(touches);
        assertTrue("lifted", cursor.consumeRelease());
        // consumeRelease clears the report, so a second call right after returns false.
        assertFalse("reported once", cursor.consumeRelease());
        touches.put(0, new Point(100, 100));
        cursor.track(touches);
        cursor.track(touches);
        touches.put(0, new Point(150, 100));
        cursor.track(touches);
        assertTrue("moved out", cursor.consumeRelease());
    }

    @Test
    public void keysMapToFlagsAndAFlagIsReportedOncePer500Ms() throws Exception {
        Frames.reset();
        Display display = Display.INSTANCE;
        display.scene = null;
        display.setFlag(21);
        // Before start, the scene is null and setFlag drops the key, leaving flags 0.
        assertEquals("dropped with no scene", 0, display.flags);
        Frames.start();
        // Each pair is a key code and the flags it sets from zero; the unknown code 99 sets -1,
        // every bit.
        int[][] map = {{1, 32768}, {2, 65536}, {21, 4096}, {22, 8192}, {23, 16384}, {99, -1}};
        for (int[] key : map) {
            display.flags = 0;
            display.setFlag(key[0]);
            assertEquals(key[1], display.flags);
        }
        display.flags = 4096;
        // A set flag is reported on the first check and refused within 500 ms. A flag that isn't
        // set is refused. After 510 ms, the first flag is reported again.
        assertTrue(display.checkThrottle(4096));
        assertFalse(display.checkThrottle(4096));
        assertFalse(display.checkThrottle(8192));
        Thread.sleep(510);
        assertTrue(display.checkThrottle(4096));
        // The scene's update has another thread set flag 22 (8192) while it runs, then stops the
        // engine so run() returns after one frame. Only 4096, which was seen before update, is
        // cleared.
        display.setScene(new Scene() {
            public void update() {
                // A key arrives from the main thread while the frame's update runs.
                Thread key = new Thread(() -> display.setFlag(22));
                key.start();
                try {
                    key.join();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                Engine.running = false;
            }

            public void draw(Canvas canvas, Paint paint) {
            }

            public void onFrameEnd() {
            }
        });
        display.flags = 4096;
        Engine.running = true;
        new RenderTask(display).run();
        assertEquals("kept for the next update", 8192, display.flags);
    }

    @Test
    public void canvasViewFromALayoutRegistersForItsSurfaceAndDraws() {
        // A view built from an attribute set, as from a layout, adds itself as its surface
        // holder's callback. drawFrame must not throw before any surface exists.
        CanvasView view = new CanvasView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        assertTrue(shadowOf(view).getFakeSurfaceHolder().getCallbacks().contains(view));
        view.drawFrame();
    }

    @Test
    public void overlayFadeEndsAfterFiveFrames() {
        // On a 4x4 white canvas, the five draws after start() each leave (1, 1) non-white, and the
        // sixth leaves it white, so the fade lasts exactly five draw calls.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        OverlayRenderer.start();
        for (int i = 0; i < 5; i++) {
            bitmap.eraseColor(Color.WHITE);
            OverlayRenderer.draw(canvas, paint);
            assertTrue(bitmap.getPixel(1, 1) != Color.WHITE);
        }
        bitmap.eraseColor(Color.WHITE);
        OverlayRenderer.draw(canvas, paint);
        assertEquals(Color.WHITE, bitmap.getPixel(1, 1));
    }
}
