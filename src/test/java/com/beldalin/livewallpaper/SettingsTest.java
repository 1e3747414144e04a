/*
 * Checks the settings screen against a local apps server that each test starts on a free port and
 * stops afterwards. With the server up, its two sample apps appear with title, summary and icon,
 * and a click opens the market; with it down, the screen opens empty and stays open.
 */
package com.beldalin.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import appsserver.AppsServer;
import com.beldalin.livewallpaper.wg.Start;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = AppsServer.start(AppsServer.SAMPLE);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void listsTheMakersAppsAndOpensThemInTheMarket() {
		Settings settings = Start.openSettings(Settings.class, server);
		PreferenceGroup apps = (PreferenceGroup) settings.findPreference("targetCategory");
		assertEquals(0, apps.getPreferenceCount()); // the list changes on the main thread only
		// Idling for zero ms runs what the downloads posted to the main looper without moving the
		// clock.
		Start.idle(0);
		assertEquals(2, apps.getPreferenceCount());
		Preference first = apps.getPreference(0);
		assertEquals("Red Square", first.getTitle());
		assertEquals("A red square on the home screen", first.getSummary());
		assertNotNull(first.getIcon());
		assertEquals("Green Circle", apps.getPreference(1).getTitle());
		assertNotNull(apps.getPreference(1).getIcon());

		// List position 1 is the first app, Red Square, as the package in the expected market link
		// shows.
		settings.getListView().performItemClick(null, 1, 1);
		Intent market = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.redsquare", market.getDataString());
	}

	@Test
	public void opensWithNoAppsWhenTheServerIsDown() {
		// Stopping the server before the screen opens makes its downloads fail.
		server.stop(0);
		Settings settings = Start.openSettings(Settings.class, server);
		assertEquals(0, ((PreferenceGroup) settings.findPreference("targetCategory")).getPreferenceCount());
		assertFalse(settings.isFinishing());
	}
}
