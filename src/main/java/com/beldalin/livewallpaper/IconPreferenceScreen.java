package com.beldalin.livewallpaper;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/** An entry of the settings list showing a title, a summary and an icon. */
public class IconPreferenceScreen extends Preference {

	public IconPreferenceScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
