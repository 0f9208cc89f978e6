package com.bf.fksy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.cache.BitmapCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

/**
 * Starts the program: plays the Android host for BFFAActivity and writes the frame to
 * target/screen.png each second. Run it with: mvn -B test -Dtest=Launch [-Dseconds=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    public static ActivityController<BFFAActivity> controller;

    /**
     * What the host does for every launch: sounds are playable, the activity is set up and its
     * 800x480 surface is reported to the view.
     */
    public static BFFAActivity start() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(BFFAActivity.class).setup();
        Engine.canvasView.surfaceChanged(Engine.canvasView.getHolder(), 0, 800, 480);
        return controller.get();
    }

    @Test
    public void run() throws Exception {
        start();
        long seconds = Long.getLong("seconds", 8);
        long end = System.currentTimeMillis() + seconds * 1000;
        long nextShot = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() >= nextShot) {
                nextShot = System.currentTimeMillis() + 1000;
                try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                    BitmapCache.currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            Thread.sleep(20);
        }
        Engine.running = false;
    }
}
