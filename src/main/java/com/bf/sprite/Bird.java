/*
 * Models one flying target from spawn to removal. The constructor picks a random side, kind and
 * one- or two-item cargo. update moves the bird across the screen with bobbing and flap jolts.
 * draw renders cargo, body, wings and, for kind 1, a spinning effect. launch is the hit entry
 * point that SwipeSlash calls for each bird its swipe segment crosses. The bird goes through state
 * 0, then 1, then 2, the fall. An accepted hit starts a 22-tick flap during which further hits are
 * ignored. update must receive the Iterator positioned on this bird, because leaving the screen or
 * finishing the fade removes it through that iterator.
 */
package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.Engine;
import com.bf.game.GameData;
import com.bf.save.Progress;

import java.util.Iterator;

/**
 * A flying target that crosses the screen carrying one or two AnimatedSprite items. Each accepted
 * swipe hit counts down hitsLeft. When none are left it releases the items and fades out
 * while dropping.
 */
public final class Bird extends com.jalnotia.bftool.widget.Widget {

    /**
     * Single-item cargo as { item kind, x offset, y offset } relative to the bird's drawn
     * position. The -1 kind is replaced in the constructor when multiShot is 0, and this array is
     * read only in that case. Index 0 also selects the AnimatedSprite.frameIds row drawn while the
     * item is carried.
     */
    private int[] spawnOffsets = { -1, 0, -17 };
    /**
     * Two-item cargo, one row per item in the same { kind, x, y } layout, 40 px either side of the
     * bird. Both kinds are randomized only when multiShot is nonzero. For a right-flying bird the
     * x offset is subtracted, so the pair swaps sides.
     */
    private int[][] spawnPatterns = { { -1, -40, -20 }, { -1, 40, -15 } };
    /**
     * 0 carries the single item from spawnOffsets; any other value carries both rows of
     * spawnPatterns.
     */
    private int multiShot;

    /**
     * Hit box as { left, top, width, height } that SwipeSlash tests swipes against. update
     * recomputes left and top so the 150 by 30 box is centered on posX and ends at posY, without
     * the bob offset.
     */
    public int[] bounds = { 0, 0, 150, 30 };

    private int hitsLeft;
    /**
     * Hits required per kind, so kind must be 0 to 2; birdImages has the same three entries.
     */
    private static int[] hitsNeeded = { 2, 2, 3 };
    /**
     * 0 enters from the right and flies left, 1 enters from the left and flies right. It also
     * chooses between the normal and mirrored draw calls.
     */
    private int direction;
    private int speed;

