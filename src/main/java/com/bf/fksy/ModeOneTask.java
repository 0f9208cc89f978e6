/*
 * Switches scenes off the main thread. It reads the target from LoadingCanvas.nextScene, resets
 * the engine loop, exits the logo and menu scenes, releases the game scene's ids and then enters
 * the target.
 */
package com.bf.fksy;

import com.jalnotia.bftool.Engine;
import com.bf.scene.LoadingCanvas;

final class ModeOneTask implements Runnable {
	/**
	 * 游戏Activity
	 */
	private BFFAActivity activity;
	
	/**
	 * 传入游戏Activity
	 * @param mainActivity 游戏Activity
	 */
	ModeOneTask(BFFAActivity mainActivity) {
		this.activity = mainActivity;
	}

	public final void run() {
		int scene = LoadingCanvas.nextScene;
		Engine.loop.reset();
		this.activity.modeOne.exit();
		this.activity.modeTwo.exit();
		this.activity.modeThree.releaseIds();
		// A value outside 1–3 enters no scene, but loading is still cleared.
		switch(scene) {
		case 1:
			this.activity.modeOne.enter();
			break;
		case 2:
			this.activity.modeTwo.enter();
			break;
		case 3:
			this.activity.modeThree.startGame();
			break;
		}
		this.activity.loading = false;
	}
}
