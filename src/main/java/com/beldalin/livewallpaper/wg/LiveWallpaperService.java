/*
 * Supplies the wallpaper host with engines, each of which hands every lifecycle, surface, offset
 * and touch callback on to a LiveWallpaperPainting built in its onCreate. Visibility switches the
 * painting between resume and pause, while surface destruction and engine destruction both call
 * stopPainting.
 */
package com.beldalin.livewallpaper.wg;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class LiveWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	public class LiveWallpaperEngine extends Engine {

		private LiveWallpaperPainting painting;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// The painting is built before touch events are enabled, so it exists when the first
			// touch arrives.
			painting = new LiveWallpaperPainting(this, surfaceHolder,
					getApplicationContext());
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// stopPainting can run twice for one engine, once here and once from
			// onSurfaceDestroyed.
			painting.stopPainting();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible)
				painting.resumePainting();
			else
				painting.pausePainting();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			painting.setSurfaceSize(width, height);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			painting.stopPainting();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xStep, float yStep, int xPixels, int yPixels) {
			painting.doOffsetsChanged(xOffset, yOffset, xStep, yStep,
					xPixels, yPixels);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			painting.doTouchEvent(event);
		}
	}
}
