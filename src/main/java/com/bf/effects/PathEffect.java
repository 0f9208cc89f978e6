/*
 * Draws bitmap 38 as a growing, fading puff that rises along one of six fixed paths of per-step
 * (dx, dy) offsets, picked at random per instance. update advances one path step every second
 * call, adds that step's offset to the position and clamps y at 150. draw enlarges the image in
 * stages as the step grows and fades it over the last six steps. Past the path's end the widget
 * removes itself; the paths and fade table are static and shared by all instances.
 */
package com.bf.effects;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.util.AssetLoader;
import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.widget.Widget;

import java.util.Iterator;

public final class PathEffect extends Widget {

    /**
     * Index into the chosen path; draw needs it between 0 and the path length minus 1.
     */
    private int step=0;
    /**
     * Counts update calls so the path advances only on every second one.
     */
    private int tick=0;
    private int pathIndex=0;
    /**
     * Six paths: the second, fourth and sixth mirror the x offsets of the first, third and fifth
     * with identical y. The first four have 35 entries, the last two 36, and every dy is zero or
     * negative, so the puff only rises or holds its height.
     */
    private static int[][][] paths;
    /**
     * Alpha for the last six steps, indexed by steps remaining: the last step uses 10, the sixth
     * from last 250.
     */
    private static int[] fadeAlphas;
    private int spread=0;

    public PathEffect(int x, int y) {
        this.posX=x;
        this.posY=y;
        this.step=0;
        // paths is filled by the static initializer, which runs before any constructor.
        this.pathIndex=Engine.random(paths.length);
        // Growth per stage is a third of half the bitmap width; a 60-pixel bitmap gives 30/3 = 10.
        this.spread =   (BitmapCache.getBitmap(38).getWidth()/2)/3;
    }

    @Override
    public final void draw(Canvas g2,Paint p) {
        // fade out over the last steps of the path
        if (paths[pathIndex].length-this.step-1 <= 5) {
            // Steps remaining is length - step - 1, and the guard keeps it at 5 or below so it
            // indexes fadeAlphas. On a 35-entry path, step 30 leaves 4 and alpha 200, and step 34
            // leaves 0 and alpha 10; earlier steps leave the Paint's alpha as it is.
            p.setAlpha(fadeAlphas[paths[pathIndex].length-this.step-1]);
        }

        // Size grows in stages of length/3 steps. On a 35-entry path that is 11, so steps 0-10 add
        // one spread, 11-21 two, 22-32 three and 33-34 four; with the 60-pixel example the width
        // goes 40, 50, 60, 70. Height adds the same width-derived spread, and the image stays
        // centred on the position.
        int sizeW = BitmapCache.getBitmap(38).getWidth()/2 + (this.step/(paths[pathIndex].length/3)+1)*this.spread;
        int sizeH= BitmapCache.getBitmap(38).getHeight()/2+ (this.step/(paths[pathIndex].length/3)+1)*this.spread;
        AssetLoader.drawImage(g2,p, BitmapCache.getBitmap(38), this.posX - sizeW/2, this.posY -sizeH /2,sizeW, sizeH);

        // Reset so later drawing with this shared Paint is not faded.
        p.setAlpha(255);
    }

    @Override
    public final void update(Object iterator) {
        this.tick++;
        // Position and step change only on every second update, so a 35-entry path lasts about 70
        // updates.
        if (this.tick >= 2) {
            this.tick=0;
            this.step++;
            // Reaching the path length ends the effect; the iterator must be positioned on this
            // widget.
            if (this.step >= paths[this.pathIndex].length) {
                this.step=0;
                ((Iterator) iterator).remove();
            }
            // The first advance applies entry 1; entry 0 is added only after the reset above.
            this.posX+=paths[this.pathIndex][this.step][0];
            this.posY+=paths[this.pathIndex][this.step][1];
            // Clamp stops the puff rising above y 150; from there on, only the x offsets move it.
            if (this.posY < 150) {
                this.posY=150;
            }
        }
    }

