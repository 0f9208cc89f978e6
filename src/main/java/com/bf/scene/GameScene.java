/*
 * Runs one game screen over a shared frame loop. update rescales touch points into scene
 * coordinates and sends them to the buttons of the quit overlay or of the current mode, draw
 * paints the layers for that mode, and onFrameEnd advances scrolling, spawning, the countdown and
 * level progress. All three read the static state in GameState, GameData, Progress and AssetList,
 * and they branch first on GameState.quitDialog and then on GameState.mode. A button press becomes
 * an action in two steps: addDisplayFlag records it and checkDisplayThrottle later reports it.
 * startGame preloads bitmaps and resets GameData before play, and setMode and endLevel move
 * between modes.
 */
package com.bf.scene;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.util.AssetLoader;
import com.jalnotia.bftool.render.Scene;
import com.jalnotia.bftool.text.SpriteDrawer;
import com.jalnotia.bftool.text.Geometry;
import com.jalnotia.bftool.widget.Widget;
import com.bf.effects.DriftingObjects;
import com.bf.effects.MovingSprites;
import com.bf.effects.PathEffect;
import com.bf.sprite.AnimatedSprite;
import com.bf.sprite.Bird;
import com.bf.audio.SoundManager;
import com.bf.config.AssetList;
import com.bf.config.GameState;
import com.bf.fksy.BFFAActivity;
import com.bf.game.GameData;
import com.bf.ui.widget.button.BottomButton;
import com.bf.ui.widget.button.CenterButton;
import com.bf.ui.widget.button.LeftActionButton;
import com.bf.ui.widget.button.LeftEdgeButton;
import com.bf.ui.widget.button.RightActionButton;
import com.bf.save.Progress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Most of the state here is per-frame animation bookkeeping. Modes and sub-pages live in the
 * static GameState fields, so the same values steer update, draw and onFrameEnd within a frame.
 */
public final class GameScene extends Scene {

    private String tag = "GameCanvas";

    public GameScene() {}

    /**
     * Value 0 enters mode 4 and then stores -1 as pausePage. Value 3 leaves pausePage unchanged and
     * sets GameState.quitDialog to 0, which raises the overlay. Any other value is stored as
     * pausePage unchanged. menuActions feeds the menu rows into this method.
     */
    private void setSubState(int state) {
        switch (state) {
            case 0:
                // Overwriting the parameter before the fall-through is what makes the shared
                // default store -1 rather than 0. With -1 stored, a later setMode(9) opens the
                // menu list, not the no-input page 0.
                state = -1;
                setMode(4);
                // falls through: the sub-state is cleared after switching to the game
            default:
                GameState.pausePage = state;
                break;
            case 3:
                GameState.quitDialog = 0;
                break;
        }
    }

