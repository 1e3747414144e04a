// Stand-in for the Airpush ad SDK's entry class: it only logs the ads it is asked for.
package com.garbevel.jpnyyria84332;

import android.content.Context;
import android.util.Log;

public class Airpush {

	public Airpush(Context context, Object listener) {
	}

	public void startPushNotification(boolean test) {
		Log.i("Airpush", "startPushNotification " + test);
	}

	public void startIconAd() {
		Log.i("Airpush", "startIconAd");
	}
}
