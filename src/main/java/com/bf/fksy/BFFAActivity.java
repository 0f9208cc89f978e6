/*
 * Hosts the game. On its first start it builds the full-screen canvas and a bottom-centred ad
 * banner, configures the engine and then switches to the first scene. Each switch sets loading,
 * stores the target in LoadingCanvas.nextScene, hides the ad and runs a task thread that enters
 * the target. Ad visibility changes go through a main-thread handler, so background threads can
 * request them.
 */
package com.bf.fksy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.plugin.CanvasView;
import com.jalnotia.bftool.render.Display;
import com.jalnotia.bftool.render.Scene;
import com.jalnotia.bftool.state.GlobalState;
import com.jalnotia.bftool.util.AssetLoader;
import com.bf.audio.SoundManager;
import com.bf.config.AssetList;
import com.bf.config.GameState;
import com.bf.scene.GameScene;
import com.bf.scene.LoadingCanvas;
import com.bf.scene.LogoCanvas;
import com.bf.scene.MenuCanvas;

public class BFFAActivity extends Activity implements AdsMogoListener {
	public static BFFAActivity instance = null;
	private String logTag = "BFFAActivity";

	public LogoCanvas modeOne;
	public MenuCanvas modeTwo;
	public GameScene modeThree;

	private LoadingCanvas loadingScene;
	//是否正在进行切屏
	public boolean loading = false;
	//为承载广告锁定的布局
	AdsMogoLayout adLayout;

	public BFFAActivity() {
		instance = this;
		Engine.log(logTag, "构造函数");
	}
	
	/**
	 * The three switch tasks share one run body that dispatches on LoadingCanvas.nextScene, so
	 * each reaches whatever scene was set last.
	 */
	private Runnable modeOneRunnable = new ModeOneTask(this);

	private Runnable modeTwoRunnable = new ModeTwoTask(this);

	private Runnable modeThreeRunnable = new ModeThreeTask(this);

	private Runnable adLoopRunnable = new AdLoopTask(this);
	
	/**
	 * 控制广告显示与隐藏的Handler
	 */
	private Handler visibilityHandler = new AdVisibilityHandler(this);
	