    // Vertical bobbing applied while flying
    private static int[] bobOffsets = { 0, -1, -2, -3, -4, -5, -6, -7, -6, -5,
        -4, -3, -2, -1, 0, 0, -1, -2, -3, -4, -5, -6, -7, -8, -9, -8, -7, -6,
        -5, -4, -3, -2, -1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    // Vertical jolt applied after being hit
    private static int[] flapOffsets = { -6, -5, -4, -3, -2, -1, 0, 1, 2, 3, 4,
        5, 6, 5, 4, 3, 2, -2, -3, -4, -5, 0 };

    /**
     * Index into bobOffsets; it is incremented before use, so entry 0 is first shown only after a
     * wrap.
     */
    private int bobIndex = 0;
    /**
     * Position in flapOffsets while flapping; each accepted hit restarts it at 0.
     */
    private int waveIndex;

    /**
     * 0 and 1 are flying states, with 1 reached after enough hits in launch; 2 is falling and
     * fading. The value is also passed as the bird image frame and used as the index into
     * effectImages.
     */
    private int state = 0;

    /**
     * Set for the length of flapOffsets after each accepted hit. While it is set, launch ignores
     * hits and draw hides the wings.
     */
    private boolean flapping;
    /**
     * Per-wingFrame vertical and horizontal shift of the wing images. At wingFrame 5 the wings sit
     * 10 px further along x and the first wing 5 px lower.
     */
    private int wingRise;
    private int wingSpread;

    /**
     * Cleared when the last hit lands, so a falling bird cannot be hit again.
     */
    private boolean active = false;
    private int kind;
    /**
     * Maps the 6-step wingFrame counter to wing image frames, holding each of frames 0, 1 and 2
     * for two ticks.
     */
    private int[] wingFrames;
    /**
     * Bitmap ids per kind, fetched through BitmapCache.
     */
    private static int[] birdImages = { 52, 53, 55 };
    private int wingFrame;

    /**
     * Effect bitmap ids indexed by state, drawn only for kind 1.
     */
    private static int[] effectImages = { 75, 76, 77 };
    /**
     * Spin of that effect in degrees. update advances it by 50 per flying tick, giving 0, 50, ...,
     * 350, then 40.
     */
    private int rotation;

    private int offsetX;
    /**
     * Current bob displacement from bobOffsets. It is added to posY for drawing and for where
     * released items start, but not to bounds.
     */
    private int offsetY;

    /**
     * Row of fadeTable in use during the fall; update advances it and draw applies it.
     */
    private int fadeIndex;
    // Each entry: { vertical drop, alpha }
    private int[][] fadeTable = { { 2, 255 }, { 2, 220 }, { 2, 180 },
        { 2, 160 }, { 2, 140 }, { 2, 120 }, { 1, 100 }, { 1, 80 },
        { 1, 60 }, { 1, 0 } };

    /**
     * The starting side, kind, cargo and speed are all random. hitsLeft is set last because it
     * depends on kind.
     */
    public Bird() {
        wingFrame = 0;
        wingFrames = (new int[] { 0, 0, 1, 1, 2, 2 });
        wingSpread = 2;
        wingRise = 1;
        active = false;
        rotation = 0;
        waveIndex = 0;
        flapping = false;
        active = true;
        // The switch below places the bird for cases 0 and 1, and update uses the same value for
        // the flight direction.
        direction = Engine.random(2);
        // Levels at or past the last row of levelKinds use that last row, so later levels keep
        // drawing from the final set. For example, with five rows, level 7 picks from row 4.
        if (Progress.current.getLevel() < GameData.levelKinds.length - 1) {
            kind = GameData.levelKinds[Progress.current.getLevel()][Engine.random(GameData.levelKinds[Progress.current.getLevel()].length)];
        }
        else {
            kind = GameData.levelKinds[GameData.levelKinds.length - 1][Engine.random(GameData.levelKinds[GameData.levelKinds.length
                - 1].length)];
        }
        // Chooses one or two carried items; only the table that will actually be used gets random
        // item kinds.
        multiShot = Engine.random(2);
        if (multiShot == 0) {
            spawnOffsets[0] = Engine.random(3);
        }
        else {
            spawnPatterns[0][0] = Engine.random(3);
            spawnPatterns[1][0] = Engine.random(3);
        }
        // Horizontal pixels moved per update.
        speed = Engine.random(3, 7);
        posY = 170;
        switch (direction) {
            case 0:
                // Starts off the right edge; update removes the bird once posX drops below -150.
                posX = Engine.random(900, 950);
                break;

            case 1:
                // Starts left of the screen at -100 minus a random amount; update removes the bird
                // once posX passes 950.
                posX = -100 - Engine.random(50);
                break;
        }
        fadeIndex = 0;
        // Set after kind is chosen because hitsNeeded is indexed by kind.
        hitsLeft = hitsNeeded[kind];
    }

    /**
     * Registers one swipe hit: decrements hitsLeft, starts the flap jolt and plays the hit sound.
     * On the last hit it switches to state 2 and adds the carried items to GameData.sprites as
     * AnimatedSprite objects at their drawn positions. With hitsNeeded 2, the first hit leaves 1,
     * which is at most 2 / 2, so state becomes 1; the second hit leaves 0 and drops the bird.
     */
    public final void launch() {
        // Hits on an inactive bird or during a flap are ignored, so the same swipe cannot count
        // again until the flap ends.
        if (!active || flapping) {
            return;
        }
        flapping = true;
        // Restarting at index 0 works because flapOffsets sums to zero, so posY ends each flap
        // where it began.
        waveIndex = 0;
        hitsLeft--;
        switch (state) {
            case 0:
                // With 3 hits needed: the first hit leaves 2 and stays in state 0, the second leaves
                // 1 and moves to state 1, the third leaves 0 and drops.
                if (hitsLeft <= hitsNeeded[kind] / 2) {
                    state = 1;
                }
                // fall through

            case 1:
                // Reached by fall-through too, so a hit that enters state 1 with hitsLeft already
                // at 0 drops the bird in the same call.
                if (hitsLeft <= 0 && active) {
                    active = false;
                    state = 2;
                    // Released sprites start where the carried images were drawn: bird position
                    // plus bob offset plus the item offset, its x mirrored for a right-flying bird.
                    switch (direction) {
                        case 0:
                            if (multiShot == 0) {
                                GameData.sprites
                                    .add(new AnimatedSprite(
                                        spawnOffsets[0], posX
                                            + offsetX
                                            + spawnOffsets[1], posY
                                            + offsetY
                                            + spawnOffsets[2]));
                            }
                            else {
                                for (int i = 0; i < spawnPatterns.length; i++) {
                                    GameData.sprites
                                        .add(new AnimatedSprite(
                                            spawnPatterns[i][0], posX
                                                + offsetX
                                                + spawnPatterns[i][1], posY
                                                + offsetY
                                                + spawnPatterns[i][2]));
                                }
                                break;
                            }
                            break;

                        case 1:
                            // The single item's x offset is 0, so adding it here matches the
                            // mirrored drawing without negation.
                            if (multiShot == 0) {
                                GameData.sprites
                                    .add(new AnimatedSprite(
                                        spawnOffsets[0], posX
                                            + offsetX
                                            + spawnOffsets[1], posY
                                            + offsetY
                                            + spawnOffsets[2]));
                            }
                            else {
                                // x offset subtracted to match the mirrored positions used in
                                // draw.
                                for (int i = 0; i < spawnPatterns.length; i++) {
                                    GameData.sprites
                                        .add(new AnimatedSprite(
                                            spawnPatterns[i][0], posX
                                                + offsetX
                                                - spawnPatterns[i][1], posY
                                                + offsetY
                                                + spawnPatterns[i][2]));
                                }
                            }
                            break;
                    }
                }
                break;

            default:
                break;
        }
        // Played for every accepted hit, including the one that drops the bird.
        com.bf.audio.SoundManager.instance
            .playSound(com.bf.audio.SoundId.HIT);
    }

    /**
     * Draws the cargo first, then the body, then the wings when not flapping, then the kind 1
     * effect, so later images cover earlier ones. Direction 0 uses the transformed and normal draw
     * calls; direction 1 uses the plain and mirrored ones, with wing and effect x offsets negated.
     * State 2 draws only the body and effect while dropping and fading them.
     */
    @Override
    public final void draw(Canvas canvas, Paint paint) {
        switch (state) {
            default:
                break;

            case 0:
            case 1:
                switch (direction) {
                    default:
                        break;

                    case 0:
                        if (multiShot == 0) {
                            // A carried item is shown as frame 0 of its frameIds row.
                            com.jalnotia.bftool.text.SpriteDrawer
                                .draw(
                                    canvas,
                                    paint,
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(AnimatedSprite.frameIds[spawnOffsets[0]][0]),
                                    posX + offsetX
                                        + spawnOffsets[1], posY
                                        + offsetY
                                        + spawnOffsets[2],
                                    2);
                        }
                        else {
                            for (int i = 0; i < spawnPatterns.length; i++) {
                                com.jalnotia.bftool.text.SpriteDrawer
                                    .draw(
                                        canvas,
                                        paint,
                                        com.jalnotia.bftool.cache.BitmapCache
                                            .getBitmap(AnimatedSprite.frameIds[spawnPatterns[i][0]][0]),
                                        posX + offsetX
                                            + spawnPatterns[i][1],
                                        posY + offsetY
                                            + spawnPatterns[i][2],
                                        2);
                            }

                        }
                        // state goes in the same argument as the wing frame index below, so each
                        // state shows its own frame of the bird image.
                        com.jalnotia.bftool.util
                            .AssetLoader
                            .drawFrameTransformed(
                                canvas,
                                paint,
                                com.jalnotia.bftool.cache.BitmapCache
                                    .getBitmap(birdImages[kind]),
                                posX + offsetX, posY
                                    + offsetY, state, 3, 2,
                                4);
                        // Wings are hidden during a flap.
                        if (!flapping) {
                            // First wing 60 px to the left of the body, shifted by wingSpread and
                            // wingRise for each wingFrame step.
                            com.jalnotia.bftool.util
                                .AssetLoader
                                .drawFrameTransformed(
                                    canvas,
                                    paint,
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(29),
                                    posX
                                        + offsetX
                                        - 60
                                        + wingSpread
                                        * wingFrame,
                                    posY
                                        + offsetY
                                        + wingRise
                                        * wingFrame,
                                    wingFrames[wingFrame], 3,
                                    2, 4);
                            // Second wing 90 px to the right, shifted only along x.
                            com.jalnotia.bftool.util
                                .AssetLoader
                                .drawFrameTransformed(
                                    canvas,
                                    paint,
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(30),
                                    posX
                                        + offsetX
                                        + 90
                                        + wingSpread
                                        * wingFrame,
                                    posY + offsetY,
                                    wingFrames[wingFrame], 3,
                                    2, 4);
                        }
                        // The effect is rotated about its own center by rotation, placed 65 px
                        // along x from the body and 10 px above it.
                        if (kind == 1) {
                            com.jalnotia.bftool.text.SpriteDrawer
                                .drawNormal(
                                    canvas,
                                    paint,
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(effectImages[state]),
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(effectImages[state])
                                        .getWidth()
                                        / 2,
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(effectImages[state])
                                        .getHeight()
                                        / 2,
                                    rotation, posX
                                        + offsetX
                                        + 65, posY
                                        + offsetY - 10);
                        }
                        break;

                    case 1:
                        if (multiShot == 0) {
                            com.jalnotia.bftool.text.SpriteDrawer
                                .drawMirrored(
                                    canvas,
                                    paint,
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(AnimatedSprite.frameIds[spawnOffsets[0]][0]),
                                    posX + offsetX
                                        + spawnOffsets[1], posY
                                        + offsetY
                                        + spawnOffsets[2],
                                    2);
                        }
                        else {
                            for (int i = 0; i < spawnPatterns.length; i++) {
                                com.jalnotia.bftool.text.SpriteDrawer
                                    .drawMirrored(
                                        canvas,
                                        paint,
                                        com.jalnotia.bftool.cache.BitmapCache
                                            .getBitmap(AnimatedSprite.frameIds[spawnPatterns[i][0]][0]),
                                        posX + offsetX
                                            - spawnPatterns[i][1],
                                        posY + offsetY
                                            + spawnPatterns[i][2],
                                        2);
                            }

                        }
                        com.jalnotia.bftool.util
                            .AssetLoader
                            .drawFrame(
                                canvas,
                                paint,
                                com.jalnotia.bftool.cache.BitmapCache
                                    .getBitmap(birdImages[kind]),
                                posX + offsetX, posY
                                    + offsetY, state, 3, 2);
                        if (!flapping) {
                            // Mirrored layout: the wing offsets and the wingSpread shift change
                            // sign relative to direction 0.
                            com.jalnotia.bftool.util
                                .AssetLoader
                                .drawFrame(
                                    canvas,
                                    paint,
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(29),
                                    posX
                                        + offsetX
                                        + 60
                                        - wingSpread
                                        * wingFrame,
                                    posY
                                        + offsetY
                                        + wingRise
                                        * wingFrame,
                                    wingFrames[wingFrame], 3,
                                    2);
                            com.jalnotia.bftool.util
                                .AssetLoader
                                .drawFrame(
                                    canvas,
                                    paint,
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(30),
                                    posX
                                        + offsetX
                                        - 90
                                        - wingSpread
                                        * wingFrame,
                                    posY + offsetY,
                                    wingFrames[wingFrame], 3,
                                    2);
                        }
                        if (kind == 1) {
                            com.jalnotia.bftool.text.SpriteDrawer
                                .drawMirrored(
                                    canvas,
                                    paint,
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(effectImages[state]),
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(effectImages[state])
                                        .getWidth()
                                        / 2,
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(effectImages[state])
                                        .getHeight()
                                        / 2,
                                    rotation, posX
                                        + offsetX
                                        - 65, posY
                                        + offsetY - 10);
                        }
                        break;
                }
                break;

            case 2:
                // Alpha and drop come from the same fadeTable row. posY changes here in draw while
                // update moves the row forward, so one draw per update gives a total fall of 16
                // px.
                paint.setAlpha(fadeTable[fadeIndex][1]);
                posY += fadeTable[fadeIndex][0];
                switch (direction) {
                    case 0:
                        com.jalnotia.bftool.util
                            .AssetLoader
                            .drawFrameTransformed(
                                canvas,
                                paint,
                                com.jalnotia.bftool.cache.BitmapCache
                                    .getBitmap(birdImages[kind]),
                                posX + offsetX, posY
                                    + offsetY, state, 3, 2,
                                4);
                        if (kind == 1) {
                            com.jalnotia.bftool.text.SpriteDrawer
                                .drawNormal(
                                    canvas,
                                    paint,
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(effectImages[state]),
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(effectImages[state])
                                        .getWidth()
                                        / 2,
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(effectImages[state])
                                        .getHeight()
                                        / 2,
                                    rotation, posX
                                        + offsetX
                                        + 65, posY
                                        + offsetY - 10);
                        }
                        break;

                    case 1:
                        com.jalnotia.bftool.util
                            .AssetLoader
                            .drawFrame(
                                canvas,
                                paint,
                                com.jalnotia.bftool.cache.BitmapCache
                                    .getBitmap(birdImages[kind]),
                                posX + offsetX, posY
                                    + offsetY, state, 3, 2);
                        if (kind == 1) {
                            com.jalnotia.bftool.text.SpriteDrawer
                                .drawMirrored(
                                    canvas,
                                    paint,
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(effectImages[state]),
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(effectImages[state])
                                        .getWidth()
                                        / 2,
                                    com.jalnotia.bftool.cache.BitmapCache
                                        .getBitmap(effectImages[state])
                                        .getHeight()
                                        / 2,
                                    rotation, posX
                                        + offsetX
                                        - 65, posY
                                        + offsetY - 10);
                        }
                        break;
                }
                // Restores full opacity so the shared Paint does not fade whatever is drawn next.
                paint.setAlpha(255);
                break;
        }
    }

    /**
     * Advances one tick. The argument must be the Iterator over the collection holding this bird,
     * currently on this bird, since removal goes through it.
     */
    @Override
    public final void update(Object it) {
        switch (state) {
            default:
                break;

            case 0:
            case 1:
                bobIndex++;
                if (bobIndex >= bobOffsets.length) {
                    bobIndex = 0;
                }
                // The bob offset is set, not accumulated, so the bird bobs around posY; flap jolts
                // below change posY itself.
                offsetY = bobOffsets[bobIndex];
                switch (direction) {
                    default:
                        break;

                    case 0:
                        posX -= speed;
                        // Once removed, the rest of this tick still runs on the detached bird.
                        if (posX < -150) {
                            ((Iterator) it).remove();
                        }
                        break;

                    case 1:
                        posX += speed;
                        if (posX > 950) {
                            ((Iterator) it).remove();
                        }
                        break;
                }
                if (flapping) {
                    // The flap jolt accumulates into posY. It rises up to 21 px, returns, dips 14
                    // px below and ends level after 22 ticks.
                    posY += flapOffsets[waveIndex];
                    waveIndex++;
                    // Ending the flap re-enables hits in launch and wing drawing.
                    if (waveIndex >= flapOffsets.length) {
                        waveIndex = 0;
                        flapping = false;
                    }
                }
                // For example, posX 400 and posY 170 give a box with left 325 and top 140, 150
                // wide and 30 high.
                bounds[0] = posX - bounds[2] / 2;
                bounds[1] = posY - bounds[3];
                if (kind == 1) {
                    rotation = (rotation + 360 + 50) % 360;
                }
                wingFrame++;
                if (wingFrame >= wingFrames.length) {
                    wingFrame = 0;
                }
                break;

            case 2:
                // fadeTable has ten rows, so the bird is removed on the tenth update in state 2,
                // after the alpha 0 row.
                fadeIndex++;
                if (fadeIndex >= fadeTable.length) {
                    fadeIndex = 0;
                    ((Iterator) it).remove();
                }
                break;
        }
    }
}
