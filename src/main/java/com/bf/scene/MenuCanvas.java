/*
 * Runs the main menu: an intro that one touch dismisses, a slide-in of the title and four menu
 * rows, and sub-pages for sound, two scrolling panels and about text. An exit confirmation can be
 * drawn over any page. update reads scene-scaled touches and changes the shared GameState fields
 * through switchState. draw paints according to those fields, and onFrameEnd advances the slide-in
 * and scrolling by fixed steps per frame. enter preloads the bitmaps and resets the page and
 * dialog, and exit passes the same list to releaseUnused.
 */
package com.bf.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.render.Scene;
import com.jalnotia.bftool.text.Geometry;
import com.jalnotia.bftool.text.SpriteDrawer;
import com.jalnotia.bftool.util.AssetLoader;
import com.bf.config.AssetList;
import com.bf.config.GameState;
import com.bf.audio.SoundManager;
import com.bf.ui.ScreenLayout;
import com.bf.ui.widget.button.BottomButton;
import com.bf.ui.widget.button.LeftActionButton;
import com.bf.ui.widget.button.LeftEdgeButton;
import com.bf.ui.widget.button.RightActionButton;
import com.bf.ui.overlay.OverlayRenderer;
import com.bf.fksy.BFFAActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Main menu scene. GameState.menuPage picks the page: -1 is the menu, 3 is sound, 4 is the
 * scrolling pages and 5 is about. GameState.exitDialog == 1 lays an exit confirmation over the
 * current page, and 0 freezes both input and animation.
 */
public final class MenuCanvas extends Scene {

	private String canvasName = "GameMenuCanvas";

	private final int TAG_LEFT = 32768;

	private final int TAG_RIGHT = 65536;
	
	private ArrayList preloadIds = new ArrayList();

	private int[] resourceIds = new int[] { 2, 11, 12, 13, 14, 15, 16, 17, 18,
			20, 21, 22, 23, 24, 25, 64, 68, 69, 70, 71, 72, 112, 113 };

	/**
	 * Frame of bitmap 17 drawn on each of the four menu rows, indexed by row.
	 */
	private int[] rowFrames = new int[] { 0, 2, 3, 4 };

	/**
	 * onFrameEnd moves this toward scrollTarget by scrollSpeed. Both targets, 0 and 800, are
	 * multiples of 100, so it lands on them exactly, which the arrow checks in draw depend on.
	 */
	private int scrollX = 0;

	private int scrollTarget = 0;

	private int scrollSpeed = 100;

	// 滚动图
	private int[] backgroundIds = new int[] { 112, 113 };

	// 动画部分
	private boolean animating;
	
	private int frameIndex;

	/**
	 * Each row is {numerator, denominator, angle}. The bitmap is scaled by numerator/5 and turned
	 * 0, 30 or 60 degrees, growing from 1/5 to 7/5 and back over 12 frames.
	 */
	private int[][] frameTable = {
			{ 1, 5, 0 }, { 2, 5, 30 },
			{ 3, 5, 60 }, { 4, 5, 0 },
			{ 5, 5, 30 }, { 6, 5, 60 },
			{ 7, 5, 0 }, { 6, 5, 30 },
			{ 5, 5, 60 }, { 4, 5, 0 },
			{ 3, 5, 30 }, { 2, 5, 60 } };

	// 标题介绍
	private boolean introShowing = true;

	/**
	 * The menu rows start 500 above their place and the title 180 to the right. onFrameEnd brings
	 * both offsets to 0 after the intro is dismissed.
	 */
	private int menuOffsetY = -500;

	private int slideX = 180;

	/**
	 * Only the field initializers and this constructor set these starting values, so the intro and
	 * slide-in run once per instance. enter does not reset them.
	 */
	public MenuCanvas() {
		this.introShowing = true;
		this.menuOffsetY = -500;
		this.slideX = 180;
	}

