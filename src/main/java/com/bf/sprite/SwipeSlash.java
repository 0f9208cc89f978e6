/*
 * Implements a touch-driven blade. restart slides it in to (400, 240). trackSwipe samples touch
 * point 0 into prevPoint and lastPoint and derives the draw angle from their difference. advance
 * moves the blade each tick and tests the latest segment against GameData.sprites and
 * GameData.birds. A fast upward flick above y 150 starts a twelve-step arc left or right, then a
 * nine-step drop, after which the points are cleared and the blade follows the finger again.
 * startLeaving slides it to x 850 and then switches modeThree to mode 6. update does nothing, so
 * advance must be driven separately each tick.
 */
package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.bf.fksy.BFFAActivity;
import com.bf.effects.FlickerEffect;
import com.bf.game.GameData;

import java.util.ArrayList;

public final class SwipeSlash extends com.jalnotia.bftool.widget.Widget {
	
	/**
	 * Arrival target. From x -50 at 25 px per tick, the blade reaches x 400 in 18 ticks, and y
	 * already starts at 240.
	 */
	private final int targetX = 400;
    private final int targetY = 240;
    private boolean arriving = false;
    private boolean leaving = false;
    private final int exitX = 850;
    private final int step = 25;
    /**
     * The two latest touch samples, forming the swipe segment used for hit tests and the angle.
     * prevPoint stays null until a second sample arrives and is cleared when the touch lifts.
     */
    private Point prevPoint;
    private Point lastPoint;
    /**
     * 0 follows the finger and hits targets, 1 arcs left, 2 arcs right; trackSwipe reads touches
     * only in phase 0.
     */
    private int phase = 0;
    /**
     * Step in the current arc table; reset to 0 when an arc starts.
     */
    private int segment = 0;
    
    /**
     * Degrees turned per arc step and per drop step: 12 arc steps turn 156 degrees, and 9 drop
     * steps swing back 36.
     */
    private int turnRate;
    private int swingRate;
    /**
     * Per-step { dx, dy } for the leftward arc. x totals -158, and y rises 70 then falls 74,
     * netting +4.
     */
    private int[][] leftArcOffsets = {
        { -2, -4 }, { -5, -19 }, { -12, -21 },
        { -15, -15 }, { -18, -8 }, { -21, -3 }, { -19, 0 },
        { -20, 8 }, { -17, 12 }, { -13, 18 }, { -12, 18 }, { -4, 18 }
    };
    /**
     * Mirror of leftArcOffsets: x totals +158 and angle rises by 156.
     */
    private int[][] rightArcOffsets = {
        { 2, -4 }, { 5, -19 }, { 12, -21 },
        { 15, -15 }, { 18, -8 }, { 21, -3 }, { 19, 0 },
        { 20, 8 }, { 17, 12 }, { 13, 18 }, { 12, 18 }, { 4, 18 }
    };

    /**
     * Step in fallSteps during the drop after an arc.
     */
    private int dropStep = 0;
    /**
     * Downward pixels per drop step, 72 in total.
     */
    private int[] fallSteps = { 12, 11, 10, 9, 8, 7, 6, 5, 4 };
    /**
     * Bitmap ids cycled by advance, each held for four ticks.
     */
    private int[] frames;
    private int frameIndex;
    /**
     * Blade heading in degrees: 0 is up and 90 is right, clockwise. It is set by trackSwipe or the
     * arc phases, and resets to 90.
     */
    private int angle;

    public SwipeSlash() {
        turnRate = 13;
        swingRate = 4;
        frames = new int[] {
            47, 47, 47, 47, 48, 48, 48, 48, 49, 49, 49, 49
        };
        frameIndex = 0;
        angle = 90;
    }

    /**
     * Begins the slide-in from (-50, 240) and cancels any leaving. The arriving check keeps a
     * second call during the slide from snapping the blade back. Clearing the points means the
     * next swipe must start on the blade.
     */
    public final void restart() {
        leaving = false;
        if (!arriving) {
            arriving = true;
            posX = -50;
            posY = 240;
            phase = 0;
            angle = 90;
            prevPoint = null;
            lastPoint = null;
        }
    }

