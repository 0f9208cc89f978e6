package com.jalnotia.bftool.render;

import com.jalnotia.bftool.Engine;

final class RenderTask implements Runnable {

    private Display display;

    RenderTask(Display display) {
        this.display = display;
    }

    @Override
    public final void run() {
        while (Engine.running) {
            try {
                Display.INSTANCE.frameStart = Engine.now();
                if (Display.INSTANCE.scene != null) {
                    Display.INSTANCE.scene.update();
                    // Flags are cleared after update reads them, so each flag set before update is
                    // seen by one update pass.
                    Display.INSTANCE.flags = 0;
                    Display.INSTANCE.scene.onFrameEnd();
                    Display.INSTANCE.scene.render();
                }
                Display.INSTANCE.elapsed = Engine.now() - Display.INSTANCE.frameStart;
                // Sleeps the rest of the interval, with a 1 ms floor. With 50 ms and 30 ms of
                // work, it sleeps 20 ms.
                Thread.sleep(Math.max(1L, Display.INSTANCE.frameInterval - Display.INSTANCE.elapsed));
                // Includes the sleep, so this is the whole frame period that drawStats turns into
                // FPS.
                Display.INSTANCE.frameCost = Engine.now() - Display.INSTANCE.frameStart;
            } catch (Exception e) {
                e.printStackTrace();
                Display.INSTANCE.appendLog(e.toString());
            }
        }
    }
}
