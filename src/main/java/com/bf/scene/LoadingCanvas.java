/*
 * Shows a loading bar that eases toward a target percentage, then moves on to the next scene.
 * While the activity reports loading, onFrameEnd raises the target in timed steps. Once loading
 * ends it sets the target to the maximum. draw moves progress toward the target, and onFrameEnd
 * switches scenes only when progress equals the maximum.
 */
package com.bf.scene;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.render.Scene;
import com.jalnotia.bftool.text.SpriteDrawer;
import com.jalnotia.bftool.util.AssetLoader;
import com.bf.fksy.BFFAActivity;

import java.util.ArrayList;

public final class LoadingCanvas extends Scene {

	private String canvasName = "LoadingCanvas";

	/**
	 * Set by onFrameEnd. Progress follows it in draw and never passes it.
	 */
	private int progressTarget = 0;

	private int progress = 0;

	private int maxProgress = 100;

	private int intervalMs = 1500;

	/**
	 * Starts at 0, so the first loading tick in onFrameEnd fires at once.
	 */
	private long lastTickTime;

	// 下一屏幕 
	public static int nextScene;

	private ArrayList preloadList = new ArrayList();

	private int[] preloadIds = new int[] { 3, 4, 5, 6, 7, 8, 9, 10 };

	public LoadingCanvas() {
		preload();
		this.nextScene = 0;
	}

	private void preload() {
		preloadList.clear();
		for (int i : preloadIds) {
			preloadList.add(i);
		}
		BitmapCache.preload(preloadList);
	}

	@Override
	public final void update() {
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		// Steps by 5 only on the final run to the maximum with at least 5 left, and by 1
		// otherwise, so progress lands exactly on the target: from 90 toward 100 it goes 95, then
		// 100.
		if (this.progress < this.progressTarget) {
			if ((this.progressTarget - this.progress >= 5)
					&& (this.progressTarget == this.maxProgress)) {
				this.progress = (5 + this.progress);
			} else {
				this.progress += 1;
			}
		}
		SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(10), 0, 0,
				5);
		SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(6),
				this.sceneWidth / 2, this.sceneHeight / 2, 0);
		// 进度条已填充部分的像素宽度
		int fillWidth = this.progress * BitmapCache.getBitmap(7).getWidth() / this.maxProgress;
		// The clip limits bitmap 7 to the part right of fillWidth, and save/restore confine the
		// clip to this one draw. For a 400-pixel bar at progress 25, fillWidth is 100, so bitmap 7
		// shows from x 189.
		canvas.save();
		canvas.clipRect(new Rect(fillWidth + 89, 224, 89 + BitmapCache.getBitmap(7).getWidth(),
				BitmapCache.getBitmap(7).getHeight() + 224));
		SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(7), 89, 224,
				5);
		canvas.restore();
		SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(5),
				this.sceneWidth / 2, this.sceneHeight / 2, 0);
		SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(4), fillWidth + 89, 194,
				0);
		SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(9),
				this.sceneWidth / 2 + 10, 365, 5);
		AssetLoader.drawNumber(canvas, paint, BitmapCache.getBitmap(8), this.progress,
				this.sceneWidth / 2, 365, 0, 6);
		paint.setColor(Color.rgb(0x0, 0xff, 0x0));
	}

	@Override
	public final void onFrameEnd() {
		// Moves on only after loading has ended and draw has brought progress to the maximum. A
		// nextScene outside 1 to 3 leaves this scene showing.
		if (!BFFAActivity.instance.loading) {
			if (this.progress == this.maxProgress) {
				switch (this.nextScene) {
				case 1:
					BFFAActivity.instance.modeOne.attach();
					break;
				case 2:
					BFFAActivity.instance.modeTwo.attach();
					break;
				case 3:
					BFFAActivity.instance.showAdAndRelease();
					break;
				default:
					break;
				}
			}
		}
		if (BFFAActivity.instance.loading) {
			// The target climbs by 9 plus Engine.random(2) every intervalMs and stops rising once
			// it is past 90.
			if (this.progressTarget <= this.maxProgress - 10) {
				long now = System.currentTimeMillis();
				if (now - this.lastTickTime >= this.intervalMs) {
					this.lastTickTime = now;
					this.progressTarget = (9 + this.progressTarget + Engine
							.random(2));
				}
			}
		} else {
			this.progressTarget = this.maxProgress;
		}
	}

	@Override
	public final void attach() {
		// Both are reset before super.attach so each visit starts the bar from empty.
		this.progressTarget = 0;
		this.progress = 0;
		super.attach();
	}
}
