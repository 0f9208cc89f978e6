/*
 * A Runnable that starts the shared Engine loop on whichever thread runs it.
 */
package com.bf.fksy;

import com.jalnotia.bftool.Engine;

final class AdLoopTask implements Runnable {
	/**
	 * 游戏Activity
	 */
	private BFFAActivity activity;
	
	/**
	 * 传入游戏Activity
	 * @param mainActivity 游戏Activity
	 */
	AdLoopTask(BFFAActivity mainActivity) {
		this.activity = mainActivity;
	}

	public final void run() {
		Engine.loop.start();
	}
}