	/**
	 * Guards onStart so that the view, ad and engine setup run only on the first start, not again
	 * after a restart.
	 */
	private boolean adAdded = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Engine.running = true;
		Engine.context = this;
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature has to be requested before any content view is set, and here that
		// waits until onStart.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Engine.canvasView = new CanvasView(this);
		Engine.canvasView.setFocusable(true);
		Engine.canvasView.setFocusableInTouchMode(true);
		Engine.log(logTag, "创建");
	}

	protected void onStart() {
		super.onStart();
		if (!adAdded) {
			setContentView(Engine.canvasView);
			adLayout = new AdsMogoLayout(this,
					"YOUR_ADSMOGO_APP_ID", false);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = 0;
			adLayout.setAdsMogoListener(this);
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			adLayout.setVisibility(View.INVISIBLE);
			addContentView(adLayout, params);
			adAdded = true;

			Engine.initResources(getResources());
			Scene.renderMode = 1;
			Scene.sceneWidth = 800;
			Scene.sceneHeight = 480;
			Engine.screenWidth = 800;
			Engine.screenHeight = 480;
			Engine.keepAspect = false;
			BitmapCache.preloadIds = AssetList.sequenceIds;
			AssetLoader.load(AssetList.resourceTable);
			Engine.fps = 30;
			Engine.loop.updateRate = 1;
			Engine.loop.drawRate = 1;
			Engine.loop.sleepRate = 2;
			GlobalState.INSTANCE.ready = false;
			Engine.showFps = false;
			// At ARGB_8888 this buffer takes 800 × 480 × 4 = 1,536,000 bytes.
			BitmapCache.currentBitmap = Bitmap.createBitmap(Scene.sceneWidth,
					Scene.sceneHeight, Bitmap.Config.ARGB_8888);
			Display.INSTANCE.startThreads();
			Display.INSTANCE.resetFrameInterval();
			if (loadingScene == null)
				loadingScene = new LoadingCanvas();
			if (modeOne == null)
				modeOne = new LogoCanvas();
			if (modeTwo == null)
				modeTwo = new MenuCanvas();
			if (modeThree == null)
				modeThree = new GameScene();
			// hideAd needs loadingScene, which is created just above; nextScene is set before the
			// thread starts, so the thread reads 1.
			loading = true;
			LoadingCanvas.nextScene = 1;
			hideAd();
			//启动线程切屏到1
			new Thread(modeOneRunnable).start();
		}
		Engine.log(logTag, "开始");
	}

	protected void onStop() {
		super.onStop();
		Engine.log(logTag, "停止");
	}

	protected void onResume() {
		super.onResume();
		// Sounds are reloaded here because onPause releases them; nothing is restored unless both
		// sound and music are enabled.
		if (AssetList.soundEnabled && AssetList.musicEnabled) {
			SoundManager.instance.loadSounds();
			SoundManager.instance.resumeMusic();
		}
		Engine.log(logTag, "继续");
	}

	protected void onPause() {
		super.onPause();
		// Only while GameState.mode is 4 does pausing switch the game scene to mode 9.
		if (modeThree != null) {
			switch (GameState.mode) {
			case 4:
				modeThree.setMode(9);
				break;
			}
		}
		SoundManager.instance.pauseMusic();
		SoundManager.instance.stopSounds();
		SoundManager.instance.release();
		Engine.log(logTag, "暂停");
	}

	protected void onDestroy() {
		super.onDestroy();
		Engine.running = false;
		SoundManager.instance.release();
		BitmapCache.currentBitmap = null;
		BitmapCache.clear();
		Engine.canvasView.destroyDrawingCache();
		Engine.canvasView = null;
		Engine.log(logTag, "释放");
		// The whole process ends here once the engine statics and the bitmap cache are cleared.
		System.exit(0);
	}
	
	public Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platformenum) {
		return null;
	}

	@Override
	public void onClickAd(String arg0) {

	}

	@Override
	public boolean onCloseAd() {
		// Closing the ad starts a thread that waits six seconds and shows the ad again only if the
		// game scene is next.
		new Thread(new DelayedAdShow(this)).start();
		return false;
	}

	@Override
	public void onCloseMogoDialog() {

	}

	@Override
	public void onFailedReceiveAd() {

	}

	@Override
	public void onRealClickAd() {

	}

	@Override
	public void onReceiveAd(ViewGroup arg0, String arg1) {

	}

	@Override
	public void onRequestAd(String arg0) {

	}
	
	/**
	 * Attaches the loading scene and posts code 1, which the handler applies on the main thread to
	 * make the banner invisible.
	 */
	private void hideAd() {
		loadingScene.attach();
		Message message = new Message();
		message.what = 1;
		visibilityHandler.sendMessage(message);
	}

	/**
	 * 若下一个场景为3，显示广告
	 */
	public final void maybeShowAd() {
		// Example: after startModeThree sets nextScene to 3, a closed ad reappears six seconds
		// later; with 1 or 2 it stays hidden.
		switch (LoadingCanvas.nextScene) {
		case 3:
			Message message = new Message();
			message.what = 0;
			visibilityHandler.sendMessage(message);
			break;
		}
	}
	
	/**
	 * Follows the same switch steps as the first start, with target 2; the task thread clears
	 * loading once the menu is entered.
	 */
	public final void startModeTwo() {
		this.loading = true;
		LoadingCanvas.nextScene = 2;
		hideAd();
		new Thread(this.modeTwoRunnable).start();
	}

	public final void startModeThree() {
		this.loading = true;
		LoadingCanvas.nextScene = 3;
		hideAd();
		new Thread(this.modeThreeRunnable).start();
	}

	/**
	 * 显示广告并暂停游戏场景
	 */
	public final void showAdAndRelease() {
		// Needs modeThree from onStart; the show message is handled later on the main thread,
		// while attach runs at once on the caller.
		Message message = new Message();
		message.what = 0;
		visibilityHandler.sendMessage(message);
		modeThree.attach();
	}
}
