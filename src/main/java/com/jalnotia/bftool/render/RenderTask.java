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
                    int seen = Display.INSTANCE.flags;
                    Display.INSTANCE.scene.update();
                    // Only the flags set before update are cleared, so each is seen by one update
                    // pass and one that another thread adds meanwhile waits for the next.
                    synchronized (Display.INSTANCE) {
                        Display.INSTANCE.flags &= ~seen;
                    }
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
