/*
 * Drives the activity through hand-stepped frames from Frames and checks start-up, the sound
 * question, the menu rows and their pages, the exit question, keys and the loading bar. Each test
 * starts from Frames.start or Frames.menu, which first reset the shared static state. Screen
 * checks compare one pixel of BitmapCache.currentBitmap, the frame just rendered, with one pixel
 * of a cached bitmap. State checks read GameState and AssetList statics, and read SoundManager's
 * private fields by reflection. A tap lasts three frames, so every tap also moves animations
 * forward.
 */
package com.bf.fksy;

import static com.jalnotia.bftool.render.Frames.frame;
import static com.jalnotia.bftool.render.Frames.frames;
import static com.jalnotia.bftool.render.Frames.key;
import static com.jalnotia.bftool.render.Frames.scene;
import static com.jalnotia.bftool.render.Frames.tap;
import static com.jalnotia.bftool.render.Frames.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.bf.audio.SoundId;
import com.bf.audio.SoundManager;
import com.bf.config.AssetList;
import com.bf.config.GameState;
import com.bf.scene.LoadingCanvas;
import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.render.Frames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/**
 * Start-up, the sound question, the menu and its pages, and the keys.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    /**
     * Reads a private field of SoundManager.instance by name, so tests can see the sound state and
     * the music player without accessors; a renamed field makes getDeclaredField throw
     * NoSuchFieldException.
     */
    static Object soundField(String name) throws Exception {
        Field field = SoundManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(SoundManager.instance);
    }

    /**
     * True when the frame shows bitmap id at (x, y), where that bitmap's pixel (bx, by) lands.
     */
    static boolean shows(int id, int x, int y, int bx, int by) {
        // This is an exact colour match at one point, so it proves placement only where the chosen
        // pixel differs from what could be drawn there instead. For example, shows(24, 150, 360,
        // 6, 24) holds when bitmap 24's top-left sits at (144, 336).
        return BitmapCache.currentBitmap.getPixel(x, y) == BitmapCache.getBitmap(id).getPixel(bx, by);
    }

    /**
     * The sound question: logo 3 s, then YES and NO at their places.
     */
    static void soundQuestion() throws Exception {
        // The logo's 3 s pass in wall-clock time, so the test sleeps rather than stepping frames;
        // the two frames afterwards let the question be attached and drawn.
        frame();
        Thread.sleep(3000);
        frames(2);
    }

    /**
     * The menu after the intro is dismissed and the rows have slid in.
     */
    static BFFAActivity slidMenu() throws Exception {
        // The tap at (100, 100) ends the intro, and the 25 frames give the rows time to finish
        // sliding before a test taps them.
        BFFAActivity activity = Frames.menu();
        tap(100, 100);
        frames(25);
        return activity;
    }

    @Test
    public void startShowsLoadingThenLogoThenSoundQuestion() throws Exception {
        BFFAActivity activity = Frames.start();
        frame();
        // On the first frame, bitmap 24's pixel must not yet be at (150, 360); after the logo wait
        // the scene is still modeOne and both buttons are drawn, at x 150 and 566.
        assertFalse(shows(24, 150, 360, 6, 24));
        soundQuestion();
        assertEquals(activity.modeOne, scene());
        assertTrue(shows(24, 150, 360, 6, 24));
        assertTrue(shows(25, 566, 360, 6, 24));
    }

    @Test
    public void soundQuestionYesTurnsSoundOnAndOpensMenu() throws Exception {
        BFFAActivity activity = Frames.start();
        soundQuestion();
        // (184, 366) is the YES spot for every yes/no question in these tests. It turns both flags
        // on, loads the sound and starts the music before the scene changes, and until then steps
        // frames to that change.
        tap(184, 366);
        assertTrue(AssetList.soundEnabled && AssetList.musicEnabled);
        assertEquals(SoundId.LOADED, soundField("state"));
        assertTrue(((MediaPlayer) soundField("music")).isPlaying());
        until(() -> scene() == activity.modeTwo);
    }

    @Test
    public void softRightKeyAnswersNoAndDpadScrollsHelp() throws Exception {
        BFFAActivity activity = Frames.start();
        soundQuestion();
        // Here the soft right key answers NO, leaving the sound idle; later in the test the same
        // key leaves a menu page.
        key(KeyEvent.KEYCODE_SOFT_RIGHT);
        until(() -> scene() == activity.modeTwo);
        assertFalse(AssetList.soundEnabled || AssetList.musicEnabled);
        assertEquals(SoundId.IDLE, soundField("state"));
        tap(100, 100);
        frames(25);
        tap(625, 210);
        assertEquals(4, GameState.menuPage);
        // D-pad right and left scroll the help pages; after each scroll, 8 frames pass before
        // bitmap 113, then 112, is checked at the screen centre.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        frames(8);
        assertTrue(shows(113, 400, 240, 300, 150));
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        frames(8);
        assertTrue(shows(112, 400, 240, 300, 150));
        // Display reports a given flag at most once per 500 ms (see EngineTest). Soft right was
        // already reported once, so a second press inside that window would be dropped.
        Thread.sleep(510);
        key(KeyEvent.KEYCODE_SOFT_RIGHT);
        assertEquals(-1, GameState.menuPage);
    }

    @Test
    public void menuIntroSlideRowsAndExitCorner() throws Exception {
        BFFAActivity activity = Frames.menu();
        // This tap lands on the first row but only ends the intro, so menuPage becomes -1 and no
        // page opens.
        tap(625, 125);
        assertEquals(-1, GameState.menuPage);
        frames(25);
        // Rows are 85 px apart, so row r is tapped at y = r * 85 + 40; that gives y 125, 210 and
        // 295, which open pages 3, 4 and 5.
        int[] pages = {3, 4, 5};
        for (int row = 1; row <= 3; row++) {
            tap(625, row * 85 + 40);
            assertEquals(pages[row - 1], GameState.menuPage);
            Thread.sleep(510);
            key(KeyEvent.KEYCODE_SOFT_RIGHT);
            assertEquals(-1, GameState.menuPage);
        }
        // On the menu, the corner at (750, 430) opens the exit question; on a page, the same spot
        // goes back.
        tap(750, 430);
        assertEquals(1, GameState.exitDialog);
        assertEquals(activity.modeTwo, scene());
    }

    @Test
    public void soundPageYesAndNoWithFade() throws Exception {
        slidMenu();
        tap(625, 125);
        assertEquals(3, GameState.menuPage);
        tap(184, 366);
        assertTrue(AssetList.soundEnabled && AssetList.musicEnabled);
        assertEquals(SoundId.LOADED, soundField("state"));
        assertEquals(-1, GameState.menuPage);
        // When the page closes, (10, 470) is opaque black. Five frames later, bitmap 10's own
        // pixel (10, 470) shows at that same point.
        assertEquals(0xFF000000, BitmapCache.currentBitmap.getPixel(10, 470));
        frames(5);
        assertTrue(shows(10, 10, 470, 10, 470));
        tap(625, 125);
        tap(600, 366);
        assertFalse(AssetList.soundEnabled || AssetList.musicEnabled);
        assertEquals(SoundId.IDLE, soundField("state"));
        assertEquals(-1, GameState.menuPage);
    }

    @Test
    public void helpPagesScrollByEdgeButtonsAndBackReturns() throws Exception {
        slidMenu();
        tap(625, 210);
        frames(5);
        assertTrue(shows(112, 400, 240, 300, 150));
        // The edge buttons at x 760 and x 40 scroll the pages right and left, as the D-pad does.
        tap(760, 240);
        frames(8);
        assertTrue(shows(113, 400, 240, 300, 150));
        tap(40, 240);
        frames(8);
        assertTrue(shows(112, 400, 240, 300, 150));
        tap(750, 430);
        assertEquals(-1, GameState.menuPage);
    }

    @Test
    public void aboutPageDrawsCreditsInTheirBoxAndBackReturns() throws Exception {
        slidMenu();
        tap(625, 295);
        assertEquals(5, GameState.menuPage);
        frames(5);
        Bitmap screen = BitmapCache.currentBitmap;
        int white = 0;
        // Counts pure white pixels in the box x 179 to 646, y 138 to 405. A single one passes, so
        // this proves only that something white is drawn inside.
        for (int y = 138; y < 406; y++) {
            for (int x = 179; x < 647; x++) {
                if (screen.getPixel(x, y) == 0xFFFFFFFF) {
                    white++;
                }
            }
        }
        assertNotEquals(0, white);
        tap(750, 430);
        assertEquals(-1, GameState.menuPage);
    }

    @Test
    public void exitQuestionNoClosesYesFinishes() throws Exception {
        BFFAActivity activity = slidMenu();
        // The exit question's NO at (600, 366) sets exitDialog to -1 and keeps the activity;
        // reopening it and answering YES finishes the activity.
        tap(750, 430);
        tap(600, 366);
        assertEquals(-1, GameState.exitDialog);
        assertFalse(activity.isFinishing());
        tap(750, 430);
        tap(184, 366);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingBarCreepsWhileLoadingThenStepsFiveToExactly100() throws Exception {
        BFFAActivity activity = Frames.start();
        // A LoadingCanvas is attached by hand over the started activity. Its private progress
        // field is read by reflection.
        LoadingCanvas loading = new LoadingCanvas();
        loading.attach();
        activity.loading = true;
        frames(15);
        Field progress = LoadingCanvas.class.getDeclaredField("progress");
        progress.setAccessible(true);
        int last = progress.getInt(loading);
        // While activity.loading is true, 15 frames move progress to 9 or 10.
        assertTrue(last == 9 || last == 10);
        activity.loading = false;
        while (last < 100) {
            frame();
            int step = progress.getInt(loading) - last;
            last += step;
            // Once loading is off, each frame adds 5, and a step of 1 is allowed only when it
            // lands on 100. Starting from 9, progress goes 14, 19 and so on to 99, then 100.
            // Starting from 10, every step is 5.
            assertTrue(step == 5 || step == 1 && last == 100);
        }
        frames(2);
        assertEquals(100, progress.getInt(loading));
    }
}
