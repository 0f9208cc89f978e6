/*
 * Drives the whole game under Robolectric with screen taps and frame steps from Frames, then
 * checks GameState.mode, GameData, Progress and the sound state. The play helpers reach mode 4
 * with two taps, and move drags one finger a frame at a time. GameData, GameState,
 * Progress.current and SoundManager are static and shared, so each test sets the values it checks.
 * The Thread.sleep calls let wall-clock time pass where the game measures it, such as the clock
 * and the ad timer.
 */
package com.bf.fksy;

import static com.jalnotia.bftool.render.Frames.frame;
import static com.jalnotia.bftool.render.Frames.frames;
import static com.jalnotia.bftool.render.Frames.scene;
import static com.jalnotia.bftool.render.Frames.tap;
import static com.jalnotia.bftool.render.Frames.touch;
import static com.jalnotia.bftool.render.Frames.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

import com.bf.audio.SoundId;
import com.bf.audio.SoundManager;
import com.bf.config.AssetList;
import com.bf.config.GameState;
import com.bf.game.GameData;
import com.bf.save.Progress;
import com.bf.scene.LoadingCanvas;
import com.bf.sprite.AnimatedSprite;
import com.bf.sprite.Bird;
import com.jalnotia.bftool.render.Frames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * Starting a game, play, stage clear, game over, the pause menu, the lifecycle and
 * the ads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    /**
     * The game in play (mode 4), reached through NEXT and the stage panel's centre button.
     */
    static BFFAActivity play() throws Exception {
        return play(Frames.game());
    }

    /**
     * (750, 430) is NEXT and (398, 368) is the stage panel's centre button. The assert stops the
     * test at once if either tap missed.
     */
    static BFFAActivity play(BFFAActivity activity) throws Exception {
        tap(750, 430);
        tap(398, 368);
        assertEquals(4, GameState.mode);
        return activity;
    }

    /**
     * Moves the finger to (x, y) and steps one frame.
     */
    static void move(int x, int y) {
        // Sends a move without a new press, so the finger must already be down for the drag to
        // count.
        touch(MotionEvent.ACTION_MOVE, x, y);
        frame();
    }

    @Test
    public void startGameLoadsShowsAdAndOpensInstructionsPanelAndPlay() throws Exception {
        // (625, 40) starts a game. The ad stays hidden while LoadingCanvas runs and shows once
        // modeThree is up in mode 1.
        BFFAActivity activity = MenuTest.slidMenu();
        tap(625, 40);
        assertTrue(scene() instanceof LoadingCanvas);
        assertEquals(View.INVISIBLE, activity.adLayout.getVisibility());
        until(() -> scene() == activity.modeThree);
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        assertEquals(1, GameState.mode);
        // The right-edge tap and eight frames come before shows checks the drawn instructions
        // panel.
        tap(760, 240);
        frames(8);
        assertTrue(MenuTest.shows(113, 400, 240, 300, 150));
        tap(750, 430);
        assertEquals(2, GameState.mode);
        tap(398, 368);
        assertEquals(4, GameState.mode);
    }

    @Test
    public void playSlashFollowsFingerHitsBirdsAndShootsCreatures() throws Exception {
        play();
        // Eighteen frames pass before the board is expected at x 400 and ready to follow a finger.
        frames(18);
        assertEquals(400, GameData.board.posX);
        touch(MotionEvent.ACTION_DOWN, 400, 240);
        frames(2);
        move(300, 300);
        assertEquals(300, GameData.board.posX);
        assertEquals(300, GameData.board.posY);
        Bird bird = (Bird) GameData.birds.get(0);
        int swipes = 0;
        // Swipes upward through a point 75 px right of the first bird's left bound until a
        // creature appears. The test expects two or three swipes to do it.
        while (GameData.sprites.isEmpty()) {
            frames(22);
            int x = bird.bounds[0] + 75;
            move(x, 200);
            move(x, 165);
            swipes++;
        }
        assertTrue(swipes == 2 || swipes == 3);
        AnimatedSprite creature = (AnimatedSprite) GameData.sprites.get(0);
        // Waits for the creature to leave its starting hitBox x of -60 before aiming at it.
        until(() -> creature.hitBox[0] != -60);
        // A bird may carry two creatures, and the shots may finish the other one too.
        GameData.sprites.subList(1, GameData.sprites.size()).clear();
        // Ten horizontal swipes of 100 px through the creature's hitBox centre, offset 30, must
        // score exactly 1.
        for (int shot = 0; shot < 10; shot++) {
            int cx = creature.hitBox[0] + 30;
            int cy = creature.hitBox[1] + 30;
            move(cx - 50, cy);
            move(cx + 50, cy);
        }
        assertEquals(1, GameData.score);
    }

    @Test
    public void soundButtonTogglesSoundAndPauseButtonOpensPauseMenu() throws Exception {
        play();
        // (680, 40) is the sound button. The first tap turns sound and music on, and the second,
        // after a 510 ms wait, turns both off and leaves the manager idle.
        tap(680, 40);
        assertTrue(AssetList.soundEnabled && AssetList.musicEnabled);
        assertEquals(SoundId.LOADED, MenuTest.soundField("state"));
        Thread.sleep(510);
        tap(680, 40);
        assertFalse(AssetList.soundEnabled || AssetList.musicEnabled);
        assertEquals(SoundId.IDLE, MenuTest.soundField("state"));
        // (760, 40) is pause, which opens mode 9.
        tap(760, 40);
        assertEquals(9, GameState.mode);
    }

    @Test
    public void stageClearLeavesAndNextStartsNextStage() throws Exception {
        play();
        // Setting the score to the target ends the stage: mode 6 comes up and the board moves to x
        // 800 or beyond. NEXT at (150, 440) then opens stage 1 with 70 seconds and target
        // stageTargets[1], which is (1 + 1) * (1 + 4) = 10.
        Progress.current.setLevel(2);
        GameData.score = GameData.targetScore;
        until(() -> GameState.mode == 6);
        assertTrue(GameData.board.posX >= 800);
        tap(150, 440);
        assertEquals(2, GameState.mode);
        assertEquals(1, GameData.stageIndex);
        assertEquals(70, GameData.timeLeft);
        assertEquals(GameData.stageTargets[1], GameData.targetScore);
        assertTrue(GameData.targetScore > GameData.score);
    }

    @Test
    public void gameQuitWhileSlashLeavesStartsNextGameInPlay() throws Exception {
        BFFAActivity activity = MenuTest.slidMenu();
        tap(625, 40);
        until(() -> scene() == activity.modeThree);
        play(activity);
        frames(18);
        // Reaches the target, then pauses one frame later, while the board is still below x 800.
        GameData.score = GameData.targetScore;
        frame();
        Thread.sleep(510);
        tap(760, 40);
        assertEquals(9, GameState.mode);
        assertTrue(GameData.board.posX < 800);
        // (400, 290) opens quit and (184, 366) answers YES, which leads back to modeTwo.
        tap(400, 290);
        tap(184, 366);
        until(() -> scene() == activity.modeTwo);
        tap(625, 40);
        until(() -> scene() == activity.modeThree);
        Thread.sleep(510);
        play(activity);
        frames(18);
        touch(MotionEvent.ACTION_DOWN, 400, 240);
        frames(2);
        move(300, 300);
        // In the new game, the finger moves the board and mode stays 4 at stage 0, so the target
        // reached in the quit game did not clear this one.
        frames(20);
        assertEquals(4, GameState.mode);
        assertEquals(0, GameData.stageIndex);
        assertEquals(300, GameData.board.posX);
    }

    @Test
    public void gameOverRetryAndBackSavesBestForNextLaunch() throws Exception {
        BFFAActivity activity = play();
        // With one second left, a frame, a one-second wait and another frame bring the clock to 0
        // and open game over, mode 7.
        GameData.timeLeft = 1;
        frame();
        Thread.sleep(1000);
        frame();
        assertEquals(0, GameData.timeLeft);
        assertEquals(7, GameState.mode);
        GameData.score = 2;
        // RETRY at (150, 440) with score 2. A new Progress starts with best -1 and reads the
        // preferences, so it shows whether 2 was saved.
        tap(150, 440);
        assertEquals("retry saves a new best", 2, new Progress().getBest());
        until(() -> scene() == activity.modeThree);
        assertEquals(1, GameState.mode);
        assertEquals(0, GameData.score);
        GameData.score = 3;
        // setMode(7) forces game over again. BACK at (730, 440) must save the best of 3 so that a
        // fresh Progress.current reads it back.
        activity.modeThree.setMode(7);
        tap(730, 440);
        until(() -> scene() == activity.modeTwo);
        Progress.current = new Progress();
        assertEquals(3, Progress.current.getBest());
    }

    @Test
    public void pauseMenuResumeHelpQuit() throws Exception {
        BFFAActivity activity = play();
        // Pause, then (400, 160) resumes play in mode 4.
        tap(760, 40);
        tap(400, 160);
        assertEquals(4, GameState.mode);
        Thread.sleep(510);
        tap(760, 40);
        // (400, 225) opens help as pause page 2. After the right-edge tap, (750, 430) closes it
        // and sets pausePage to -1.
        tap(400, 225);
        assertEquals(2, GameState.pausePage);
        tap(760, 240);
        frames(8);
        assertTrue(MenuTest.shows(113, 400, 240, 300, 150));
        Thread.sleep(510);
        tap(750, 430);
        assertEquals(-1, GameState.pausePage);
        // (400, 290) opens the quit dialog, and NO at (600, 366) closes it. Opening it again and
        // answering YES at (184, 366) returns to modeTwo.
        tap(400, 290);
        assertEquals(0, GameState.quitDialog);
        Thread.sleep(510);
        tap(600, 366);
        assertEquals(-1, GameState.quitDialog);
        tap(400, 290);
        tap(184, 366);
        until(() -> scene() == activity.modeTwo);
    }

    @Test
    public void pausingDuringPlayOpensPauseMenuAndReleasesSounds() throws Exception {
        play();
        tap(680, 40);
        assertEquals(SoundId.LOADED, MenuTest.soundField("state"));
        MediaPlayer music = (MediaPlayer) MenuTest.soundField("music");
        SoundPool pool = (SoundPool) MenuTest.soundField("soundPool");
        // mState is read by reflection from SoundPool's superclass. The test expects it to be 0
        // after the pool is released.
        Field poolState = SoundPool.class.getSuperclass().getDeclaredField("mState");
        poolState.setAccessible(true);
        // Pausing the lifecycle must open the pause menu and leave the sound manager idle, with
        // the music player ended and the pool released.
        Launch.controller.pause();
        assertEquals(9, GameState.mode);
        assertEquals(SoundId.IDLE, MenuTest.soundField("state"));
        assertEquals("music released", ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertEquals("sound pool released", 0, poolState.get(pool));
        Launch.controller.resume();
        assertEquals(SoundId.LOADED, MenuTest.soundField("state"));
        // Resume loads a new player, so the field is read again.
        music = (MediaPlayer) MenuTest.soundField("music");
        // EMULATE makes the shadow player act on out-of-state calls as a device would, so pausing
        // and resuming must leave the music playing.
        shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        SoundManager.instance.pauseMusic();
        SoundManager.instance.resumeMusic();
        assertTrue("music plays again", music.isPlaying());
    }

    @Test
    public void closedAdShowsAgainSixSecondsLater() throws Exception {
        BFFAActivity activity = Frames.game();
        activity.adLayout.setVisibility(View.INVISIBLE);
        // After the ad is closed, it is still hidden at 5.5 s and visible again by about 6.2 s.
        activity.onCloseAd();
        Thread.sleep(5500);
        frame();
        assertEquals(View.INVISIBLE, activity.adLayout.getVisibility());
        Thread.sleep(700);
        frame();
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
    }

    @Test
    public void clockTicksOneSecondPerUpdateEvenAfterAStall() throws Exception {
        play();
        int time = GameData.timeLeft;
        // A 2.1 s stall followed by one frame takes exactly one second off the clock, and the next
        // frame takes none.
        Thread.sleep(2100);
        frame();
        assertEquals(time - 1, GameData.timeLeft);
        frame();
        assertEquals(time - 1, GameData.timeLeft);
    }

    @Test
    public void levelRisesWhenTheLevelUpAnimationEnds() throws Exception {
        play();
        // levelTargets[0] is 3. The level stays 0 for 27 frames, becomes 1 on the 28th, and stays
        // 1 for the next 30, so it rises once.
        GameData.score = GameData.levelTargets[0];
        frames(27);
        assertEquals(0, Progress.current.getLevel());
        frame();
        assertEquals(1, Progress.current.getLevel());
        frames(30);
        assertEquals(1, Progress.current.getLevel());
    }
}
