/*
 * Draws bitmap 58 rising 5 pixels per update while it fades through the alphas table, then removes
 * itself from the list being iterated.
 */
package com.bf.effects;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.text.SpriteDrawer;
import com.jalnotia.bftool.widget.Widget;

import java.util.Iterator;

public final class FadeRise extends Widget {

    private int[] alphas;
    private int speed;
    private int frame=0;
    
    public FadeRise(int x, int y) {

        this.alphas =new int[] { 255, 255, 220, 180, 120, 60, 30, 0 };
        this.speed=5;
        this.frame=0;
        this.posX=x;
        this.posY=y-50;
        this.frame=0;

    }

    @Override
    public final void draw(Canvas g2,Paint p) {
        // The Paint is shared with other drawing, so alpha is restored to 255 after the sprite.
        p.setAlpha(this.alphas[this.frame]);
        SpriteDrawer.draw(g2,p, BitmapCache.getBitmap(58), this.posX, this.posY, 0);
        p.setAlpha(255);
    }

    @Override
    public final void update(Object iterator) {
        this.frame++;
        // Removing once frame reaches alphas.length keeps draw inside the table; the iterator must
        // be positioned on this widget.
        if (this.frame >= alphas.length) {
            ((Iterator) iterator).remove();
        } else {
            this.posY-=this.speed;
        }
    }
}
