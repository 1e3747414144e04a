// Stand-in for the Airpush ad SDK's helpers: the interval of the ad alarm, in ms.
package com.garbevel.jpnyyria84332;

import android.app.AlarmManager;

public class Util {

	public static long getMessageIntervalTime() {
		return AlarmManager.INTERVAL_HOUR * 4;
	}
}
