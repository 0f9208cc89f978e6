/*
 * Unit tests for Bird, AnimatedSprite and SwipeSlash that call update, launch, shoot and swipe
 * methods directly rather than stepping frames. These classes share static state in GameData and
 * Scene.touchPoints. The After method clears or restores that state so one test's sprites, effects
 * or touches don't reach the next. Reflection sets or reads the private fields direction,
 * multiShot and angle.
 */
package com.bf.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.bf.game.GameData;
import com.bf.save.Progress;
import com.jalnotia.bftool.render.Scene;
import com.jalnotia.bftool.widget.Widget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rules play rests on: a bird's hits by kind and its cargo, a creature's ten shots, the
 * slash's swipe heading and its bump arc.
 */
@RunWith(RobolectricTestRunner.class)
public class SpriteTest {

    /**
     * Holds the levelKinds table as it was before the test, so tests may replace
     * GameData.levelKinds and restore() can put it back.
     */
    private final int[][] levelKinds = GameData.levelKinds;

    @After
    public void restore() {
        GameData.levelKinds = levelKinds;
        GameData.sprites.clear();
        GameData.effects.clear();
        Scene.touchPoints.clear();
    }

    /**
     * Updates the widget as GameScene does, through an iterator of the list holding it; answers
     * whether it is still there.
     */
    static boolean updates(Widget widget, int count) {
        // The widget sits in a one-element list so update can remove it through the iterator, as
        // the scene's loop does. The loop stops once the list is empty, and the result tells
        // whether the widget survived count updates.
        ArrayList list = new ArrayList();
        list.add(widget);
        for (int i = 0; i < count && !list.isEmpty(); i++) {
            Iterator it = list.iterator();
            // next() has to come before update, because Iterator.remove throws
            // IllegalStateException before the first next().
            it.next();
            widget.update(it);
        }
        return !list.isEmpty();
    }

    @Test
    public void birdReleasesItsCargoOnceAfterTwoOrThreeHitsByKind() throws Exception {
        Progress.current = new Progress();
        for (int kind = 0; kind < 3; kind++) {
            // Each pass uses a one-level table holding only this kind.
            GameData.levelKinds = new int[][]{{kind}};
            GameData.sprites.clear();
            Bird bird = new Bird();
            bird.launch();
            bird.launch();
            // After two launches the count starts at 1. Each loop pass runs 22 updates, launches
            // once more and adds a hit, until cargo appears in GameData.sprites: at 2 hits for
            // kinds 0 and 1, at 3 for kind 2.
            int hits = 1;
            while (GameData.sprites.isEmpty()) {
                updates(bird, 22);
                bird.launch();
                hits++;
            }
            assertEquals("kind " + kind, kind == 2 ? 3 : 2, hits);
            int cargo = GameData.sprites.size();
            assertTrue(cargo == 1 || cargo == 2);
            // After the release, the bird is still there through 9 more updates and is removed on
            // the next one.
            assertTrue("falling", updates(bird, 9));
            assertFalse("faded out", updates(bird, 1));
        }
        GameData.sprites.clear();
        Bird bird = new Bird();
        // Setting direction and multiShot to 1 by reflection gives the case the comment below
        // describes: flying right, with two creatures released.
        for (String name : new String[]{"direction", "multiShot"}) {
            Field field = Bird.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(bird, 1);
        }
        bird.posX = 100;
        while (GameData.sprites.isEmpty()) {
            updates(bird, 22);
            bird.launch();
        }
        // Flying right, the two creatures are drawn mirrored, at -40 and +40 from the bird.
        assertEquals("released where drawn", bird.posX + 40, ((AnimatedSprite) GameData.sprites.get(0)).posX);
        assertEquals(bird.posX - 40, ((AnimatedSprite) GameData.sprites.get(1)).posX);
    }

    @Test
    public void creatureScoresOnItsTenthShotOnly() {
        // Nine shots from the right score nothing, the tenth (from the left) scores 1, and an
        // eleventh adds nothing more.
        GameData.score = 0;
        AnimatedSprite creature = new AnimatedSprite(0, 400, 200);
        for (int shot = 1; shot < 10; shot++) {
            creature.shootRight();
        }
        assertEquals(0, GameData.score);
        creature.shootLeft();
        assertEquals(1, GameData.score);
        creature.shootRight();
        assertEquals(1, GameData.score);
    }

    /**
     * Puts finger 0 at (x, y) in the shared touch map and lets the slash read it, as one frame's
     * tracking would.
     */
    static void finger(SwipeSlash slash, int x, int y) {
        Scene.touchPoints.put(0, new Point(x, y));
        slash.trackSwipe();
    }

    @Test
    public void swipeHeadingIsClockwiseFromUp() throws Exception {
        SwipeSlash slash = new SwipeSlash();
        slash.posX = 400;
        slash.posY = 240;
        Field angle = SwipeSlash.class.getDeclaredField("angle");
        angle.setAccessible(true);
        int x = 400;
        int y = 240;
        finger(slash, x, y);
        // Each row is dx, dy and the expected heading in degrees, measured clockwise from up, with
        // screen y growing downward. So (3, -3) gives 45, (0, -3) gives 0 and (-3, 0) gives 270,
        // while a zero move gives -1.
        int[][] moves = {{3, -3, 45}, {3, 3, 135}, {-3, 3, 225}, {-3, -3, 315}, {0, 0, -1}, {0, -3, 0}, {-3, 0, 270}};
        for (int[] move : moves) {
            x += move[0];
            y += move[1];
            finger(slash, x, y);
            assertEquals(move[2], angle.get(slash));
        }
    }

    @Test
    public void upwardBumpThrowsTheSlashInAnArcTowardTheFinger() {
        Scene.sceneWidth = 800;
        SwipeSlash slash = new SwipeSlash();
        slash.posX = 400;
        slash.posY = 170;
        finger(slash, 400, 170);
        finger(slash, 400, 170);
        // A finger moved 20 right and 25 up drags the slash: x follows to 420, and y ends at 150.
        finger(slash, 420, 145);
        slash.advance();
        assertEquals("25 px up is no bump", 420, slash.posX);
        assertEquals(150, slash.posY);
        // The finger drops to y 240 and then jumps to (450, 140), a 100 px rise, which puts the
        // slash at (450, 150).
        finger(slash, 400, 240);
        slash.advance();
        finger(slash, 450, 140);
        slash.advance();
        assertEquals(450, slash.posX);
        assertEquals(150, slash.posY);
        Scene.touchPoints.clear();
        // With no fingers down, 21 frames of the throw move the slash 158 px right and 76 px down,
        // and leave two entries in GameData.effects.
        for (int i = 0; i < 21; i++) {
            slash.trackSwipe();
            slash.advance();
        }
        assertEquals(450 + 158, slash.posX);
        assertEquals(150 + 4 + 72, slash.posY);
        assertEquals(2, GameData.effects.size());
        slash.advance();
        finger(slash, 100, 300);
        slash.advance();
        finger(slash, 100, 300);
        slash.advance();
        assertEquals("a touch away from the slash does not grab it", 450 + 158, slash.posX);
    }
}
