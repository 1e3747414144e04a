/*
 * Runs the wallpaper's frame loop through a Handler rather than in run(), so drawing happens on
 * the thread that built this object. Each frame locks the surface, copies the visible slice of the
 * background bitmap and draws the drops, then reposts itself after 28 ms while visible.
 * setSurfaceSize must run before the first frame, because it creates src and dst and the shared
 * bitmaps. doOffsetsChanged moves the visible slice as the home screen scrolls.
 */
package com.beldalin.livewallpaper.wg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveWallpaperPainting extends Thread {

	/**
	 * Gates rescheduling; once false, the current frame is the last.
	 */
	private boolean mVisible;

	private final Handler mHandler = new Handler();

	private final Runnable mDraw = new Runnable() {
		public void run() {
			doDraw();
		}
	};

	private static final int DROPS_QUANTITY =  10;

	private SurfaceHolder surfaceHolder;

	private Context context;

	private LiveWallpaperService.LiveWallpaperEngine mEngine;

	private List<Drop> drops = new ArrayList<Drop>();

	protected static Bitmap bg = null;

	private Rect src, dst;

	/**
	 * Static so Drop can read them. startX is the left edge of the visible window inside bg.
	 */
	protected static int width, height, startX = 0;

	/**
	 * Static, so a new instance at the same size reuses the loaded bitmaps.
	 */
	private static boolean initialized = false;

	public LiveWallpaperPainting(
			LiveWallpaperService.LiveWallpaperEngine engine,
			SurfaceHolder surfaceHolder, Context context) {
		this.surfaceHolder = surfaceHolder;
		this.context = context;
		mEngine = engine;
	}

	public void pausePainting() {
		mVisible = false;
		mHandler.removeCallbacks(mDraw);
	}

	public void resumePainting() {
		mVisible = true;
		// Draws at once, which also restarts the timed loop.
		doDraw();
	}

	public void stopPainting() {
		mVisible = false;
		mHandler.removeCallbacks(mDraw);
	}

	public void doDraw() {
		Canvas c = null;
		try {
			// lockCanvas returns null while the surface is not ready; that frame is skipped but
			// the loop continues.
			c = surfaceHolder.lockCanvas();
			if (c != null) {
				doDraw(c);
			}
		} finally {
			if (c != null) {
				try {
					surfaceHolder.unlockCanvasAndPost(c);
				} catch (Exception e) {
				}
			}
		}
		// Removing before posting keeps at most one frame pending, so calls from resumePainting or
		// setSurfaceSize do not double the frame rate.
		mHandler.removeCallbacks(mDraw);
		if (mVisible) {
			// 28 ms is about 35 frames per second.
			mHandler.postDelayed(mDraw, 28);
		}
	}

	public void setSurfaceSize(int width, int height) {
		if (width != LiveWallpaperPainting.width
				|| height != LiveWallpaperPainting.height) {
			initialized = false;
		}
		LiveWallpaperPainting.width = width;
		LiveWallpaperPainting.height = height;

		if (!initialized) {
			Drop.initialize(context);

			if (bg != null)
				bg.recycle();

			// In landscape the frame is stretched to the screen. Otherwise it is scaled to the
			// screen height keeping its ratio, which usually makes it wider than the screen so it
			// can scroll.
			if (width > height)
				bg = scale(BitmapFactory.decodeResource(
						context.getResources(), R.drawable.frame));
			else
				bg = scaleByScreenHeight(BitmapFactory.decodeResource(context
						.getResources(), R.drawable.frame));
			initialized = true;
		}

		src = new Rect();
		dst = new Rect();
		// Drops are rebuilt because their positions and sizes depend on the surface size.
		drops.clear();
		for (int i = 0; i < DROPS_QUANTITY; i++)
			drops.add(new Drop());
		doDraw();
	}

	public void doTouchEvent(MotionEvent event) {
	}

	private Bitmap scaleByScreenHeight(Bitmap b) {
		int iHeight = b.getHeight();
		int iWidth = b.getWidth();
		// A 1000x500 frame on an 800-px-high screen gives r = 1.6, so the result is 1600x800.
		double r = (double) height / iHeight;
		return Bitmap
				.createScaledBitmap(b, (int) (iWidth * r), height, true);
	}

	public void doOffsetsChanged(float xOffset, float yOffset, float xStep,
			float yStep, int xPixels, int yPixels) {
		int w = bg.getWidth();
		if (mEngine.isPreview()) {
			// The preview shows the middle of the background.
			startX = w / 2 - width / 2;
		} else {
			// xOffset runs 0..1 across home pages: w = 1600, width = 480 and xOffset 0.5 give
			// startX 560. The clamp keeps the window inside bg, and in landscape w equals width,
			// so startX is 0.
			startX = (int) ((w - width) * xOffset);
			if (startX < 0)
				startX = 0;
			else if (startX > (w - width))
				startX = w - width;
		}
	}

	private void doDraw(Canvas c) {
		// width and height stay 0 until setSurfaceSize has run.
		if (c != null && width > 0 && height > 0) {
			src.set(startX, 0, startX + width, height);
			dst.set(0, 0, width, height);
			c.drawBitmap(bg, src, dst, null);
			// Drops still waiting are skipped, and a drop that respawned during move is not drawn
			// this frame.
			for (Drop drop : drops)
				if (drop.isStarted() && drop.move())
					drop.draw(c);
		}
	}

	private Bitmap scale(Bitmap b) {
		return Bitmap.createScaledBitmap(b, width, height, true);
	}

}
