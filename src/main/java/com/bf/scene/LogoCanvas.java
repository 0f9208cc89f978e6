/*
 * Shows a splash bitmap for a set time, then a choice screen. The left button turns sound and
 * music on and the right button turns them off, and either one starts mode two. enter preloads the
 * bitmaps and sets phase 0. draw runs the splash timer and switches to phase 1, and update reacts
 * to touches only in phase 1. The two choice buttons are positioned by update and drawn by draw,
 * at the same spots as bitmaps 24 and 25.
 */
package com.bf.scene;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.render.Scene;
import com.jalnotia.bftool.text.SpriteDrawer;
import com.bf.audio.SoundManager;
import com.bf.config.AssetList;
import com.bf.ui.widget.button.LeftActionButton;
import com.bf.ui.widget.button.RightActionButton;
import com.bf.fksy.BFFAActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class LogoCanvas extends Scene {

	private String canvasName = "GameLogoCanvas";
	
	private ArrayList preloadList = new ArrayList();
	
	private int phase;

	private int startFrame = 0;

	private int loopCount = 1;

	private int frameIndex = 0;

	private int frameCount = 1;

	/**
	 * How long each splash frame stays up, compared against differences of Engine.now().
	 */
	private int frameDurationMs = 3000;

	private long startTime;

	/**
	 * Tags for the two buttons, passed to addDisplayFlag and checkDisplayThrottle. MenuCanvas uses
	 * the same values.
	 */
	private final int TAG_LEFT = 32768;

	private final int TAG_RIGHT = 65536;
	
	private int[] preloadIds = new int[] { 800, 0, 22, 23, 24, 25 };

	/**
	 * Only phase 0 resets anything: the frame index and the start time, where a start time of 0
	 * means the timer has not started.
	 */
	private void setPhase(int target) {
		this.phase = target;
		switch (target) {
		case 0:
			this.frameIndex = 0;
			this.startTime = 0L;
			break;
		default:
			return;
		}
	}

	@Override
	public final void update() {
		Set entrySet;
		Map.Entry curEntry;
		Point point;
		// 将触点坐标换算到场景坐标
		entrySet = touchPoints.entrySet();
		for (Iterator it = entrySet.iterator(); it.hasNext();) {
			curEntry = (Map.Entry) it.next();
			point = (Point) curEntry.getValue();
			// Points are rescaled in place, multiplying before dividing to keep integer precision.
			// With viewWidth 1600 and sceneWidth 800, x 400 becomes 200.
			point.x = point.x * sceneWidth / viewWidth;
			point.y = point.y * sceneHeight / viewHeight;
		}
		switch (this.phase) {
		case 0:
			return;
		case 1:
			// These bounds match where draw puts bitmaps 24 and 25.
			LeftActionButton.setBounds(this.sceneWidth / 2 - 216, this.sceneHeight / 2 + 126,
					60, 60);
			RightActionButton.setBounds(this.sceneWidth / 2 + 200, this.sceneHeight / 2 + 126,
					60, 60);
			LeftActionButton.handleTouch(touchPoints);
			RightActionButton.handleTouch(touchPoints);
			if (LeftActionButton.isPressed()) {
				addDisplayFlag(TAG_LEFT);
			}
			if (RightActionButton.isPressed()) {
				addDisplayFlag(TAG_RIGHT);
			}
			// Returning after the left choice keeps the right choice from also firing in the same
			// update.
			if (checkDisplayThrottle(TAG_LEFT)) {
				AssetList.soundEnabled = true;
				AssetList.musicEnabled = true;				
				SoundManager.instance.loadSounds();
				SoundManager.instance.resumeMusic();
				BFFAActivity.instance.startModeTwo();
				return;
			}
			if (checkDisplayThrottle(TAG_RIGHT)) {
				AssetList.soundEnabled = false;
				AssetList.musicEnabled = false;				
				BFFAActivity.instance.startModeTwo();
			}
			return;
		default:
			return;
		}
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		switch (this.phase) {
		case 0:
			switch (this.frameIndex) {
			case 0:
				SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(800), this.sceneWidth / 2, this.sceneHeight / 2,
						0);
				break;
			default:
				break;
			}
			// The first draw of the phase only stamps the start time. With frameCount 1, the first
			// time 3000 has passed, frameIndex becomes 1, wraps to 0 and the scene moves to phase
			// 1.
			if (this.startTime == 0L) {
				this.startTime = Engine.now();
			} else if (Engine.now() - this.startTime >=
					this.frameDurationMs) {
				this.startTime = Engine.now();
				this.frameIndex++;
				if (this.frameIndex >= this.frameCount) {
					this.frameIndex = 0;
					setPhase(1);
				}
			}
			break;
		case 1:
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(10), 0, 0,
					5);
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(22),
					this.sceneWidth / 2, this.sceneHeight / 2, 0);
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(23),
					this.sceneWidth / 2, this.sceneHeight / 2, 0);
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(24),
					this.sceneWidth / 2 - 216, this.sceneHeight / 2 + 126,
					0);
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(25),
					this.sceneWidth / 2 + 200, this.sceneHeight / 2 + 126,
					0);
			break;
		default:
			break;
		}
		// The buttons are drawn in every phase, after the scene's own bitmaps.
		LeftActionButton.draw(canvas, paint);
		RightActionButton.draw(canvas, paint);
	}

	@Override
	public final void onFrameEnd() {
	}

	public final void enter() {
		preloadList.clear();
		for (int i : preloadIds) {
			preloadList.add(i);
		}
		BitmapCache.preload(preloadList);
		setPhase(0);
	}
	
	public final void exit() {
		// Gets the same list that enter filled. If enter never ran, the list is empty.
		BitmapCache.releaseUnused(preloadList);
	}	
}
