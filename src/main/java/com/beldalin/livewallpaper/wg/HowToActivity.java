/*
 * Activity that explains how to set the live wallpaper. onCreate starts the push and icon ad
 * components, then shows the instructions only if the device has the live-wallpaper feature and
 * something handles the chooser action; otherwise it shows a page with just a close button. The
 * buttons either close the page, show a toast and open the wallpaper chooser, or open a store
 * search.
 */
package com.beldalin.livewallpaper.wg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garbevel.jpnyyria84332.AdManager;
import com.garbevel.jpnyyria84332.Airpush;

import java.util.List;

public class HowToActivity extends Activity {

	Context context;


	/**
	 * Resource id of the app name quoted in the take-me toast. It is set in the instance
	 * initializer below.
	 */
	protected int APP_NAME;
	
	{
		APP_NAME = R.string.app_name;
	}
	
	/**
	 * True when at least one activity resolves the action under the default category.
	 */
	public static boolean isIntentAvailable(Context context, String action) {
	    final PackageManager packageManager = context.getPackageManager();
	    final Intent intent = new Intent(action);
	    List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	    if (resolveInfo.size() > 0) {
	        return true;
	    }
	    return false;
	}


	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	// The ad components start on every creation, before any layout choice, so they run whether
    	// or not live wallpapers are supported.
    	Airpush airpush = new Airpush(getApplicationContext(),null);
    	airpush.startPushNotification(false);
    	airpush.startIconAd();
		
		AdManager.startAds(getApplicationContext());

		final PackageManager packageManager = getPackageManager();
		boolean isLiveWallpaperSupported = false;
		if (packageManager.hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER)) isLiveWallpaperSupported = true;

		boolean isLiveWallpaperChooserAvailable = false;
		if (isIntentAvailable(this, "android.service.wallpaper.LIVE_WALLPAPER_CHOOSER")) isLiveWallpaperChooserAvailable = true;
		
		// Must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Both checks are needed: the feature flag alone does not guarantee that the chooser
		// action can be launched.
		if (isLiveWallpaperSupported && isLiveWallpaperChooserAvailable) {
			int orientation = this.getResources().getConfiguration().orientation;
			// The layout is picked from the orientation at creation time.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE)
				setContentView(R.layout.howto_landscape);
			else
				setContentView(R.layout.howto);
	
	
			
			// button close
			Button buttonClose = findViewById(R.id.button_close);
			buttonClose.setOnClickListener(new ButtonCloseListener());

			// button takeme
			Button buttonTakeMe = findViewById(R.id.button_takeme);
			buttonTakeMe.setOnClickListener(new ButtonTakeMeListener());
	
	
			// button upgrade
			Button buttonUpgrade = findViewById(R.id.button_upgrade);
			buttonUpgrade.setOnClickListener(new ButtonUpgradeListener());	
			
	
			// description
			TextView howtoDesc = findViewById(R.id.howto_description);
			howtoDesc.setText(R.string.howto_text1);
		} else { // not supported
			setContentView(R.layout.howto_nosupport);
			// button close
			Button buttonClose = findViewById(R.id.button_close);
			buttonClose.setOnClickListener(new ButtonCloseListener());
		}
		// Set last, but it is only read from click handlers, which run after onCreate returns.
		context = getBaseContext();

	}

	private class ButtonTakeMeListener implements OnClickListener {
		@Override
		public void onClick(View v) { 
			Resources resources = HowToActivity.this.context.getResources();
			// Produces toast1 + ' "' + app name + '" ' + toast2.
			String str = resources.getString(R.string.howto_toast1) + " \""
					+ resources.getString(APP_NAME) + "\" " + resources.getString(R.string.howto_toast2);
			Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
			// Centered, with the y offset moving it 200 px down.
			toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, 200);
			toast.show();
			// The toast is shown first; since it is a system window it stays visible over the
			// chooser that opens next.
			HowToActivity.this.startActivity(new Intent(
					"android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"));
		}
	};

	private class ButtonCloseListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			HowToActivity.this.finish();
		}
	};

	private class ButtonUpgradeListener implements OnClickListener {
		@Override
		public void onClick(View v) { 
	        // Opens the store app's search for the publisher's other apps.
	        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Booom+Soft")));
		}
	};

}
