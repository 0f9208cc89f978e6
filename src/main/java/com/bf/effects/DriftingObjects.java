/*
 * Animates five copies of bitmap 46 that drift sideways at heights from Engine.random(50). Each
 * row of items holds one copy's position, direction, speed, size factor and mirroring. update
 * moves each copy by its speed and, once it passes a fixed edge, reverses it and re-rolls
 * everything but x. draw renders each copy scaled and centred on its position; the widget never
 * removes itself.
 */
package com.bf.effects;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.util.AssetLoader;
import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.render.Scene;
import com.jalnotia.bftool.widget.Widget;

public final class DriftingObjects extends Widget {

    // per item: x, y, direction (0 = moving left), speed, size factor, mirrored flag
    private int[][] items;
    /**
     * Divisor for the size factor in items[i][4]; a factor equal to scale draws the bitmap at its
     * own size.
     */
    private int scale;
    
    public DriftingObjects() {
        this.items = new int[5][6];
       
        this.scale =5;
        for (int i=0; i < this.items.length; i++) {
            this.items[i][0]= Engine.random(Scene.sceneWidth);
            this.items[i][1]= Engine.random(50);
            this.items[i][2]= Engine.random(2);
            this.items[i][3]= Engine.random(1, 4);
            this.items[i][4]= Engine.random(3, 6);
            this.items[i][5]= Engine.random(2);
        }
    }

    @Override
    public final void draw(Canvas g2, Paint p) {

        for (int i=0; i < this.items.length; i++) {
            int w =  BitmapCache.getBitmap(46).getWidth();
            // Example: a 100-pixel-wide bitmap with size factor 4 gives wb = 100*4/5 = 80, drawn
            // from x-40 so the image is centred on x.
            int wb = w*this.items[i][4]/this.scale;
            int h =  BitmapCache.getBitmap(46).getHeight();
            int hb = h*this.items[i][4]/this.scale;
            
           // Mirroring comes from its own random flag, not from the direction of travel.
           if (this.items[i][5]==0) {
               AssetLoader.drawImage(g2,p, BitmapCache.getBitmap(46), this.items[i][0]-wb/2, this.items[i][1]-hb/2, wb, hb);
            } else {
               AssetLoader.drawImageMirrored(g2,p,  BitmapCache.getBitmap(46), this.items[i][0]-wb/2,this.items[i][1]-hb/2,wb, hb);
            }
        }
    }

    @Override
    public final void update(Object o) {
        for (int i=0; i < this.items.length; i++) {
            if (this.items[i][2] == 0) {
                this.items[i][0]-=this.items[i][3];
                // x is not reset, so the copy turns round at the edge and heads right from just
                // past -50.
                if (this.items[i][0] < -50) {
                    this.items[i][1]=Engine.random(50);
                    this.items[i][2]=1;
                    this.items[i][3]=Engine.random(1, 4);
                    this.items[i][4]=Engine.random(3, 6);
                    this.items[i][5]=Engine.random(2);
                }
            } else {
                this.items[i][0]+=this.items[i][3];
                if (this.items[i][0] > 850) {
                    this.items[i][1]=Engine.random(50);
                    this.items[i][2]=0;
                    this.items[i][3]=Engine.random(1, 4);
                    this.items[i][4]=Engine.random(3, 6);
                    this.items[i][5]=Engine.random(2);
                }
            }
        }
    }
}
