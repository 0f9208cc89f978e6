/*
 * Applies ad visibility requests to the activity's banner: code 0 shows it and code 1 hides it, on
 * the looper thread this handler was built on.
 */
package com.bf.fksy;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class AdVisibilityHandler extends Handler {
	/**
	 * 游戏Activity
	 */
	private BFFAActivity activity;
	
	/**
	 * 传入游戏Activity
	 * @param mainActivity 游戏Activity
	 */
	AdVisibilityHandler(BFFAActivity mainActivity) {
		this.activity = mainActivity;
	}
	
	public final void handleMessage(Message message) {
		switch(message.what) {
		case 0: //显示广告
			this.activity.adLayout.setVisibility(View.VISIBLE);
			break;
		case 1: //隐藏广告
			this.activity.adLayout.setVisibility(View.INVISIBLE);
			break;
		}
		// Codes other than 0 and 1 change nothing and only reach the base handler.
		super.handleMessage(message);
	}
}
