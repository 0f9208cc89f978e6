/*
 * Keeps eight sprites drawn from frames of bitmap 79 moving back and forth at heights from
 * Engine.random(180, Scene.sceneHeight). update moves each by its speed and, past x -50 or 850,
 * reverses it and re-rolls its height, speed and frame while x carries on. draw uses a transformed
 * draw for left-moving sprites and a plain one otherwise. A sprite's frame changes only on
 * reversal, and the widget never removes itself.
 */
package com.bf.effects;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.util.AssetLoader;
import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.render.Scene;
import com.jalnotia.bftool.widget.Widget;

public final class MovingSprites extends Widget {

    // per sprite: x, y, direction (0 = moving left), speed, frame
    private int[][] sprites;

    public MovingSprites() {
        this.sprites = new int[8][5];
        for (int i=0; i < this.sprites.length; i++) {
            this.sprites[i][0]= Engine.random(Scene.sceneWidth);
            this.sprites[i][1]= Engine.random(180, Scene.sceneHeight);
            this.sprites[i][2]= Engine.random(2);
            this.sprites[i][3]= Engine.random(1, 3);
            this.sprites[i][4]= Engine.random(4);
        }
    }

    @Override
    public final void draw(Canvas g2, Paint p) {
        for (int i=0; i < this.sprites.length; i++) {
            if (this.sprites[i][2] == 0) {
                // Left-moving sprites (direction 0) go through drawFrameTransformed with an extra
                // argument of 4, so the two directions render differently from the same frame.
                AssetLoader.drawFrameTransformed(g2, p, BitmapCache.getBitmap(79), this.sprites[i][0], this.sprites[i][1], this.sprites[i][4], 4, 0, 4);                
            } else {
                AssetLoader.drawFrame(g2, p, BitmapCache.getBitmap(79), this.sprites[i][0], this.sprites[i][1], this.sprites[i][4], 4, 0);                
            }
        }
    }

    @Override
    public final void update(Object iterator) {
        for (int i=0; i < this.sprites.length; i++) {
            if (this.sprites[i][2] == 0) {
                this.sprites[i][0]-=this.sprites[i][3];
                // Once past -50 the sprite turns right; y, speed and frame are re-rolled and x
                // continues from where it stopped.
                if (this.sprites[i][0] < -50) {
                    this.sprites[i][1]=Engine.random(180, Scene.sceneHeight);
                    this.sprites[i][2]=1;
                    this.sprites[i][3]=Engine.random(1, 3);
                    this.sprites[i][4]=Engine.random(4);
                }
            } else {
                this.sprites[i][0]+=this.sprites[i][3];
                // The right edge is the fixed value 850, not Scene.sceneWidth.
                if (this.sprites[i][0] > 850) {
                    this.sprites[i][1]=Engine.random(180, Scene.sceneHeight);
                    this.sprites[i][2]=0;
                    this.sprites[i][3]=Engine.random(1, 3);
                    this.sprites[i][4]=Engine.random(4);
                }
            }
        }
    }


}
