/*
 * Tests the launcher screen HowToActivity on a phone set up by Start.phone. Both layouts show the
 * how-to text, and its three buttons open the live wallpaper chooser, open a market search or
 * close. A phone lacking the feature or the chooser gets a screen without the description.
 * Launching starts the ads, checked through the log lines and the alarm they leave.
 */
package com.beldalin.livewallpaper.wg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.garbevel.jpnyyria84332.AdService;
import com.garbevel.jpnyyria84332.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HowToActivityTest {

	private HowToActivity launch() {
		// setup drives the activity through creation to resumed, so its views and the ads it
		// starts are ready on return.
		return Robolectric.buildActivity(HowToActivity.class).setup().get();
	}

	private String text(HowToActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsHowToAndItsButtonsWork() {
		Start.phone(true, true);
		HowToActivity activity = launch();
		assertNotNull(activity.findViewById(R.id.howto_linearlayout));
		assertEquals(activity.getString(R.string.howto_text1), text(activity, R.id.howto_description));

		activity.findViewById(R.id.button_takeme).performClick();
		assertEquals("Choose \"Drops Live Wallpaper\" from the list", ShadowToast.getTextOfLatestToast());
		assertEquals(Start.CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

		activity.findViewById(R.id.button_upgrade).performClick();
		Intent upgrade = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, upgrade.getAction());
		// Upgrade opens a market search for the publisher's apps rather than one app's page.
		assertEquals("market://search?q=pub:Booom+Soft", upgrade.getDataString());

		activity.findViewById(R.id.button_close).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeShowsTheLandscapeLayout() {
		Start.phone(true, true);
		HowToActivity activity = launch();
		assertNotNull(activity.findViewById(R.id.howto_landscape_columncontainer));
		assertEquals(activity.getString(R.string.howto_text1), text(activity, R.id.howto_description));
	}

	@Test
	public void withoutTheFeatureOrAChooserSaysItIsNotSupported() {
		// The two rounds cover the feature without a chooser and a chooser without the feature, so
		// either lack alone gives the unsupported screen.
		for (boolean feature : new boolean[] { true, false }) {
			Start.phone(feature, !feature);
			HowToActivity activity = launch();
			// No description view means the unsupported layout is in use.
			assertNull(activity.findViewById(R.id.howto_description));
			assertEquals("Close", text(activity, R.id.button_close));
			activity.findViewById(R.id.button_close).performClick();
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void startsTheAds() {
		Start.phone(true, true);
		launch();
		// Airpush logs one line per call, so two lines mean two ad calls were made at launch.
		assertEquals(2, ShadowLog.getLogsForTag("Airpush").size());

		Context app = RuntimeEnvironment.getApplication();
		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The repeating alarm's interval, from Util.getMessageIntervalTime, is four hours.
		assertEquals(Util.getMessageIntervalTime(), alarm.getIntervalMs());
		assertEquals(AdService.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// AdController's ads come from main-looper work that is not due after 9000 ms but is by
		// 10000 ms, so they wait about ten seconds after launch.
		Start.idle(9000);
		assertTrue(ShadowLog.getLogsForTag("AdController").isEmpty());
		Start.idle(1000);
		assertEquals("loadNotification 792702423", ShadowLog.getLogsForTag("AdController").get(0).msg);
		assertEquals("loadIcon 735084614", ShadowLog.getLogsForTag("AdController").get(1).msg);
	}
}
