/*
 * A single falling drop sprite drawn over the scrolling wallpaper background. One bitmap is shared
 * by all drops and loaded by initialize. Each drop waits a random delay, then falls faster each
 * frame, and respawns at a new random spot once it passes the bottom. Its x is in
 * background-bitmap coordinates, and it reads LiveWallpaperPainting's static bg, width, height and
 * startX, so those must be set before a Drop is built.
 */
package com.beldalin.livewallpaper.wg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Drop {

	/**
	 * Upper bound in milliseconds of the random wait before a drop appears.
	 */
	private static final int MAX_DELAY = 10000;

	protected static Bitmap drop = null;

	private int x, y;

	private int height;

	private double speed;

	private long startTime;

	private Paint p = new Paint();

	public Drop() {
		p.setAlpha(200); // transparency
		// startNew reads LiveWallpaperPainting.bg, so the background must already be loaded here.
		startNew();
	}

	protected static void initialize(Context context) {
		drop = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.drop);
	}

	public boolean isStarted() {
		return System.currentTimeMillis() > startTime;
	}

	/**
	 * Speed starts at 1 and grows by 0.2 per frame, and the cast truncates: 1, 1, 1, 1, 1, 2 px...
	 * Returns false on the frame the drop respawns, so the caller skips drawing it then.
	 */
	public boolean move() {
		y += (int) speed;
		speed += 0.2;
		if (y > LiveWallpaperPainting.height) {
			startNew();
			return false;
		}
		return true;
	}

	public void draw(Canvas cv) {
		// Draws only when x falls inside the visible window [startX, startX + width], shifted to
		// screen coordinates.
		if (x >= LiveWallpaperPainting.startX
				&& x <= LiveWallpaperPainting.startX
						+ LiveWallpaperPainting.width)
			cv.drawBitmap(
					drop,
					new Rect(0, 0, drop.getWidth(), drop.getHeight()),
					new Rect(x - LiveWallpaperPainting.startX, y, x
							- LiveWallpaperPainting.startX + scaleWidth(height),
							y + height), p);
	}

	private void startNew() {
		startTime = System.currentTimeMillis()
				+ (int) (Math.random() * MAX_DELAY);
		x = (int) (Math.random() * LiveWallpaperPainting.bg.getWidth());
		// Starts in the top three quarters: height 800 gives y in 0..599.
		y = (int) (Math.random() * (LiveWallpaperPainting.height - LiveWallpaperPainting.height / 4));
		// On a 480x800 surface, max = 800/16 = 50 and min = 800/28 = 28, so height falls in
		// 28..49.
		int dropSizeMax = Math.max(LiveWallpaperPainting.width,
				LiveWallpaperPainting.height) / 16;
		int dropSizeMin = Math.max(LiveWallpaperPainting.width,
				LiveWallpaperPainting.height) / 28;
		height = (int) (Math.random() * (dropSizeMax - dropSizeMin))
				+ dropSizeMin;
		speed = 1;
	}

	/**
	 * Keeps the bitmap's aspect ratio: a 20x40 bitmap at height 30 gives r = 0.75 and width 15.
	 */
	private int scaleWidth(int height) {
		int iWidth = drop.getWidth();
		int iHeight = drop.getHeight();
		double r = (double) height / iHeight;
		return (int) (iWidth * r);
	}

}
