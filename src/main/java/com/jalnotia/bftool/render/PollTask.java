/*
 * While Engine.running holds, loops recording a start time on Display.INSTANCE and sleeping max(1,
 * frameInterval - pollElapsed) ms. Exceptions are printed and appended to the display log, and the
 * loop continues.
 */
package com.jalnotia.bftool.render;

import com.jalnotia.bftool.Engine;

final class PollTask implements Runnable {

    private Display display;

    PollTask(Display display) {
        this.display = display;
    }

    @Override
    public final void run() {
        while (Engine.running) {
            try {
                Display.INSTANCE.pollStart = Engine.now();
                Display.INSTANCE.pollElapsed = Engine.now() - Display.INSTANCE.pollStart;
                Thread.sleep(Math.max(1L, Display.INSTANCE.frameInterval - Display.INSTANCE.pollElapsed));
            } catch (Exception e) {
                e.printStackTrace();
                Display.INSTANCE.appendLog(e.toString());
            }
        }
    }
}