    @Override
    public final void update() {
        // The Point objects are changed in place, so the rest of this update, including every
        // handleTouch and touchPoints.get(0), sees scene coordinates.
        for (Map.Entry entry : (Set<Map.Entry>) touchPoints.entrySet()) {
            Point point = (Point) entry.getValue();

            // Multiplying before dividing keeps integer precision. For example, with viewWidth
            // 1600 and sceneWidth 800, a touch at x 1000 becomes 1000 * 800 / 1600 = 500.
            point.x = point.x * sceneWidth / viewWidth;
            point.y = point.y * sceneHeight / viewHeight;
        }

        // While GameState.quitDialog is 0, the dimmed overlay is up and only its two buttons take
        // input. Mode input is skipped, and onFrameEnd does no per-frame stepping, so play stops
        // until the value leaves 0.
        switch (GameState.quitDialog) {
            case 0: {
                // The bounds are set before hit testing each frame so that they match where draw
                // paints bitmaps 24 and 25 on the overlay: 216 left and 200 right of centre, 126
                // below it.
                LeftActionButton.setBounds(sceneWidth / 2 - 216,
                        sceneHeight / 2 + 126, 60, 60);
                RightActionButton.setBounds(sceneWidth / 2 + 200,
                        sceneHeight / 2 + 126, 60, 60);

                LeftActionButton.handleTouch(touchPoints);
                RightActionButton.handleTouch(touchPoints);

                // A press only sets a flag. The action below runs only when checkDisplayThrottle
                // returns true for that same value. 32768 and 65536 are the single bits 1<<15 and
                // 1<<16, and 4096, 8192 and 16384 are bits 12, 13 and 14, so the flags never
                // overlap.
                if (LeftActionButton.isPressed()) {
                    addDisplayFlag(32768);
                }
                if (RightActionButton.isPressed()) {
                    addDisplayFlag(65536);
                }

                if (checkDisplayThrottle(32768)) {
                    // The left overlay button hands control to the activity. The right one sets
                    // quitDialog to -1, and any value other than 0 restores mode input and
                    // per-frame stepping.
                    BFFAActivity.instance.startModeTwo();
                }

                if (checkDisplayThrottle(65536)) {
                    GameState.quitDialog = -1;
                }
                break;
            }

            default: {
                // GameState.mode holds the mode last set by setMode. Modes 1, 2, 4, 6, 7 and
                // 9 have input here, and any other mode takes none.
                switch (GameState.mode) {
                    // Mode 1 shows two pages side by side, 800 apart. The edge buttons only set
                    // scrollTarget, and onFrameEnd then moves scrollX 100 per frame toward it, so
                    // going from page 0 to page 1 takes 8 frames.
                    case 1: {
                        RightActionButton.setBounds(sceneWidth - 50,
                                sceneHeight - 50, 80, 80);
                        LeftEdgeButton.setBounds(40, sceneHeight / 2, 80, 80);
                        BottomButton.setBounds(sceneWidth - 40, sceneHeight / 2,
                                80, 80);

                        RightActionButton.handleTouch(touchPoints);
                        LeftEdgeButton.handleTouch(touchPoints);
                        BottomButton.handleTouch(touchPoints);

                        if (RightActionButton.isPressed()) {
                            addDisplayFlag(65536);
                        }
                        if (LeftEdgeButton.isPressed()) {
                            addDisplayFlag(4096);
                        }
                        if (BottomButton.isPressed()) {
                            addDisplayFlag(8192);
                        }

                        if (checkDisplayThrottle(65536)) {
                            // Going through setMode rather than writing GameState.mode directly
                            // sets slideY to 400, which starts the slide-in that draw plays in
                            // mode 2.
                            setMode(2);
                        }
                        if (checkDisplayThrottle(4096)) {
                            scrollTarget = 0;
                        }
                        if (checkDisplayThrottle(8192)) {
                            scrollTarget = 800;
                        }
                        break;
                    }

                    case 2: {
                        // The button uses fixed scene coordinates and does not follow sceneWidth.
                        CenterButton.setBounds(398, 368, 150, 80);
                        CenterButton.handleTouch(touchPoints);
                        if (CenterButton.isPressed()) {
                            addDisplayFlag(16384);
                        }
                        if (checkDisplayThrottle(16384)) {
                            // setMode(4) starts play. onFrameEnd in mode 4 then sets lastTickTime
                            // on its first frame if it is still 0.
                            setMode(4);
                        }
                        break;
                    }

                    case 4: {
                        // The board reads the swipe before the two corner buttons are tested in
                        // the same frame.
                        GameData.board.trackSwipe();

                        LeftActionButton.setBounds(680, 40, 40, 40);
                        RightActionButton.setBounds(760, 40, 40, 40);

                        LeftActionButton.handleTouch(touchPoints);
                        RightActionButton.handleTouch(touchPoints);

                        if (LeftActionButton.isPressed()) {
                            addDisplayFlag(32768);
                        }
                        if (RightActionButton.isPressed()) {
                            addDisplayFlag(65536);
                        }

                        // The toggle turns both flags off only when both are on. Any other mix,
                        // for example sound on and music off, turns both on and reloads the
                        // sounds. draw picks the icon frame with the same test.
                        if (checkDisplayThrottle(32768)) {
                            if (AssetList.soundEnabled && AssetList.musicEnabled) {
                                AssetList.soundEnabled = false;
                                AssetList.musicEnabled = false;
                                SoundManager.instance.pauseMusic();
                                SoundManager.instance.stopSounds();
                                SoundManager.instance.release();
                            } else {
                                AssetList.soundEnabled = true;
                                AssetList.musicEnabled = true;
                                SoundManager.instance.loadSounds();
                                SoundManager.instance.resumeMusic();
                            }
                        }

                        if (checkDisplayThrottle(65536)) {
                            // Mode 9 opens on whatever page pausePage already holds. After
                            // setSubState(-1) or endLevel that is -1, the menu list.
                            setMode(9);
                        }
                        break;
                    }

                    case 6: {
                        LeftActionButton.setBounds(150,
                                sceneHeight - 40, 300, 80);
                        LeftActionButton.handleTouch(touchPoints);
                        if (LeftActionButton.isPressed()) {
                            addDisplayFlag(32768);
                        }
                        if (checkDisplayThrottle(32768)) {
                            // Only birds and sprites are cleared. Effects and background widgets
                            // carry over into the next stage.
                            GameData.birds.clear();
                            GameData.sprites.clear();
                            // stageIndex is increased before it indexes stageTargets, so
                            // stageTargets must be longer than the new index. The time grows with
                            // the level: at level 2, 2 * 5 + 60 = 70.
                            GameData.stageIndex++;
                            GameData.timeLeft = Progress.current.getLevel() * 5 + 60;
                            GameData.targetScore = GameData.stageTargets[GameData.stageIndex];
                            setMode(2);
                            GameData.board.restart();

                            // The ten level bitmaps are released in the background. onFrameEnd
                            // requests the current one again with preloadAsync once it is found
                            // missing in mode 4.
                            ArrayList<Integer> list = new ArrayList<Integer>();
                            for (int i = 0; i < spriteIds.length; i++) {
                                list.add(spriteIds[i]);
                            }
                            BitmapCache.releaseAsync(list);
                        }
                        break;
                    }

                    case 7: {
                        LeftActionButton.setBounds(150,
                                sceneHeight - 40, 300, 80);
                        RightActionButton.setBounds(sceneWidth - 70,
                                sceneHeight - 40, 150, 80);
                        LeftActionButton.handleTouch(touchPoints);
                        RightActionButton.handleTouch(touchPoints);

                        if (LeftActionButton.isPressed()) {
                            addDisplayFlag(32768);
                        }
                        if (RightActionButton.isPressed()) {
                            addDisplayFlag(65536);
                        }

                        if (checkDisplayThrottle(32768)) {
                            // The stored best changes only when the score beats it, and the save
                            // happens before endLevel resets the modes.
                            if (Progress.current.getBest() < GameData.score) {
                                Progress.current.setBest(GameData.score);
                                Progress.current.save();
                            }
                            // endLevel sets quitDialog and pausePage to -1, mode 1 and
                            // GameState.tick 0 before the activity switch is requested.
                            endLevel();
                            BFFAActivity.instance.startModeThree();
                        }
                        if (checkDisplayThrottle(65536)) {
                            // Unlike the left button, the activity switch is requested before the
                            // best score is written.
                            BFFAActivity.instance.startModeTwo();
                            // The best score is saved, as on RETRY, only when it is beaten.
                            if (Progress.current.getBest() < GameData.score) {
                                Progress.current.setBest(GameData.score);
                                Progress.current.save();
                            }
                        }
                        break;
                    }

                    case 9: {
                        // In mode 9, pausePage selects the page. Values 0, 1 and 3 have no input
                        // here.
                        switch (GameState.pausePage) {
                            case 0:
                            case 1:
                            case 3:
                                break;
                            case 2: {
                                RightActionButton.setBounds(sceneWidth - 50,
                                        sceneHeight - 50, 80, 80);
                                LeftEdgeButton.setBounds(40, sceneHeight / 2,
                                        80, 80);
                                BottomButton.setBounds(sceneWidth - 40,
                                        sceneHeight / 2, 80, 80);

                                RightActionButton.handleTouch(touchPoints);
                                LeftEdgeButton.handleTouch(touchPoints);
                                BottomButton.handleTouch(touchPoints);

                                if (RightActionButton.isPressed()) {
                                    addDisplayFlag(65536);
                                }
                                if (LeftEdgeButton.isPressed()) {
                                    addDisplayFlag(4096);
                                }
                                if (BottomButton.isPressed()) {
                                    addDisplayFlag(8192);
                                }

                                if (checkDisplayThrottle(65536)) {
                                    // -1 is stored as pausePage and falls through to the default
                                    // menu list.
                                    setSubState(-1);
                                }
                                if (checkDisplayThrottle(4096)) {
                                    scrollTarget = 0;
                                }
                                if (checkDisplayThrottle(8192)) {
                                    scrollTarget = 800;
                                }
                                break;
                            }
                            default: {
                                // Only the touch stored under key 0 is tested here, and the menu
                                // does nothing on a frame with no such touch.
                                Point p = (Point) touchPoints.get(0);
                                if (p != null) {
                                    for (int i = 0; i < 3; i++) {
                                        // The touch is treated as a 1 by 1 box. Row i spans x from
                                        // sceneWidth/2 - 100 over 200 pixels and y from 135 + i *
                                        // 65 over 50, which gives tops of 135, 200 and 265. These
                                        // match the frames draw centres at 160, 225 and 290.
                                        if (Geometry.overlaps(p.x, p.y, 1, 1,
                                                sceneWidth / 2 - 100, 160 - 25
                                                        + i * 65, 200, 50)) {
                                            // The break means only the first row hit acts in a
                                            // frame. Through menuActions {0, 2, 3}, row 0 resumes
                                            // play, row 1 opens the scrolling page 2, and row 2
                                            // raises the quit overlay.
                                            setSubState(menuActions[i]);
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }

                    default:
                        break;
                }
                break;
            }
        }
    }

    @Override
    public final void draw(Canvas c, Paint p) {
        // These two layers are drawn in every mode, before the mode-specific layers.
        SpriteDrawer.draw(c, p, BitmapCache.getBitmap(31), 0, 0, 5);

        // flickerIds holds four 32s and then four 33s, and the index advances once per draw call,
        // so the image alternates every 4 draws in an 8-draw cycle.
        SpriteDrawer.draw(c, p, BitmapCache.getBitmap(flickerIds[flickerIndex]), 0,
                180, 7);
        flickerIndex++;
        if (flickerIndex >= flickerIds.length) flickerIndex = 0;

        switch (GameState.mode) {
            case 1: {
                // Page off is centred at sceneWidth/2 + off * 800 - scrollX. At scrollX 0 page 0
                // is centred; at 800 page 1 is centred and page 0 is 800 to the left.
                for (int off = 0; off < 2; off++) {
                    SpriteDrawer.draw(c, p, BitmapCache.getBitmap(20),
                            sceneWidth / 2 + off * 800 - scrollX, sceneHeight,
                            2);

                    SpriteDrawer.draw(c, p, BitmapCache.getBitmap(backgroundIds[off]),
                            sceneWidth / 2 + off * 800 - scrollX, sceneHeight / 2,
                            0);
                }

                // The exact tests hold because scrollX starts at 0 and moves in steps of 100
                // toward 0 or 800, so it lands on those values. The arrow points back toward the
                // other page.
                if (scrollX == 800) {
                    SpriteDrawer.draw(c, p, BitmapCache.getBitmap(64), 40, sceneHeight / 2,
                            0);
                }

                if (scrollX == 0) {
                    SpriteDrawer.drawMirrored(c, p, BitmapCache.getBitmap(64), sceneWidth - 40, sceneHeight / 2,
                            0);
                }

                // Bitmaps 16 and 78 share the position of the RightActionButton bounds set in
                // update, sceneWidth - 50 and sceneHeight - 50.
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(74), sceneWidth / 2, 5, 1);
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(16), sceneWidth - 50, sceneHeight - 50, 0);
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(78), sceneWidth - 50, sceneHeight - 50, 0);
                break;
            }
            case 2: {
                // slideY is added to the y position, so the panel starts 400 below its rest place
                // and rises 40 per draw.
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(26), sceneWidth / 2, sceneHeight + slideY, 2);
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(34), 0, sceneHeight, 7);
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(35), 0, sceneHeight, 7);

                // The numbers appear only once the panel is at rest. From 400 at 40 per draw, that
                // takes 10 draws.
                if (slideY <= 0) {
                    AssetLoader.drawNumber(c, p, BitmapCache.getBitmap(101),
                            GameData.stageIndex + 1, 462, 74, -5, 3);
                    AssetLoader.drawNumber(c, p, BitmapCache.getBitmap(101), GameData.timeLeft, 427,
                            152, -18, 2, 0);
                    AssetLoader.drawNumber(c, p, BitmapCache.getBitmap(101), GameData.targetScore,
                            495, 231, -22, 3, 0);
                } else {
                    slideY -= 40;
                }
                break;
            }
            case 4: {
                // The layer order matters: background widgets, the moving bitmap 43, the lower
                // frame 34, birds, sprites, the board, the frames 35, 37 and 36, effects, and the
                // HUD on top.
                for (Widget w : (ArrayList<Widget>) GameData.backgroundWidgets)
                    w.draw(c, p);

                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(43), movingX, spawnY, 0);
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(34), 0, sceneHeight, 7);