    static {
        paths = new int[][][] {
            {
                { 0, 0 },
                { 4, -10 },
                { 1, -10 },
                { 0, -10 },
                { -3, -10 },
                { -5, -10 },
                { -6, -9 },
                { -5, -9 },
                { 0, -11 },
                { 6, -9 },
                { 7, -8 },
                { 6, -8 },
                { 4, -10 },
                { 2, -10 },
                { 0, -10 },
                { -4, -10 },
                { -6, -9 },
                { -5, -10 },
                { -6, -9 },
                { -6, -9 },
                { 1, -10 },
                { 4, -11 },
                { 6, -9 },
                { 4, -10 },
                { 6, -10 },
                { 1, -12 },
                { 0, -11 },
                { 0, -11 },
                { -4, -11 },
                { -7, -8 },
                { -7, -8 },
                { -4, -10 },
                { 1, -10 },
                { 1, -10 },
                { 5, -9 },
            },
            {
                { 0, 0 },
                { -4, -10 },
                { -1, -10 },
                { 0, -10 },
                { 3, -10 },
                { 5, -10 },
                { 6, -9 },
                { 5, -9 },
                { 0, -11 },
                { -6, -9 },
                { -7, -8 },
                { -6, -8 },
                { -4, -10 },
                { -2, -10 },
                { 0, -10 },
                { 4, -10 },
                { 6, -9 },
                { 5, -10 },
                { 6, -9 },
                { 6, -9 },
                { -1, -10 },
                { -4, -11 },
                { -6, -9 },
                { -4, -10 },
                { -6, -10 },
                { -1, -12 },
                { 0, -11 },
                { 0, -11 },
                { 4, -11 },
                { 7, -8 },
                { 7, -8 },
                { 4, -10 },
                { -1, -10 },
                { -1, -10 },
                { -5, -9 },
            },
            {
                { 0, -1 },
                { 7, -8 },
                { 1, -10 },
                { -3, -10 },
                { -6, -8 },
                { -3, -10 },
                { -4, -11 },
                { -1, -10 },
                { 2, -10 },
                { 3, -10 },
                { 5, -9 },
                { 5, -9 },
                { 5, -9 },
                { 1, -10 },
                { 0, -10 },
                { -3, -10 },
                { -6, -10 },
                { -6, -8 },
                { -6, -8 },
                { -5, -9 },
                { -2, -10 },
                { 2, -10 },
                { 5, -13 },
                { 3, -10 },
                { 5, -10 },
                { 3, -10 },
                { 5, -10 },
                { 1, -10 },
                { 0, -10 },
                { -2, -10 },
                { -6, -8 },
                { -8, -7 },
                { -7, -9 },
                { -5, -9 },
                { 0, -10 },
            },
            {
                { 0, -1 },
                { -7, -8 },
                { -1, -10 },
                { 3, -10 },
                { 6, -8 },
                { 3, -10 },
                { 4, -11 },
                { 1, -10 },
                { -2, -10 },
                { -3, -10 },
                { -5, -9 },
                { -5, -9 },
                { -5, -9 },
                { -1, -10 },
                { 0, -10 },
                { 3, -10 },
                { 6, -10 },
                { 6, -8 },
                { 6, -8 },
                { 5, -9 },
                { 2, -10 },
                { -2, -10 },
                { -5, -13 },
                { -3, -10 },
                { -5, -10 },
                { -3, -10 },
                { -5, -10 },
                { -1, -10 },
                { 0, -10 },
                { 2, -10 },
                { 6, -8 },
                { 8, -7 },
                { 7, -9 },
                { 5, -9 },
                { 0, -10 },
            },
            {
                { -1, -2 },
                { -7, -8 },
                { -4, -11 },
                { 2, -10 },
                { 6, -8 },
                { 6, -9 },
                { 5, -10 },
                { 3, -10 },
                { -1, -10 },
                { -5, -11 },
                { -7, -8 },
                { -6, -8 },
                { -4, -10 },
                { -1, -10 },
                { 7, -9 },
                { 8, -6 },
                { 8, -6 },
                { 8, -7 },
                { 2, -10 },
                { -1, -11 },
                { -5, -9 },
                { -6, -8 },
                { -6, -8 },
                { -6, -8 },
                { -5, -9 },
                { -2, -10 },
                { 2, -10 },
                { 6, -9 },
                { 8, -6 },
                { 8, -8 },
                { 4, -10 },
                { -2, -10 },
                { -7, -8 },
                { -8, -8 },
                { -9, -7 },
                { -6, -8 },
            },
            {
                { 1, -2 },
                { 7, -8 },
                { 4, -11 },
                { -2, -10 },
                { -6, -8 },
                { -6, -9 },
                { -5, -10 },
                { -3, -10 },
                { 1, -10 },
                { 5, -11 },
                { 7, -8 },
                { 6, -8 },
                { 4, -10 },
                { 1, -10 },
                { -7, -9 },
                { -8, -6 },
                { -8, -6 },
                { -8, -7 },
                { -2, -10 },
                { 1, -11 },
                { 5, -9 },
                { 6, -8 },
                { 6, -8 },
                { 6, -8 },
                { 5, -9 },
                { 2, -10 },
                { -2, -10 },
                { -6, -9 },
                { -8, -6 },
                { -8, -8 },
                { -4, -10 },
                { 2, -10 },
                { 7, -8 },
                { 8, -8 },
                { 9, -7 },
                { 6, -8 },
            },
        };
        // Values rise with the index, so opacity falls as fewer steps remain.
        fadeAlphas =  new int[] { 10, 50, 100, 150, 200, 250 };

    }
}
