/*
 * Plays a four-frame animation from bitmap 27 at a fixed point, one sequence step per update, and
 * removes itself after eight updates through the iterator passed to update.
 */
package com.bf.effects;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.util.AssetLoader;
import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.widget.Widget;

import java.util.Iterator;

public final class FlickerEffect extends Widget {

    private int[] frames;
    private int frameIndex=0;

    public FlickerEffect(int x, int y) {
        // Each of the four frames is shown for two consecutive updates.
        this.frames = new int[]{0, 0, 1, 1, 2, 2, 3, 3};
        this.posX=x;
        this.posY=y;
        this.frameIndex=0;

    }

    @Override
    public final void draw(Canvas g2, Paint p) {
        AssetLoader.drawFrame(g2, p, BitmapCache.getBitmap(27), posX, posY, frames[frameIndex], 4, 0);
    }

    @Override
    public final void update(Object iterator) {
        frameIndex++;
        // The reset keeps frames[frameIndex] in range. iterator must be positioned on this
        // widget.
        if (frameIndex >= frames.length) {
            frameIndex=0;
            ((Iterator) iterator).remove();
        }
    }
}