                for (Bird b : (ArrayList<Bird>) GameData.birds) b.draw(c, p);
                for (AnimatedSprite sp : (ArrayList<AnimatedSprite>) GameData.sprites) sp.draw(c, p);

                GameData.board.draw(c, p);

                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(35), 0, sceneHeight, 7);
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(37), 0, sceneHeight, 7);
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(36), sceneWidth, sceneHeight, 8);

                for (Widget w : (ArrayList<Widget>) GameData.effects) w.draw(c, p);

                // The three HUD panels sit at x = i * 120 + 70, which is 70, 190 and 310. That is
                // why each case repeats those x values.
                for (int i = 0; i < 3; i++) {
                    SpriteDrawer.draw(c, p, BitmapCache.getBitmap(39), i * 120 + 70, 0, 1);

                    switch (i) {
                        case 0:
                            SpriteDrawer.draw(c, p, BitmapCache.getBitmap(45), 70, 38, 0);
                            AssetLoader.drawNumber(c, p, BitmapCache.getBitmap(42), GameData.timeLeft, 70, 65, 5, 2, 0);
                            break;
                        case 1:
                            SpriteDrawer.draw(c, p, BitmapCache.getBitmap(41), 190, 38, 0);
                            AssetLoader.drawNumber(c, p, BitmapCache.getBitmap(42), GameData.score, 190, 65, 0, 3, 0);
                            break;
                        default:
                            SpriteDrawer.draw(c, p, BitmapCache.getBitmap(40), 310, 38, 0);
                            AssetLoader.drawNumber(c, p, BitmapCache.getBitmap(42), GameData.targetScore, 310, 65, 0, 3, 0);
                            break;
                    }
                }

                // Frame 0 of bitmap 44 is used only when both sound flags are on, the same test as
                // the toggle in update.
                if (AssetList.soundEnabled && AssetList.musicEnabled) {
                    AssetLoader.drawFrame(c, p, BitmapCache.getBitmap(44), 680, 40, 0, 2, 0);
                } else {
                    AssetLoader.drawFrame(c, p, BitmapCache.getBitmap(44), 680, 40, 1, 2, 0);
                }

                // Bitmaps 44 and 19 sit at 680,40 and 760,40, the centres of the two 40 by 40
                // buttons set in mode 4 of update.
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(19), 760, 40, 0);

                // The null check skips the level-up image while it is released or still loading
                // asynchronously. The level must stay between 0 and 9 because spriteIds has ten
                // entries.
                if (animating && BitmapCache.getBitmap(spriteIds[Progress.current.getLevel()]) != null) {
                    // The scale is animFrames[animIndex] / 12. For a 240-wide bitmap at value 6, w
                    // = 240 * 6 / 12 = 120, and it is drawn centred at sceneWidth/2, y 80.
                    int w = BitmapCache.getBitmap(spriteIds[Progress.current.getLevel()]).getWidth() * animFrames[animIndex] / 12;
                    int h = BitmapCache.getBitmap(spriteIds[Progress.current.getLevel()]).getHeight() * animFrames[animIndex] / 12;
                    AssetLoader.drawImage(c, p, BitmapCache.getBitmap(spriteIds[Progress.current.getLevel()]), sceneWidth / 2 - w / 2, 80 - h / 2, w, h);
                }
                break;
            }
            case 6: {
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(59), sceneWidth / 2, sceneHeight / 2, 0);
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(57), sceneWidth / 2, sceneHeight / 2, 0);

                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(100), 100, sceneHeight - 40, 0);
                break;
            }
            case 7: {
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(59), sceneWidth / 2, sceneHeight / 2, 0);
                // dropOffset pushes the title up and the two panels apart by the same amount.
                // setMode(7) sets it to 400, and it closes 40 per draw.
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(98), sceneWidth / 2, 40 - dropOffset, 0);

                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(60), sceneWidth / 2, sceneHeight / 2 - 10 - dropOffset, 2);
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(61), sceneWidth / 2, sceneHeight / 2 + 10 + dropOffset, 1);

                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(99), 150, sceneHeight - 40, 0);
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(21), sceneWidth - 70, sceneHeight - 40, 0);

                if (dropOffset <= 0) {
                    AssetLoader.drawNumber(c, p, BitmapCache.getBitmap(62), GameData.score, 481, 201, 0, 3, 0);
                    // The best shown is the larger of the stored best and the current score, even
                    // though nothing has been saved yet.
                    int best = Progress.current.getBest();
                    if (GameData.score > best) best = GameData.score;
                    AssetLoader.drawNumber(c, p, BitmapCache.getBitmap(62), best, 481, 278, 0, 3, 0);
                } else {
                    dropOffset -= 40;
                }
                break;
            }
            case 9: {
                switch (GameState.pausePage) {
                    case 0:
                    case 1:
                    case 3:
                        break;
                    // Page 2 repeats the two-page view of mode 1 with a different title bitmap and
                    // uses the same scrollX.
                    case 2: {
                        for (int off = 0; off < 2; off++) {
                            SpriteDrawer.draw(c, p, BitmapCache.getBitmap(20),
                                    sceneWidth / 2 + off * 800 - scrollX,
                                    sceneHeight, 2);

                            SpriteDrawer.draw(c, p, BitmapCache.getBitmap(backgroundIds[off]),
                                    sceneWidth / 2 + off * 800 - scrollX,
                                    sceneHeight / 2, 0);
                        }

                        if (scrollX == 800) {
                            SpriteDrawer.draw(c, p, BitmapCache.getBitmap(64), 40, sceneHeight / 2, 0);
                        }

                        if (scrollX == 0) {
                            SpriteDrawer.drawMirrored(c, p, BitmapCache.getBitmap(64), sceneWidth - 40, sceneHeight / 2, 0);
                        }

                        SpriteDrawer.draw(c, p, BitmapCache.getBitmap(69), sceneWidth / 2, 5, 1);
                        SpriteDrawer.draw(c, p, BitmapCache.getBitmap(16), sceneWidth - 50, sceneHeight - 50, 0);
                        SpriteDrawer.draw(c, p, BitmapCache.getBitmap(21), sceneWidth - 50, sceneHeight - 50, 0);
                        break;
                    }
                    default: {
                        SpriteDrawer.draw(c, p, BitmapCache.getBitmap(59), sceneWidth / 2, sceneHeight / 2, 0);
                        SpriteDrawer.draw(c, p, BitmapCache.getBitmap(67), sceneWidth / 2, 60, 0);
                        for (int i = 0; i < 3; i++) {
                            // The third argument of drawFrame is i, so each menu row shows its own
                            // frame of bitmap 66.
                            AssetLoader.drawFrame(c, p, BitmapCache.getBitmap(66), sceneWidth / 2, i * 65 + 160, i, 3, 0);
                        }
                        break;
                    }
                }
                break;
            }
            default:
                break;
        }

        switch (GameState.quitDialog) {
            case 0:
                // The dim layer paints black at alpha 200 over the whole scene. Alpha is set back
                // to 255 because the same Paint is used for the overlay sprites and for later
                // draws.
                p.setStyle(Paint.Style.FILL);
                p.setColor(Color.rgb(0, 0, 0));
                p.setAlpha(200);
                c.drawRect(new Rect(0, 0, sceneWidth, sceneHeight), p);
                p.setAlpha(255);
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(71), sceneWidth / 2, sceneHeight / 2 + 20, 0);
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(73), sceneWidth / 2, sceneHeight / 2, 0);
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(24), sceneWidth / 2 - 216, sceneHeight / 2 + 126, 0);
                SpriteDrawer.draw(c, p, BitmapCache.getBitmap(25), sceneWidth / 2 + 200, sceneHeight / 2 + 126, 0);
                break;
            default:
                break;
        }
    }

    /**
     * This is the index into animFrames while the level-up image is animating. It is set to 0 when
     * animating starts and again when it ends.
     */
    private int animIndex;
    /**
     * This counter is separate from GameState.mode.
     */
    private int frameCount = 0;
    /**
     * This is the number of frames until the next spawn burst. It starts at 100 and is drawn again
     * from Engine.random(100, 150) after each burst.
     */
    private int spawnInterval = 100;
    private int spawnBatch = 3;
    /**
     * These ids are indexed by Progress level. defaultIds also preloads them, and mode 6 releases
     * them.
     */
    private int[] spriteIds = {102, 103, 104, 105, 106, 107, 108, 109, 110, 111};

    /**
     * The 28 values set the level-up image scale in twelfths: it grows from 1 to 12, drops to 11,
     * then holds at 10 for 15 frames. The animation lasts 28 steps of onFrameEnd.
     */
    private int[] animFrames = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 11, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
    private boolean animating = false;

    private int flickerIndex = 0;
    private int[] flickerIds = {32, 32, 32, 32, 33, 33, 33, 33};

    /**
     * dropOffset and slideY count down from dropStart and slideStart, 400 each. setMode sets them
     * and draw counts them down.
     */
    private int dropOffset = 0;
    private int dropStart = 400;
    private int spawnY = 450;
    /**
     * movingX moves between 100 and 700 at moveSpeed pixels per frame, and movingRight holds its
     * direction.
     */
    private int movingX = 100;
    private int moveSpeed = 2;
    private boolean movingRight = true;
    private int slideY = 0;
    private int slideStart = 400;
    /**
     * scrollX is the current page offset and scrollTarget is the offset it moves toward.
     * scrollSpeed must divide 800 for the exact 0 and 800 tests in draw to be reached.
     */
    private int scrollX = 0;
    private int scrollTarget = 0;
    private int scrollSpeed = 100;

    private int[] backgroundIds = {112, 113};

    @Override
    public final void onFrameEnd() {
        // While the overlay is up, nothing advances, including the countdown. lastTickTime is not
        // moved, so on the first frame after the overlay closes one second can be taken at once,
        // but no more, since only one is taken per frame.
        switch (GameState.quitDialog) {
            case 0:
                break;
            default: {
                switch (GameState.mode) {
                    case 1: {
                        if (scrollX < scrollTarget) scrollX += scrollSpeed;
                        if (scrollX > scrollTarget) scrollX -= scrollSpeed;
                        break;
                    }
                    case 4: {
                        // The bird cap follows the stage and is kept between 1 and 4: stage 0
                        // gives 1, stage 2 gives 3, stage 6 gives 4. At most one bird is added per
                        // frame until the cap is reached.
                        int birdCap = GameData.stageIndex + 1;
                        if (birdCap <= 0) birdCap = 1;
                        if (birdCap >= 5) birdCap = 4;

                        if (GameData.birds.size() < birdCap)
                            GameData.birds.add(new Bird());

                        // Each element gets the live iterator, so an update can remove its own
                        // element through it while the list is being walked.
                        for (Iterator<Bird> it = GameData.birds.iterator(); it.hasNext();)
                            it.next().update(it);

                        for (Iterator<AnimatedSprite> it = GameData.sprites.iterator(); it.hasNext();)
                            it.next().update(it);

                        for (Iterator<Widget> it = GameData.effects.iterator(); it.hasNext();)
                            it.next().update(it);

                        for (Iterator<Widget> it = GameData.backgroundWidgets.iterator(); it.hasNext();)
                            it.next().update(it);

                        // This frameCount is the scene's own spawn timer and is separate from
                        // GameState.mode. A burst fires every 100 to 150 frames.
                        frameCount++;
                        if (frameCount >= spawnInterval) {
                            frameCount = 0;
                            spawnInterval = Engine.random(100, 150);

                            // the group count is drawn anew on every iteration
                            for (int g = 0; g < Engine.random(1, 3); g++) {
                                // Each group shares one random x, and its 2 to 4 effects stack
                                // downward from the bottom edge, 30 pixels apart.
                                int px = Engine.random(sceneWidth);
                                spawnBatch = Engine.random(2, 4);
                                for (int i = 0; i < spawnBatch; i++) {
                                    GameData.effects.add(new PathEffect(px, sceneHeight + i * 30));
                                }
                            }
                        }

                        // At 2 pixels per frame, one leg from 100 to 700 takes 300 frames. At an
                        // end, the frame that flips the direction does not move.
                        if (movingRight) {
                            if (movingX < 700) {
                                movingX += moveSpeed;
                            } else {
                                movingRight = false;
                            }
                        } else if (movingX > 100) {
                            movingX -= moveSpeed;
                        } else {
                            movingRight = true;
                        }

                        // An extra effect is spawned at the moving object whenever
                        // Engine.random(20) returns 0.
                        if (Engine.random(20) == 0) {
                            GameData.effects.add(new PathEffect(movingX, spawnY));
                        }

                        // A lastTickTime of 0 means no tick has been taken yet, so the first frame
                        // here only starts the clock.
                        if (lastTickTime == 0) {
                            lastTickTime = Engine.now();
                        }

                        // A second is taken when at least 1000 has passed on Engine.now since the
                        // last tick. The clamp keeps timeLeft from going negative.
                        if (GameData.timeLeft != 0 && Engine.now() - lastTickTime >= 1000) {
                            lastTickTime = Engine.now();
                            GameData.timeLeft--;
                            if (GameData.timeLeft < 0) GameData.timeLeft = 0;
                        }

                        // Running out of time wins: if the time ends on the same frame the target
                        // is reached, the mode becomes 7. Otherwise startLeaving is called on
                        // every frame while the score stays at or above the target.
                        if (GameData.timeLeft == 0) {
                            setMode(7);
                        } else if (GameData.score >= GameData.targetScore) {
                            GameData.board.startLeaving();
                        }

                        // The !animating test means a level-up starts only once. The level rises
                        // only after all 28 animation steps, and the next target is then read with
                        // the new level.
                        if (GameData.score >= GameData.levelTargets[Progress.current.getLevel()] && !animating) {
                            animating = true;
                            animIndex = 0;
                        }

                        if (animating) {
                            animIndex++;
                            if (animIndex >= animFrames.length) {
                                animIndex = 0;
                                animating = false;
                                Progress.current.setLevel(Progress.current.getLevel() + 1);
                            }
                        }

                        // After a level-up, or after mode 6 releases the bitmaps, the current
                        // level's bitmap is requested again here so that draw can show it once it
                        // has loaded.
                        if (BitmapCache.getBitmap(spriteIds[Progress.current.getLevel()]) == null) {
                            ArrayList<Integer> queued = new ArrayList<Integer>();
                            queued.add(spriteIds[Progress.current.getLevel()]);
                            BitmapCache.preloadAsync(queued);
                        }

                        // The board advances last, after the spawns, the countdown and the level
                        // checks for the frame.
                        GameData.board.advance();
                        break;
                    }
                    case 9:
                        switch (GameState.pausePage) {
                            case 2: {
                                // Pause page 2 scrolls exactly as mode 1 does and shares scrollX
                                // and scrollTarget with it.
                                if (scrollX < scrollTarget) scrollX += scrollSpeed;
                                if (scrollX > scrollTarget) scrollX -= scrollSpeed;
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
        }
    }

    /**
     * startGame preloads these bitmap ids. They include every id drawn by this scene apart from
     * bitmap 20, as well as the level ids 102 to 111 and the page ids 112 and 113.
     */
    private int defaultIds[] = {16, 19, 20, 21, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43,
            44, 45, 46, 47, 48, 49, 52, 53, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 69, 71, 73, 74, 75, 76,
            77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 100, 101, 102,
            103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113};

    /**
     * This maps menu rows to setSubState values: 0 resumes play, 2 selects pause page 2, and 3
     * raises the quit overlay.
     */
    private int[] menuActions = {0, 2, 3};

    /**
     * This list is cleared and refilled by startGame and then passed to releaseUnused by
     * releaseIds.
     */
    private ArrayList<Integer> pageIds = new ArrayList<Integer>();

    /**
     * This holds the Engine.now value at the last one-second tick, or 0 before the first tick.
     */
    private long lastTickTime = 0;

    /**
     * Bitmaps are loaded before the game data is reset. The starting 60 seconds equals the mode 6
     * formula at level 0, 0 * 5 + 60.
     */
    public final void startGame() {
        pageIds.clear();
        for (int id : defaultIds) {
            pageIds.add(id);
        }
        BitmapCache.preload(pageIds);

        GameData.birds.clear();
        GameData.sprites.clear();
        GameData.backgroundWidgets.clear();
        GameData.effects.clear();
        GameData.backgroundWidgets.add(new DriftingObjects());
        GameData.backgroundWidgets.add(new MovingSprites());
        GameData.score = 0;
        GameData.stageIndex = 0;
        GameData.timeLeft = 60;
        GameData.targetScore = GameData.stageTargets[GameData.stageIndex];
        GameData.board.restart();
        Progress.current.setLevel(0);
    }

    public final void releaseIds() {
        // This passes the list that startGame last filled. Before startGame runs, that list is
        // empty.
        BitmapCache.releaseUnused(pageIds);
    }

    /**
     * Only modes 2 and 7 reset an entry animation. Calling setMode(2) or setMode(7) again restarts
     * that animation from 400.
     */
    public final void setMode(int mode) {
        switch (mode) {
            case 2:
                slideY = slideStart;
                break;
            case 7:
                dropOffset = dropStart;
                break;
            default:
                break;
        }
        GameState.mode = mode;
    }

    /**
     * The order of the steps matters: the overlay is closed and pausePage is set to -1 through
     * setSubState before setMode(1), so the next mode 9 opens on the menu list.
     */
    public final void endLevel() {
        GameState.quitDialog = -1;
        setSubState(-1);
        setMode(1);
        GameState.tick = 0;
    }
}
