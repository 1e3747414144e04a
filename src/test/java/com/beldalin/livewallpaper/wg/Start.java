/*
 * Serves the tests as helpers and, in its own start test, walks through the app as a phone would.
 * phone sets the live wallpaper feature and a chooser activity, surface hands out a SurfaceHolder
 * that draws into a bitmap, idle advances the main looper, and openSettings points the settings at
 * a server and runs their background tasks. start uses these to launch the launcher activity and
 * print its text, run the wallpaper service for five seconds into target/wallpaper.png, then open
 * its settings activity and print the apps it lists.
 */
package com.beldalin.livewallpaper.wg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appsserver.AppsServer;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start: Robolectric plays the phone, which finds the app's entry points through its
 * manifest. Run by the README's start command, left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	static final String CHOOSER = "android.service.wallpaper.LIVE_WALLPAPER_CHOOSER";

	/** The phone's part: the live wallpaper feature, and an activity for its chooser. */
	static void phone(boolean liveWallpapers, boolean chooser) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Without this feature flag the app treats live wallpapers as unsupported, as
		// HowToActivityTest checks.
		pm.setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, liveWallpapers);
		if (chooser) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = "android.wallpaper.livepicker";
			info.activityInfo.name = "LiveWallpaperChooser";
			// Registering a ResolveInfo makes the chooser intent resolve to an activity in the
			// package manager.
			pm.addResolveInfoForIntent(new Intent(CHOOSER), info);
		}
	}

	/** The host's surface: each frame is drawn into bitmap and counted. */
	static SurfaceHolder surface(Bitmap bitmap, AtomicInteger frames) {
		return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					// Every call but lockCanvas does nothing; each lockCanvas counts a frame and
					// returns a new Canvas over the same bitmap, so frames draw over one another.
					if (!method.getName().equals("lockCanvas"))
						return null;
					frames.incrementAndGet();
					return new Canvas(bitmap);
				});
	}

	/** The host's part after a change: runs what is due on the main thread. */
	public static void idle(long ms) {
		// idleFor moves the looper's clock by ms and runs each task that falls due, in order.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Opens the settings screen against server and runs its downloads; what they hand to the main thread waits for idle. */
	public static <T extends Activity> T openSettings(Class<T> settings, HttpServer server) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("server", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
		PausedExecutorService background = new PausedExecutorService();
		// The executor must be swapped in before the activity is built so tasks it starts during
		// creation queue there instead of running at once.
		ShadowPausedAsyncTask.overrideExecutor(background);
		T screen = Robolectric.buildActivity(settings).setup().get();
		background.runAll();
		return screen;
	}

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		phone(true, true);

		Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
		Activity howTo = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("Launcher screen " + launch.getComponent().getShortClassName() + ":");
		print(howTo.getWindow().getDecorView());

		ResolveInfo wallpaper = pm.queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
		WallpaperService service = Robolectric.setupService(
				Class.forName(wallpaper.serviceInfo.name).asSubclass(WallpaperService.class));
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		SurfaceHolder holder = surface(bitmap, new AtomicInteger());
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		// Each round advances the looper 28 ms and sleeps 28 ms, so looper time tracks but never
		// runs ahead of the five real seconds.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end;) {
			idle(28);
			Thread.sleep(28);
		}
		// Hiding the engine ends drawing before the bitmap is saved.
		engine.onVisibilityChanged(false);
		// The path is relative to the working directory, and the target folder must exist for the
		// file to open.
		try (FileOutputStream out = new FileOutputStream("target/wallpaper.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wallpaper " + wallpaper.serviceInfo.name + ": drew 5 s into target/wallpaper.png");

		HttpServer server = AppsServer.start(AppsServer.SAMPLE);
		String settings = new WallpaperInfo(app, wallpaper).getSettingsActivity();
		PreferenceActivity screen = (PreferenceActivity) openSettings(
				Class.forName(settings).asSubclass(Activity.class), server);
		// Idling runs what the downloads handed to the main thread, filling the apps list.
		idle(0);
		System.out.println("Its settings " + settings + ", apps from the stand-in server:");
		PreferenceGroup apps = (PreferenceGroup) screen.findPreference("targetCategory");
		for (int i = 0; i < apps.getPreferenceCount(); i++)
			System.out.println("  " + apps.getPreference(i).getTitle() + ": "
					+ apps.getPreference(i).getSummary()
					+ (apps.getPreference(i).getIcon() != null ? " (icon)" : ""));
		server.stop(0);
	}

	private static void print(View view) {
		// Button extends TextView, so buttons are told apart here and printed in brackets;
		// ViewGroups are then walked depth first.
		if (view instanceof TextView)
			System.out.println(view instanceof android.widget.Button ? "  [" + ((TextView) view).getText() + "]"
					: "  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
