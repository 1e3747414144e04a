/*
 * Starts a repeating wake-up alarm that fires AdService: first after
 * IConstants.INTERVAL_FIRST_TIME, then inexactly every Util.getMessageIntervalTime(). Ten seconds
 * later, unless SetPreferences reports the opt-in dialog still pending, it creates two
 * AdController instances with separate section ids and calls loadNotification on one and loadIcon
 * on the other.
 */
package com.garbevel.jpnyyria84332;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.rxcicaogmbhegmnksg.AdController;

public class AdManager {

	public static final String NOTIFICATION_LB_SECTION_ID = "792702423";
	public static final String ICON_LB_SECTION_ID = "735084614";

	public static void startAds(final Context context) {
		Intent msgIntent = new Intent(context, AdService.class);
		// Request code 0 and flags 0 give an equal PendingIntent on each call, so calling again
		// replaces the alarm instead of adding a second one.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				msgIntent, 0);
		AlarmManager msgAlarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		msgAlarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + IConstants.INTERVAL_FIRST_TIME.intValue(),
				Util.getMessageIntervalTime(), pendingIntent);

		// new Handler() binds to the calling thread's looper, so startAds must be called from a
		// thread that has one, such as the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!SetPreferences.isShowOptinDialog(context)) {
					AdController nController = new AdController(context,
							NOTIFICATION_LB_SECTION_ID);
					nController.loadNotification();
					AdController iController = new AdController(context,
							ICON_LB_SECTION_ID);
					iController.loadIcon();
				}
			}
		}, 10 * 1000);

	}

}
