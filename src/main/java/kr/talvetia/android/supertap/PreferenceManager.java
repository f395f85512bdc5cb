/*
 * Wraps one private SharedPreferences file as a lazily created singleton with typed getters and
 * setters; each setter opens a fresh editor, writes one key and commits it synchronously.
 */
package kr.talvetia.android.supertap;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager extends Activity {
	final String TAG = PreferenceManager.class.getSimpleName();
	static PreferenceManager _instance = null;
	Context context;
	
	static final String PREF_FILE = "SuperTap_Preference";
	
	/**
	 * Keeps the application context so the singleton does not hold on to the caller's Activity.
	 */
	private PreferenceManager(Context context) {
		this.context = context.getApplicationContext();
	}
	
	
	private SharedPreferences.Editor getEditor() {
		return getPreferences().edit();
	}
	
	/**
	 * Only the first caller's context is used; later calls return the same instance whatever
	 * context they pass.
	 */
	public static PreferenceManager getInstance(Context context) {
		if (_instance == null) {
			_instance = new PreferenceManager(context.getApplicationContext());								
		}
		
		return _instance;		 
	}
	
	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);		
	}
	
	/**
	 * Returns defaultVal when the key is absent; SharedPreferences throws ClassCastException if
	 * the key was stored with another type, and this holds for every getter here.
	 */
	public boolean getBooleanPreference(String key, boolean defaultVal) {
		
				
		return getPreferences().getBoolean(key, defaultVal);		
	}
	
	public boolean setBooleanPreference(String key, boolean value) {
		SharedPreferences.Editor editor = getEditor();		
		editor.putBoolean(key, value);

		return editor.commit();
	}
	
	public String getStringPreference(String key, String defaultVal) {
		return getPreferences().getString(key, defaultVal);
	}
	
	public boolean setStringPreference(String key, String value) {
		SharedPreferences.Editor editor = getEditor();		
		editor.putString(key, value);

		return editor.commit();
	}

	public int getIntPreference(String key, int defaultVal) {
		
    	
 
		return getPreferences().getInt(key, defaultVal);		
	}
	
	public boolean setIntPreference(String key, int value) {
		
    	
		
		SharedPreferences.Editor editor = getEditor();		
		editor.putInt(key, value);

		return editor.commit();
	}	

	
}
