/*
 * Bursts five copies of a random frame of bitmap 28 outward from a point. Each particle gets a
 * random angle, starts at the Geometry.toPoint offset for radius 40 and gains the offset for 5
 * more on each update, so it keeps its heading. All five fade through the alphas table, and after
 * eight updates the widget removes itself through the iterator passed to update.
 */
package com.bf.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.util.AssetLoader;
import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.text.Geometry;
import com.jalnotia.bftool.widget.Widget;

import java.util.Iterator;

public final class Sparkle extends Widget {

    private int angles[];
    private int alphas[];
    private int frame=0;

    /**
     * Current x, y offset of each particle from posX, posY, summed from Geometry.toPoint results.
     */
    private int offsets[][];

    private int kind=0;
    private int speed;

    private int radius;


    public Sparkle(int x, int y) {
        this.alphas =new int[] { 255, 255, 220, 180, 120, 60, 30, 0 };
        
        this.angles =new int[5];
        this.offsets =new int[5][2];
        
        this.kind=0;
        this.speed=5;
        this.radius=40;
        this.posX=x;
        this.posY=y;
        this.frame=0;
        for (int i=0; i < 5; i++) {
            this.angles[i]=Engine.random(360);
            Point p = Geometry.toPoint(this.angles[i], this.radius);
            this.offsets[i][0]=p.x;
            this.offsets[i][1]=p.y;
        }
        // One frame kind is shared by all five particles.
        this.kind = Engine.random(3);
    }

    @Override
    public final void draw(Canvas g2, Paint p) {
        for (int i=0; i < 5; i++) {
            // Alpha is set and reset around each particle because the Paint is shared.
            p.setAlpha(this.alphas[this.frame]);
            AssetLoader.drawFrame(g2, p, BitmapCache.getBitmap(28), this.posX+this.offsets[i][0], this.posY+this.offsets[i][1], this.kind, 3, 0);
            p.setAlpha(255);
        }

    }

    @Override
    public final void update(Object iterator) {
        this.frame++;
        // Removing at frame 8 keeps draw inside alphas; the iterator must be positioned on this
        // widget.
        if (this.frame >= alphas.length) {
            ((Iterator) iterator).remove();
        } else {
            for (int i=0; i < 5; i++) {
                Point p = Geometry.toPoint(this.angles[i], this.speed);
                this.offsets[i][0]+=p.x;
                this.offsets[i][1]+=p.y;
            }
        }
    }
}