    /**
     * Angles strictly between 0 and 180 use drawMirrored. Others use drawNormal with 360 -
     * angle, which includes -1 from a stationary sample.
     */
    @Override
    public final void draw(Canvas canvas, Paint paint) {
        // For example, angle 45 (up-right) is mirrored at 45, while angle 270 (left) is drawn
        // normally at 90.
        if (angle <= 0 || angle >= 180) {
            com.jalnotia.bftool.text.SpriteDrawer.drawNormal(
                canvas,
                paint,
                com.jalnotia.bftool.cache.BitmapCache
                    .getBitmap(frames[frameIndex]),
                com.jalnotia.bftool.cache.BitmapCache
                    .getBitmap(frames[frameIndex]).getWidth() / 2,
                com.jalnotia.bftool.cache.BitmapCache
                    .getBitmap(frames[frameIndex]).getHeight() / 2,
                360 - angle, posX, posY);
        } else {
            com.jalnotia.bftool.text.SpriteDrawer.drawMirrored(
                canvas,
                paint,
                com.jalnotia.bftool.cache.BitmapCache
                    .getBitmap(frames[frameIndex]),
                com.jalnotia.bftool.cache.BitmapCache
                    .getBitmap(frames[frameIndex]).getWidth() / 2,
                com.jalnotia.bftool.cache.BitmapCache
                    .getBitmap(frames[frameIndex]).getHeight() / 2,
                angle, posX, posY);
        }
    }

    /**
     * All movement happens in advance.
     */
    @Override
    public final void update(Object _it) {}

    /**
     * Starts the slide to exitX with posY kept. Repeated calls do not reset it, and clearing the
     * points ends any swipe in progress.
     */
    public final void startLeaving() {
        if (!leaving) {
            leaving = true;
            phase = 0;
            angle = 90;
            prevPoint = null;
            lastPoint = null;
        }
    }

    /**
     * Samples the first touch point once. While prevPoint is null, the touch must fall in the 60
     * by 60 box centered on the blade; after that, any position is followed. Each new sample
     * shifts lastPoint into prevPoint and turns their difference into angle.
     */
    public final void trackSwipe() {
        if (arriving || leaving) {
            return;
        }
        Point p = (Point) com.jalnotia.bftool.render.Scene.touchPoints
            .get(0);
        // Only phase 0 is handled, so samples during an arc are ignored and the points are left as
        // they are.
        switch (phase) {
            case 0:
                if (p != null) {
                    if (prevPoint != null || com.jalnotia.bftool.text.Geometry
                        .overlaps(p.x, p.y, 1, 1, posX - 30, posY
                            - 30, 60, 60)) {
                        // The first sample only records a point; a direction needs two.
                        if (lastPoint == null) {
                            lastPoint = new Point(p.x, p.y);
                        } else {
                            prevPoint = new Point(lastPoint.x,
                                lastPoint.y);
                            lastPoint = new Point(p.x, p.y);
                            Point vec = new Point(lastPoint.x
                                - prevPoint.x, lastPoint.y
                                - prevPoint.y);
                            // For example, a move of (3, -3) takes the h > 0, v < 0 branch: asin(3
                            // / 4.24) is 45 degrees, and tilt is 90 - 45 = 45, up and to the
                            // right.
                            double h = vec.x;
                            double v = vec.y;
                            // Swipe direction in degrees, 0 pointing up, clockwise
                            int tilt;
                            // No movement gives -1, which draw treats as a non-mirrored angle.
                            if (h == 0.0D && v == 0.0D) {
                                tilt = -1;
                            } else
                            if (h < 0.0D && v < 0.0D) {
                                // Up-left: 270 plus the angle from the horizontal, so (-3, -3)
                                // gives 315.
                                double ha = Math.abs(h);
                                double va = Math.abs(v);
                                double hyp = Math
                                    .sqrt(ha * ha + va
                                        * va);
                                tilt = (int) Math
                                    .toDegrees(Math.asin(va
                                        / hyp))
                                    + 270;
                            } else
                            if (h < 0.0D && v > 0.0D) {
                                // Down-left: (-3, 3) gives 90 - 45 + 180 = 225.
                                double ha = Math.abs(h);
                                double va = Math.abs(v);
                                double hyp = Math
                                    .sqrt(ha * ha + va
                                        * va);
                                tilt = 90
                                    - (int) Math
                                        .toDegrees(Math
                                            .asin(va
                                                / hyp))
                                    + 180;
                            } else
                            if (h > 0.0D && v < 0.0D) {
                                double ha = Math.abs(h);
                                double va = Math.abs(v);
                                double hyp = Math
                                    .sqrt(ha * ha + va
                                        * va);
                                tilt = 90
                                    - (int) Math
                                        .toDegrees(Math
                                            .asin(va
                                                / hyp));
                            } else
                            if (h > 0.0D && v > 0.0D) {
                                // Down-right: (4, 3) gives asin(0.6), truncated to 36, plus 90 =
                                // 126.
                                double ha = Math.abs(h);
                                double va = Math.abs(v);
                                double hyp = Math
                                    .sqrt(ha * ha + va
                                        * va);
                                tilt = (int) Math
                                    .toDegrees(Math.asin(va
                                        / hyp))
                                    + 90;
                            } else
                            if (h == 0.0D && v < 0.0D) {
                                tilt = 0;
                            } else if (h == 0.0D && v > 0.0D) {
                                tilt = 180;
                            } else if (h < 0.0D && v == 0.0D) {
                                tilt = 270;
                            } else if (h > 0.0D && v == 0.0D) {
                                tilt = 90;
                            } else {
                                tilt = 0;
                            }
                            angle = tilt;
                        }
                    }
                    break;
                }
                // Touch lifted: dropping prevPoint stops hit testing in advance and makes the next
                // contact start on the blade. lastPoint is kept.
                prevPoint = null;
                break;
        }
    }

