/*
 * Shows the settings screen and fills the "targetCategory" group with entries for other apps
 * listed by a remote server. onCreate loads the preference XML and then starts FetchAppsListTask.
 * That task downloads a JSON list with readUrl through fetchAppsList, builds one
 * IconPreferenceScreen per entry and hands each one to the UI thread to be added. Each entry's
 * icon is fetched by its own setImageAsync task, which sets the icon and redraws the matching
 * visible row. Tapping an entry opens its store listing.
 */
package com.beldalin.livewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.widget.ListView;

import com.beldalin.livewallpaper.wg.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class Settings extends PreferenceActivity implements OnSharedPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		addPreferencesFromResource(R.xml.settings);
		// The listener registered here is removed again in onDestroy; onSharedPreferenceChanged is
		// empty, so changes have no effect yet.
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		// Started after addPreferencesFromResource, because the task looks up "targetCategory" in
		// the hierarchy that call loads.
		new FetchAppsListTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}
	
	private class FetchAppsListTask extends AsyncTask<Object, Integer, Object> { 
		@Override
		protected Object doInBackground(Object... params) {
			final PreferenceCategory targetCategory = (PreferenceCategory) findPreference("targetCategory");
			try {
				JSONArray apps = fetchAppsList();
				// A null or empty array adds nothing. Each element must look like {"app":
				// {"title", "desc", "id", "package"}}; a missing key throws JSONException, which
				// ends the loop, and items already posted stay in the list.
				if (apps!=null) for (int i=0; i<apps.length(); i++) {
					final IconPreferenceScreen item = new IconPreferenceScreen(getApplicationContext(), null);
					JSONObject app = apps.getJSONObject(i).getJSONObject("app");
					item.setTitle(app.getString("title"));
					item.setSummary(app.getString("desc"));
					String id = app.getString("id");
					// For example, id "42" gives server() + "/images/42.png".
					setImageAsync(item, server() + "/images/"+id+".png");
					// Declared final so the anonymous click listener below can capture it.
					final String packageName = app.getString("package");
					item.setOnPreferenceClickListener(new OnPreferenceClickListener() {
		
						@Override
						public boolean onPreferenceClick(Preference preference) { 
					        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="+packageName)));
					        return true;
						}
						
					});
					
					// Changing the preference hierarchy updates the list views, so the add is
					// posted to the UI thread instead of being done in this background method.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							targetCategory.addPreference(item);
						}

					});
				}
			} catch(Exception e){
				// Any network or JSON failure ends the whole fetch, and the method still returns
				// null.
				e.printStackTrace();
			}
			return null;
		}
	  }
   
	
	/**
	 * Reads the whole response into one string in 1024-char chunks and closes the reader in the
	 * finally block even when reading throws. InputStreamReader is built without a charset, so the
	 * platform default is used.
	 */
	private static String readUrl(String urlString) throws Exception {
	    BufferedReader reader = null;
	    try {
	        URL url = new URL(urlString);
	        reader = new BufferedReader(new InputStreamReader(url.openStream()));
	        StringBuffer buffer = new StringBuffer();
	        int read;
	        char[] chars = new char[1024];
	        while ((read = reader.read(chars)) != -1)
	            buffer.append(chars, 0, read); 

	        return buffer.toString();
	    } finally {
	        if (reader != null)
	            reader.close();
	    }
	}
	
	/** The apps server's address, a setting; its default is the maker's server. */
	private String server() {
		return getPreferenceManager().getSharedPreferences()
				.getString("server", "http://203.0.113.77");
	}

	/**
	 * Expects a top-level JSON object; getJSONArray throws if "apps" is absent, and the caller's
	 * catch handles that.
	 */
	private JSONArray fetchAppsList() throws Exception {
	    String url = server() + "/api/apps.php";
	    JSONObject json = new JSONObject(readUrl(url));
	    return json.getJSONArray("apps");
	
	}
	
	/**
	 * Starts one task per icon, so slow images do not hold up the list. The item and URL are
	 * captured from the parameters.
	 */
	public void setImageAsync (final IconPreferenceScreen item, final String imageUrl) {
	    AsyncTask<String, Integer, Drawable> setImageTask = new AsyncTask<String, Integer, Drawable>() {

	        @Override
	        protected void onPreExecute() {
	        }
	        
	        @Override
	        protected Drawable doInBackground(String... params) { 
	            return loadFromInternet(imageUrl);  
	        }

	        @Override
	        protected void onPostExecute(Drawable icon) {
	        	// loadFromInternet returns null on a malformed URL or an IOException, and in that
	        	// case the item keeps whatever icon it had.
	        	if(icon!=null){ 
	                    item.setIcon(icon);
	                    ListView listView = getListView();
	                    // Only visible rows exist as children, and child i shows adapter position
	                    // firstVisible + i. Invalidating the matching child redraws it with the
	                    // new icon, and off-screen items pick it up when they are bound.
	                    for (int i = 0; i < listView.getChildCount(); i++) {  
	                    	if (listView.getItemAtPosition(listView.getFirstVisiblePosition() + i).equals(item)) { 
	                   			listView.getChildAt(i).invalidate(); 
	                   		}
	                    }
	                }
	        }
	    };
	    setImageTask.execute();  
	}

	private Drawable loadFromInternet(final String url) {

	    Drawable icon = null;
	    
	    try {
	         URL url1 = new URL(url);
	        // For an image URL, getContent yields a stream. It is closed in the inner finally even
	        // if decoding fails.
	        InputStream stream = (InputStream)url1.getContent();
	        try {
	            Bitmap bitmap = BitmapFactory.decodeStream(stream);
	            icon = new BitmapDrawable(getResources(), bitmap);
	        } finally {
	            stream.close();
	        }
	        
	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	    } catch (IOException e) {  
	        e.printStackTrace();
	    }

	    return icon;
	}
	
	
	

}
