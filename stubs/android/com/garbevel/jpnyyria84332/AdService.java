// Stand-in for the Airpush ad SDK's alarm service: it logs each start and stops.
package com.garbevel.jpnyyria84332;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AdService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("AdService", "started");
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