	// 0、1：进入游戏后回到主菜单；6：打开退出确认
	private static void switchState(int target, boolean changeBg) {
		// -1 and 2 to 5 are stored as given. 0 and 1 start mode three and 6 opens the exit dialog;
		// each leaves menuPage at -1. Any other value returns before anything changes, including
		// the overlay.
		switch (target) {
		case -1:
		case 2:
		case 3:
		case 4:
		case 5:
			break;
		case 0:
			BFFAActivity.instance.modeThree.endLevel();
			BFFAActivity.instance.startModeThree();
			target = -1;
			break;
		case 1:
			BFFAActivity.instance.modeThree.endLevel();
			BFFAActivity.instance.startModeThree();
			target = -1;
			break;
		case 6:
			GameState.exitDialog = 1;
			target = -1;
			break;
		default:
			return;
		}
		// The page is stored in the shared GameState, so draw and onFrameEnd switch on the new
		// page.
		GameState.menuPage = target;
		if (changeBg) {
			OverlayRenderer.start();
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
			// Rescaled in place. With viewHeight 960 and sceneHeight 480, y 300 becomes 150.
			point.x = point.x * sceneWidth / viewWidth;
			point.y = point.y * sceneHeight / viewHeight;
		}
		switch (GameState.exitDialog) {
		case 0:
			break;
		case 1:
			// While the dialog is up, its buttons are the only input: left closes the activity and
			// right sets exitDialog back to -1. The return keeps the page underneath from reading
			// the same touches.
			LeftActionButton.setBounds(sceneWidth / 2 - 216, sceneHeight / 2 + 126,
					60, 60);
			RightActionButton.setBounds(sceneWidth / 2 + 200, sceneHeight / 2 + 126,
					60, 60);
			LeftActionButton.handleTouch(touchPoints);
			RightActionButton.handleTouch(touchPoints);
			if (LeftActionButton.isPressed()) {
				addDisplayFlag(TAG_LEFT);
			}
			if (RightActionButton.isPressed()) {
				addDisplayFlag(TAG_RIGHT);
			}
			if (checkDisplayThrottle(TAG_LEFT)) {
				BFFAActivity.instance.finish();
			}
			if (checkDisplayThrottle(TAG_RIGHT)) {
				GameState.exitDialog = -1;
			}
			return;
		default:
			switch (GameState.menuPage) {
			case 0:
			case 1:
			case 2:
			case 6:
				return;
			// Both choices return to the menu and start the overlay. The off choice also pauses
			// music, stops sounds and releases the sound manager.
			case 3:
				LeftActionButton.setBounds(sceneWidth / 2 - 216, sceneHeight / 2 + 126,
						60, 60);
				RightActionButton.setBounds(sceneWidth / 2 + 200, sceneHeight / 2 + 126,
						60, 60);
				LeftActionButton.handleTouch(touchPoints);
				RightActionButton.handleTouch(touchPoints);
				if (LeftActionButton.isPressed()) {
					addDisplayFlag(TAG_LEFT);
				}
				if (RightActionButton.isPressed()) {
					addDisplayFlag(TAG_RIGHT);
				}
				if (checkDisplayThrottle(TAG_LEFT)) {
					AssetList.soundEnabled = true;
					AssetList.musicEnabled = true;				
					SoundManager.instance.loadSounds();
					SoundManager.instance.resumeMusic();
					switchState(-1, true);
				}
				if (checkDisplayThrottle(TAG_RIGHT)) {
					AssetList.soundEnabled = false;
					AssetList.musicEnabled = false;	
					SoundManager.instance.pauseMusic();
					SoundManager.instance.stopSounds();
					SoundManager.instance.release();
					switchState(-1, true);
				}
				return;
			case 4:
				// The back button sits at the bottom-right corner. LeftEdgeButton at the left edge
				// scrolls to the first panel, and BottomButton at the right edge scrolls to the
				// second. Tags 4096 and 8192 mark those two.
				RightActionButton.setBounds(sceneWidth - 50, sceneHeight - 50, 80, 80);
				LeftEdgeButton.setBounds(40, sceneHeight / 2, 80, 80);
				BottomButton.setBounds(sceneWidth - 40, sceneHeight / 2, 80, 80);
				RightActionButton.handleTouch(touchPoints);
				LeftEdgeButton.handleTouch(touchPoints);
				BottomButton.handleTouch(touchPoints);
				if (RightActionButton.isPressed()) {
					addDisplayFlag(TAG_RIGHT);
				}
				if (LeftEdgeButton.isPressed()) {
					addDisplayFlag(4096);
				}
				if (BottomButton.isPressed()) {
					addDisplayFlag(8192);
				}
				if (checkDisplayThrottle(TAG_RIGHT)) {
					switchState(-1, true);
				}
				if (checkDisplayThrottle(4096)) {
					scrollTarget = 0;
				}
				if (checkDisplayThrottle(8192)) {
					scrollTarget = 800;
				}
				return;
			case 5:
				RightActionButton.setBounds(sceneWidth - 50, sceneHeight - 50, 80, 80);
				RightActionButton.handleTouch(touchPoints);
				if (RightActionButton.isPressed()) {
					addDisplayFlag(TAG_RIGHT);
				}
				if (checkDisplayThrottle(TAG_RIGHT)) {
					switchState(-1, true);
				}
				return;
			default:
				// Any touch under key 0 ends the intro. The rows stay untouchable until onFrameEnd
				// has brought menuOffsetY to 0.
				if (this.introShowing) {
					point = (Point) touchPoints.get(0);
					if (point != null) {
						this.introShowing = false;
					}
				}
				if (this.menuOffsetY == 0) {
					point = (Point) touchPoints.get(0);
					if (point != null) {
						for (int k = 0; k < 4; k++) {
							// Each row's box is 200 by 80 at (525, k*85), which matches row k
							// drawn at (625, k*85+40) once menuOffsetY is 0. Row 0 starts mode
							// three, and rows 1 to 3 open pages 3, 4 and 5.
							if (Geometry.overlaps(525, k * 85 + 40
									- 40, 200, 80, point.x, point.y, 1, 1)) {
								switch (k) {
								case 1:
									switchState(3, true);
									break;
								case 2:
									switchState(4, true);
									break;
								case 3:
									switchState(5, true);
									break;
								default:
									switchState(0, false);
									break;
								}
								// Returning after the first hit means a touch on a row never also
								// reaches the exit-corner test.
								return;
							}
						}

						// The 100 by 100 bottom-right corner, where bitmaps 16 and 18 sit on the
						// menu page, opens the exit dialog.
						if (Geometry.overlaps(this.sceneWidth - 100,
								this.sceneHeight - 100, 100, 100, point.x,
								point.y, 1, 1)) {
							switchState(6, false);
						}
					}
				}
			}
		}
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		// Bitmap 10 fills the background for every page before anything else is drawn.
		SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(10), 0, 0,
				5);
		int k;
		switch (GameState.menuPage) {
		case 0:
		case 1:
		case 2:
		case 6:
			break;
		case 3:
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(68), this.sceneWidth / 2, 5,
					1);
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
		case 4:
			for (k = 0; k < 2; k++) {
				// Panel k sits k*800 right of center, shifted left by scrollX. At scrollX 800,
				// panel 1 is centered and panel 0 is 800 to the left.
				SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(20), this.sceneWidth / 2
						+ k * 800 - this.scrollX, this.sceneHeight,
						2);
				SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(this.backgroundIds[k]),
						this.sceneWidth / 2 + k * 800 - this.scrollX,
						this.sceneHeight / 2, 0);
			}
			// An arrow is drawn only at a scroll end, on the side of the other panel: on the left
			// at 800, and mirrored on the right at 0.
			if (this.scrollX == 800) {
				SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(64), 40,
						this.sceneHeight / 2, 0);
			}
			if (this.scrollX == 0) {
				SpriteDrawer.drawMirrored(canvas, paint, BitmapCache.getBitmap(64),
						this.sceneWidth - 40, this.sceneHeight / 2,
						0);
			}
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(69), this.sceneWidth / 2, 5,
					1);
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(16),
					this.sceneWidth - 50, this.sceneHeight - 50, 0);
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(21),
					this.sceneWidth - 50, this.sceneHeight - 50, 0);
			break;
		case 5:
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(20), this.sceneWidth / 2,
					this.sceneHeight, 2);
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(70), this.sceneWidth / 2, 5,
					1);
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(16),
					this.sceneWidth - 50, this.sceneHeight - 50, 0);
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(21),
					this.sceneWidth - 50, this.sceneHeight - 50, 0);
			// The about page shows a fixed string, scrolled by Engine.logPanel at the ScreenLayout
			// text position.
			Engine.logPanel.drawScrollingText(
					canvas,
					paint,
					"游戏名称：小猪快跑*开发商：示例软件工作室",
					ScreenLayout.textX,
					ScreenLayout.textY);
			break;
		default:
			// The title starts 180 right of its final spot, while the rows and side bitmaps drop
			// in with menuOffsetY.
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(12), this.sceneWidth / 2 - 180
					+ this.slideX, this.sceneHeight / 2, 0);
			for (k = 0; k < 4; k++) {
				SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(14), 625, k * 85 + 40
						+ this.menuOffsetY, 0);
				AssetLoader.drawFrame(
						canvas,
						paint,
						BitmapCache.getBitmap(17),
						625,
						k * 85 + 40
								+ this.menuOffsetY,
						this.rowFrames[k], 5, 0);
			}
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(15), 512,
					this.menuOffsetY - 80, 1);
			SpriteDrawer.drawMirrored(canvas, paint, BitmapCache.getBitmap(15), 737,
					this.menuOffsetY - 80, 1);
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(16),
					this.sceneWidth - 60, this.sceneHeight - 60
							+ this.menuOffsetY, 0);
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(18),
					this.sceneWidth - 60, this.sceneHeight - 60
							+ this.menuOffsetY, 0);
			// The rotating bitmap 13 runs only after the intro is gone and the title has finished
			// sliding in.
			if (this.introShowing) {
				SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(11), this.sceneWidth / 2,
						430, 0);
				SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(2),
						this.sceneWidth / 2, 323, 0);
			} else if (this.slideX == 0) {
				// A pass starts when Engine.random(20) returns 0 and ends when frameIndex wraps.
				// It advances per draw call.
				if (this.animating) {
					// 按帧表对图片做缩放和旋转
					Bitmap bitmap = BitmapCache.getBitmap(13);
					int halfWidth = BitmapCache.getBitmap(13).getWidth() / 2;
					int halfHeight = BitmapCache.getBitmap(13).getHeight() / 2;
					float centerX = 140.0F;
					float centerY = 182.0F;
					k = this.frameTable[this.frameIndex][2];
					// k now holds the rotation angle in degrees. For a 100-pixel-wide bitmap at
					// frame {7, 5, 0}, scaledWidth is 140 and scaleX is 1.4.
					int scaledWidth = BitmapCache.getBitmap(13).getWidth()
							* this.frameTable[this.frameIndex][0]
							/ this.frameTable[this.frameIndex][1];
					int scaledHeight = BitmapCache.getBitmap(13).getHeight()
							* this.frameTable[this.frameIndex][0]
							/ this.frameTable[this.frameIndex][1];
					canvas.save();
					Matrix matrix = new Matrix();
					// Rotating about the bitmap center keeps that center at (halfWidth,
					// halfHeight). Scaling moves it to (scaleX*halfWidth, scaleY*halfHeight), and
					// the translate places it at (140, 182) for every frame.
					matrix.setRotate(k, halfWidth, halfHeight);
					float scaleX = (float) scaledWidth / bitmap.getWidth();
					float scaleY = (float) scaledHeight / bitmap.getHeight();
					matrix.postScale(scaleX, scaleY);
					matrix.postTranslate(centerX - scaleX * halfWidth, centerY - scaleY * halfHeight);
					canvas.drawBitmap(bitmap, matrix, paint);
					canvas.restore();
					this.frameIndex++;
					// After the 12th frame the pass ends, and later idle draws roll again for a
					// new start.
					if (this.frameIndex >= this.frameTable.length) {
						this.frameIndex = 0;
						this.animating = false;
					}
				} else if (Engine.random(20) == 0) {
					this.animating = true;
				}
			}
		}
		switch (GameState.exitDialog) {
		case 1:
			// The translucent black fill dims the page already drawn. Alpha goes back to 255 so
			// the dialog bitmaps draw at full opacity.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(0x0, 0x0, 0x0));
			paint.setAlpha(200);
			canvas.drawRect(new Rect(0, 0, sceneWidth, sceneHeight), paint);
			paint.setAlpha(255);
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(71), sceneWidth / 2,
					sceneHeight / 2 + 20, 0);
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(72), sceneWidth / 2,
					sceneHeight / 2, 0);
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(24), sceneWidth / 2 - 216,
					sceneHeight / 2 + 126, 0);
			SpriteDrawer.draw(canvas, paint, BitmapCache.getBitmap(25), sceneWidth / 2 + 200,
					sceneHeight / 2 + 126, 0);
			break;
		default:
			break;
		}
		// The overlay is drawn last, over every page and the dialog.
		OverlayRenderer.draw(canvas, paint);
	}

	@Override
	public final void onFrameEnd() {
		// Case 1 also stops here, so scrolling and the slide-in hold still behind the exit dialog.
		switch (GameState.exitDialog) {
		case 0:
		case 1:
			return;
		default:
			switch (GameState.menuPage) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
				return;
			case 4:
				// At 100 per frame, going from 0 to 800 takes 8 frames.
				if (this.scrollX < this.scrollTarget) {
					this.scrollX += this.scrollSpeed;
				}
				if (this.scrollX > this.scrollTarget) {
					this.scrollX -= this.scrollSpeed;
				}
				return;
			default:
				if (!this.introShowing) {
					// 180/15 and 500/20 divide evenly, so after 12 and 25 frames both reach
					// exactly 0, which the slideX == 0 and menuOffsetY == 0 checks require.
					if (this.slideX > 0) {
						this.slideX -= 15;
					}
					if (this.menuOffsetY < 0) {
						this.menuOffsetY += 20;
					}
				}
				return;
			}
		}
	}

	public final void enter() {
		preloadIds.clear();
		for (int i : resourceIds) {
			preloadIds.add(i);
		}
		BitmapCache.preload(preloadIds);
		// Returns to the menu page without starting the overlay, and closes any exit dialog.
		switchState(-1, false);
		GameState.exitDialog = -1;
	}

	public final void exit() {
		BitmapCache.releaseUnused(preloadIds);
	}
}