    /**
     * Per-tick driver. It cycles the frame, then runs exactly one of: arrive, leave, or the
     * current phase.
     */
    public final void advance() {
        // The frame cycles on every tick, whatever the mode.
        frameIndex++;
        if (frameIndex >= frames.length) {
            frameIndex = 0;
        }
        if (arriving) {
            // Each axis moves 25 px toward its target and clamps once reached or passed, and
            // arrival ends only when both match.
            if (posX < targetX) {
                posX += step;
            } else {
                posX = targetX;
            }
            if (posY < targetY) {
                posY += step;
            } else {
                posY = targetY;
            }
            if (posX == targetX && posY == targetY) {
                arriving = false;
            }
        } else if (leaving) {
            if (posX < exitX) {
                posX += step;
            } else {
                posX = exitX;
            }
            // leaving is cleared in the same tick, so setMode(6) fires only once.
            if (posX == exitX) {
                // The blade stops at exitX, and that same tick switches the mode.
                BFFAActivity.instance.modeThree.setMode(6);
                leaving = false;
            }
        } else {
            switch (phase) {
                default:
                    break;

                case 0:
                    // Marks an upward flick that starts an arc this tick.
                    boolean bumped = false;
                    if (lastPoint != null) {
                        // Below y 150 the blade jumps straight to the finger.
                        if (lastPoint.y > 150) {
                            posY = lastPoint.y;
                            posX = lastPoint.x;
                        } else {
                            // This holds when the finger is more than 30 px above the blade's
                            // current y. For example, a blade at 200 and a finger at 140 give 60,
                            // so an arc starts. Once the blade is pinned at 150, the finger must
                            // pass above y 120.
                            if (posY - lastPoint.y > 30) {
                                bumped = true;
                                // A finger right of the blade picks the right arc, starting at
                                // angle 0 and turning clockwise. Otherwise the left arc starts at
                                // 360 and turns back.
                                if (lastPoint.x > posX) {
                                    phase = 2;
                                    angle = 0;
                                } else {
                                    phase = 1;
                                    angle = 360;
                                }
                                segment = 0;
                            }
                            // While following, the blade is pinned at y 150 and tracks only x.
                            posY = 150;
                            posX = lastPoint.x;
                            if (bumped) {
                                // The flicker marks the flick at the finger's x on the y 150 line.
                                GameData.effects
                                    .add(new FlickerEffect(
                                        posX, posY));
                            }
                        }
                    }
                    // Hit tests need a full segment ending below y 160. A segment ending higher,
                    // including the one that just started an arc, hits nothing.
                    if (lastPoint == null || prevPoint == null
                        || lastPoint.y <= 160) {
                        break;
                    }
                    // Sprites crossed by the segment are sent in the swipe's horizontal direction;
                    // a purely vertical swipe counts as leftward.
                    for (AnimatedSprite s : (ArrayList<AnimatedSprite>) GameData.sprites) {
                        if (!com.jalnotia.bftool.text.Geometry
                            .segmentHitsBox(prevPoint.x,
                                prevPoint.y,
                                lastPoint.x,
                                lastPoint.y,
                                s.hitBox[0],
                                s.hitBox[1],
                                s.hitBox[2],
                                s.hitBox[3]))
                        {
                            continue;
                        }
                        if (lastPoint.x > prevPoint.x) {
                            s.shootRight();
                        } else {
                            s.shootLeft();
                        }
                    }

                    // Birds crossed by the segment take a hit. launch ignores repeats while the
                    // bird is flapping, so the same segment tested on later ticks does not keep
                    // counting.
                    for (Bird b : (ArrayList<Bird>) GameData.birds) {
                        if (com.jalnotia.bftool.text.Geometry.segmentHitsBox(
                            prevPoint.x, prevPoint.y, lastPoint.x,
                            lastPoint.y, b.bounds[0],
                            b.bounds[1], b.bounds[2],
                            b.bounds[3]))
                        {
                            b.launch();
                        }
                    }

                    break;

                case 1:
                    // Twelve arc steps. dropStep restarts at 0 each step, so the drop always runs
                    // in full after the arc.
                    if (segment < leftArcOffsets.length) {
                        // The angle turns back 13 per step, from 360 to 204 over the twelve steps.
                        angle -= turnRate;
                        posX += leftArcOffsets[segment][0];
                        posY += leftArcOffsets[segment][1];
                        dropStep = 0;
                        segment++;
                        // The flicker marks the arc's end point on its last step.
                        if (segment >= leftArcOffsets.length) {
                            GameData.effects
                                .add(new FlickerEffect(posX,
                                    posY));
                        }
                    } else if (dropStep < fallSteps.length) {
                        // Drop: the angle swings 4 per step while y falls 12, 11, ... down to 4.
                        angle += swingRate;
                        posY += fallSteps[dropStep];
                        dropStep++;
                    } else {
                        // Back to following the finger. Clearing both points means the next swipe
                        // must begin on the blade.
                        phase = 0;
                        lastPoint = null;
                        prevPoint = null;
                    }
                    // x is kept between 0 and Scene.sceneWidth, since an arc moves it 158 px.
                    if (posX > com.jalnotia.bftool.render.Scene.sceneWidth) {
                        posX = com.jalnotia.bftool.render.Scene.sceneWidth;
                    } else if (posX < 0) {
                        posX = 0;
                    }
                    break;

                case 2:
                    // Mirror of phase 1. From angle 0 the arc ends at 156 and the drop brings it
                    // to 120; starting at x 300, the arc ends at x 458.
                    if (segment < rightArcOffsets.length) {
                        angle += turnRate;
                        posX += rightArcOffsets[segment][0];
                        posY += rightArcOffsets[segment][1];
                        dropStep = 0;
                        segment++;
                        if (segment >= rightArcOffsets.length) {
                            GameData.effects
                                .add(new FlickerEffect(posX,
                                    posY));
                        }
                    } else if (dropStep < fallSteps.length) {
                        angle -= swingRate;
                        posY += fallSteps[dropStep];
                        dropStep++;
                    } else {
                        phase = 0;
                        lastPoint = null;
                        prevPoint = null;
                    }
                    if (posX > com.jalnotia.bftool.render.Scene.sceneWidth) {
                        posX = com.jalnotia.bftool.render.Scene.sceneWidth;
                    } else if (posX < 0) {
                        posX = 0;
                    }
                    break;
            }
        }
    }
}
