// Stand-in for the Airpush ad SDK's preferences: this stand-in has no opt-in dialog.
package com.garbevel.jpnyyria84332;

import android.content.Context;

public class SetPreferences {

	public static boolean isShowOptinDialog(Context context) {
		return false;
	}
}
