/*
 * Checks drawing helpers pixel by pixel on a 60×60 bitmap, and checks TextRenderer through a
 * Recorder canvas that keeps each distinct line's text and baseline instead of pixels. The sprite,
 * frame and number tests draw tiny bitmaps with known colours and read exact colours back. The
 * geometry test calls the static predicates directly. The text tests read a private page count by
 * reflection and time the scrolling with real sleeps, so they depend on wall-clock timing.
 */
package com.jalnotia.bftool.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.util.AssetLoader;
import com.jalnotia.bftool.util.TextHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The drawers' anchors, mirroring, frames and numbers, Geometry's tests, and TextRenderer's
 * wrapping, pages and scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTest {

    /**
     * Four distinct opaque colours, so each pixel read back shows which source pixel landed there.
     */
    static final int A = 0xFFFF0000;
    static final int B = 0xFF00FF00;
    static final int C = 0xFF0000FF;
    static final int D = 0xFFFFFF00;

    /**
     * JUnit builds a new instance for each test, so every test starts on a fresh screen whose
     * unpainted pixels read 0; the number test relies on those zero gaps.
     */
    final Bitmap screen = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
    final Canvas canvas = new Canvas(screen);
    final Paint paint = new Paint();

    /**
     * Records the lines drawn, and where, instead of drawing them.
     */
    static final class Recorder extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Float> ys = new ArrayList<>();

        Recorder() {
            super(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Only the first drawing of each string is kept, so ys holds the baseline where a text
            // first appeared, and a repeated line text is recorded once.
            if (!texts.contains(text)) {
                texts.add(text);
                ys.add(y);
            }
        }
    }

    /**
     * Pixels A B C D in a row: a strip of two frames, AB and CD.
     */
    static Bitmap strip() {
        Bitmap strip = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        strip.setPixels(new int[]{A, B, C, D}, 0, 4, 0, 0, 4, 1);
        return strip;
    }

    void assertRow(int x, int y, int... colours) {
        for (int i = 0; i < colours.length; i++) {
            assertEquals("pixel " + (x + i) + "," + y, colours[i], screen.getPixel(x + i, y));
        }
    }

    @Test
    public void anchorsMirroringAndFrames() {
        Bitmap strip = strip();
        paint.setFilterBitmap(false);
        // Anchor 8 puts the 4×1 strip's right and bottom edges at the point: x 10−4=6 and y
        // 10−1=9.
        SpriteDrawer.draw(canvas, paint, strip, 10, 10, 8);
        assertRow(6, 9, A, B, C, D);
        // Anchor 0 centres horizontally and keeps the top edge at the point: x 10−2=8 and y 20.
        SpriteDrawer.draw(canvas, paint, strip, 10, 20, 0);
        assertRow(8, 20, A, B, C, D);
        // Anchor 4 keeps the right edge at the point (50−4=46) and the top edge at y 30.
        SpriteDrawer.draw(canvas, paint, strip, 50, 30, 4);
        assertRow(46, 30, A, B, C, D);
        SpriteDrawer.drawMirrored(canvas, paint, strip, 0, 0, 5);
        assertRow(0, 0, D, C, B, A);
        // Expects the second two-pixel frame, C D, at the point.
        AssetLoader.drawFrame(canvas, paint, strip, 20, 0, 1, 2, 5);
        assertRow(20, 0, C, D);
        // With transform 4 the same frame comes out reversed.
        AssetLoader.drawFrameTransformed(canvas, paint, strip, 20, 2, 1, 2, 5, 4);
        assertRow(20, 2, D, C);
        // Stretched to 8×1 with filtering off, each source pixel is doubled with no blending.
        AssetLoader.drawImage(canvas, paint, strip, 0, 5, 8, 1);
        assertRow(0, 5, A, A, B, B, C, C, D, D);
        AssetLoader.drawImageMirrored(canvas, paint, strip, 0, 6, 8, 1);
        assertRow(0, 6, D, D, C, C, B, B, A, A);
        // Rotated 180 degrees about (30,30), the strip lands reversed on row 29, ending at x 29.
        SpriteDrawer.drawNormal(canvas, paint, strip, 0, 0, 180, 30, 30);
        assertRow(26, 29, D, C, B, A);
        SpriteDrawer.drawMirrored(canvas, paint, strip, 0, 0, 0, 30, 40);
        assertRow(26, 40, D, C, B, A);
    }

    @Test
    public void numbersArePaddedSpacedAndAnchored() {
        // Digit i has blue value (i+1)*20, so every glyph colour is unique and non-zero.
        int[] glyphs = new int[10];
        for (int i = 0; i < 10; i++) {
            glyphs[i] = 0xFF000000 | (i + 1) * 20;
        }
        Bitmap digits = Bitmap.createBitmap(10, 1, Bitmap.Config.ARGB_8888);
        digits.setPixels(glyphs, 0, 10, 0, 0, 10, 1);
        // The row reads 0, 0, 7 with digits three pixels apart, so 7 is padded with zeros to three
        // digits.
        AssetLoader.drawNumber(canvas, paint, digits, 7, 0, 0, 2, 3, 5);
        assertRow(0, 0, glyphs[0], 0, 0, glyphs[0], 0, 0, glyphs[7]);
        // With anchor 6, 42 ends just left of x 20 with no gaps, and x 20 stays unpainted.
        AssetLoader.drawNumber(canvas, paint, digits, 42, 20, 3, 0, 6);
        assertRow(18, 3, glyphs[4], glyphs[2], 0);
    }

    @Test
    public void geometry() {
        // Left and top edges count as inside, but the right edge does not: (15,12) lies just past
        // 10+5.
        assertTrue(Geometry.contains(10, 10, 5, 5, 10, 14));
        assertFalse(Geometry.contains(10, 10, 5, 5, 15, 12));
        assertTrue(Geometry.overlaps(0, 0, 10, 10, 9, 9, 5, 5));
        assertFalse("edges touching", Geometry.overlaps(0, 0, 10, 10, 10, 0, 5, 5));
        assertTrue("crosses with both ends outside", Geometry.segmentHitsBox(0, 15, 40, 15, 10, 10, 10, 10));
        assertTrue("ends inside", Geometry.segmentHitsBox(0, 0, 12, 12, 10, 10, 10, 10));
        assertFalse("passes beside", Geometry.segmentHitsBox(0, 0, 30, 8, 10, 10, 10, 10));
        assertFalse("stops short", Geometry.segmentHitsBox(0, 15, 8, 15, 10, 10, 10, 10));
        // toPoint turns an angle and a length into a point; at 45° with length 5, 3.54 rounds to 4
        // on both axes.
        assertEquals(new Point(40, 0), Geometry.toPoint(0, 40));
        assertEquals(new Point(0, 40), Geometry.toPoint(90, 40));
        assertEquals(new Point(4, 4), Geometry.toPoint(45, 5));
    }

    @Test
    public void pagedTextWrapsAtStarsAndWidthAndDrawsOnePage() throws Exception {
        TextRenderer renderer = new TextRenderer();
        Recorder recorder = new Recorder();
        int lineHeight = TextHelper.measureLineHeight(paint);
        // The page is exactly as wide as "abc", so "abcdef" breaks into "abc" and "def".
        int width = TextHelper.measureWidth(paint, "abc");
        int[] white = {255, 255, 255};
        // Stars force line breaks, and a height of two lines plus one pixel gives pages of two
        // lines. The six lines make three pages, and only the first is drawn.
        renderer.drawPagedText(recorder, paint, "ab*abcdef*g*h*i", width, 2 * lineHeight + 1, white, new int[3]);
        assertEquals(List.of("ab", "abc"), recorder.texts);
        Field pageCount = TextRenderer.class.getDeclaredField("pageCount");
        pageCount.setAccessible(true);
        assertEquals(3, ((int[]) pageCount.get(renderer))[0]);
        Recorder all = new Recorder();
        // Seven line heights hold all six lines on one page.
        renderer.drawPagedText(all, paint, "ab*abcdef*g*h*i", width, 7 * lineHeight, white, new int[3]);
        assertEquals(List.of("ab", "abc", "def", "g", "h", "i"), all.texts);
    }

    @Test
    public void scrollingTextPausesMovesHoldsAndStartsOver() throws Exception {
        TextRenderer renderer = new TextRenderer();
        int lineHeight = TextHelper.measureLineHeight(paint);
        StringBuilder text = new StringBuilder("line0");
        // One line more than fits in 268 pixels, so the text overruns by limit pixels, the
        // distance it is expected to scroll.
        int lines = 268 / lineHeight + 1;
        for (int i = 1; i < lines; i++) {
            text.append("*line").append(i);
        }
        int limit = lines * lineHeight - 268;
        int[] white = {255, 255, 255};
        float top = scroll(renderer, text);
        // After 2.8 s the first line has not moved yet.
        Thread.sleep(2800);
        assertEquals("start pause", top, scroll(renderer, text), 0);
        Thread.sleep(300);
        scroll(renderer, text);
        int offset = 0;
        // Then each 110 ms frame is expected to move the text up exactly one pixel, until it has
        // travelled limit pixels.
        while (offset < limit) {
            Thread.sleep(110);
            float y = scroll(renderer, text);
            assertEquals("one pixel a step", offset + 1, top - y, 0);
            offset++;
        }
        Thread.sleep(1000);
        assertEquals("held at the end", top - limit, scroll(renderer, text), 0);
        // Some time after the hold ends, the text is back at its first position.
        Thread.sleep(4200);
        assertEquals("back to the top", top, scroll(renderer, text), 0);
    }

    /**
     * Draws one frame of the scrolling text and answers where its first line went.
     */
    float scroll(TextRenderer renderer, CharSequence text) {
        Recorder recorder = new Recorder();
        renderer.drawScrollingText(recorder, paint, text.toString(), new int[]{255, 255, 255}, new int[3]);
        // Looks up the baseline recorded for the first line, which drawing order cannot change.
        return recorder.ys.get(recorder.texts.indexOf("line0"));
    }
}
