/*
 * Waits six seconds, even if interrupted, then asks the activity to show the ad when the game
 * scene is next.
 */
package com.bf.fksy;

final class DelayedAdShow implements Runnable {
	private BFFAActivity activity;

	DelayedAdShow(BFFAActivity mainActivity) {
		this.activity = mainActivity;
	}

	public final void run() {
		try {
			Thread.sleep(6000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.activity.maybeShowAd();
	}
}
