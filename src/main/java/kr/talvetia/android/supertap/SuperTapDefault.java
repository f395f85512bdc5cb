/*
 * Writes the first-run settings: the constructor reads the device's line number, and setDefault
 * stores fixed values plus that number, then marks the defaults as applied.
 */
package kr.talvetia.android.supertap;

import android.content.Context;
import android.telephony.TelephonyManager;

class SuperTapDefault {
 
	PreferenceManager preferenceManager;
	private String phoneNumber;
	
	SuperTapDefault(Context context) {
		preferenceManager = PreferenceManager.getInstance(context);
		
		TelephonyManager tMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Any failure, such as a denied phone permission, leaves an empty number rather than
		// stopping construction.
		try {
			phoneNumber = tMgr.getLine1Number();
		} catch (Exception error) {
			phoneNumber = "";
		}
	}
	
	void setDefault() {
			
		// The applied flag is written last, so if the process stops partway the defaults are
		// written again on the next start.
		preferenceManager.setIntPreference(PreferenceConstants.APPLICATION_ID, 1);						
		preferenceManager.setStringPreference(PreferenceConstants.RECEIVE_TYPE, "00"); 	//FIXME ACTION - hard-coding value		
		preferenceManager.setStringPreference(PreferenceConstants.DESTINATION_ADDRESS, ""); 	//FIXME ACTION - hard-coding value		
		preferenceManager.setBooleanPreference(PreferenceConstants.USE_INTERNAL_REPOSITORY, false);		
		preferenceManager.setBooleanPreference(PreferenceConstants.USE_AUTO_SCAN, true);			
		
		preferenceManager.setBooleanPreference(PreferenceConstants.USE_TOUCH_SENSOR, true);			
		
		preferenceManager.setStringPreference(PreferenceConstants.CASH_REGISTER_NUMBER, this.phoneNumber);




		// Mark the default settings as applied
		preferenceManager.setBooleanPreference(PreferenceConstants.IS_USER_PREF_SETTING, true);
	}
}
