/*
 * Tests the wallpaper engine on a surface that draws every frame into an 800 by 800 bitmap and
 * counts lockCanvas calls, with ShadowEngine letting each test pick the isPreview answer. It
 * checks painting and frame rate while visible, that hiding, surface loss and destruction stop
 * frames, and how size and offsets shape the picture.
 */
package com.beldalin.livewallpaper.wg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Drop's clock is Robolectric's here, through instrumentedPackages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.beldalin.livewallpaper.wg",
		shadows = LiveWallpaperServiceTest.ShadowEngine.class)
public class LiveWallpaperServiceTest {

	/** The wallpaper host's answer to isPreview. */
	@Implements(WallpaperService.Engine.class)
	public static class ShadowEngine {
		/**
		 * Static, so the value a test sets reaches the shadow of any engine; createEngine resets
		 * it to false before each test.
		 */
		static boolean preview;

		@Implementation
		protected boolean isPreview() {
			return preview;
		}
	}

	private final Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
	private final AtomicInteger frames = new AtomicInteger();
	private final SurfaceHolder holder = Start.surface(bitmap, frames);
	private WallpaperService.Engine engine;

	@Before
	public void createEngine() {
		ShadowEngine.preview = false;
		engine = Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
		engine.onCreate(holder);
	}

	private void show(int width, int height) {
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
	}

	@Test
	public void drawsThePictureAndFallingDropsWhileVisible() {
		show(480, 800);
		int picture = bitmap.getPixel(0, 0);
		// The first pixel is read before any idling and taken as the picture's colour; any later
		// pixel that differs counts as a drop.
		assertEquals(0xff1a3a6b, picture);
		boolean dropSeen = false;
		for (int t = 0; t < 24; t++) {
			int before = frames.get();
			Start.idle(500);
			// 500 / 28 is 17 in integer arithmetic, so at least 16 frames must come in each half
			// second.
			assertTrue(frames.get() - before >= 500 / 28 - 1);
			int[] pixels = new int[480 * 800];
			bitmap.getPixels(pixels, 0, 480, 0, 0, 480, 800);
			for (int p : pixels)
				dropSeen |= p != picture;
		}
		assertTrue(dropSeen);
	}

	@Test
	public void stopsDrawingWhenHiddenOrGone() {
		show(480, 800);
		engine.onVisibilityChanged(false);
		assertNoMoreFrames();
		// Visibility is turned back on before each next step so that surface loss and destruction
		// are shown to stop frames by themselves.
		engine.onVisibilityChanged(true);
		engine.onSurfaceDestroyed(holder);
		assertNoMoreFrames();
		engine.onVisibilityChanged(true);
		engine.onDestroy();
		assertNoMoreFrames();
	}

	private void assertNoMoreFrames() {
		int drawn = frames.get();
		Start.idle(1000);
		assertEquals(drawn, frames.get());
	}

	@Test
	public void scalesThePictureToTheSurface() {
		show(800, 480);
		assertEquals(800, LiveWallpaperPainting.bg.getWidth());
		assertEquals(480, LiveWallpaperPainting.bg.getHeight());
		show(480, 800);
		// A portrait 480 by 800 surface gets a 960 by 800 picture, twice the screen width, while
		// the landscape 800 by 480 surface gets one of exactly its size.
		assertEquals(960, LiveWallpaperPainting.bg.getWidth());
		assertEquals(800, LiveWallpaperPainting.bg.getHeight());
	}

	@Test
	public void offsetsPanAcrossThePictureButNotInThePreview() {
		show(480, 800);
		engine.onOffsetsChanged(0f, 0f, 0.5f, 0f, 0, 0);
		assertEquals(0, LiveWallpaperPainting.startX);
		engine.onOffsetsChanged(1f, 0f, 0.5f, 0f, -480, 0);
		// With offset 1 and xPixels -480 the start is 960 - 480 = 480, the right end of the
		// picture.
		assertEquals(960 - 480, LiveWallpaperPainting.startX);
		ShadowEngine.preview = true;
		engine.onOffsetsChanged(1f, 0f, 0.5f, 0f, -480, 0);
		// In the preview the offsets are set aside and the picture is centred: (960 - 480) / 2 =
		// 240.
		assertEquals(960 / 2 - 480 / 2, LiveWallpaperPainting.startX);
	}
}
