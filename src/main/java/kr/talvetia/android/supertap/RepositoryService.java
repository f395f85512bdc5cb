/*
 * Holds a context, its ContentResolver and the shared PreferenceManager; the constructor only
 * gathers these, and SuperTapService creates it when USE_INTERNAL_REPOSITORY reads true.
 */
package kr.talvetia.android.supertap;

import android.content.ContentResolver;
import android.content.Context;

public class RepositoryService {

	Context context;
	ContentResolver contentResolver;
	final static String TAG = RepositoryService.class.getSimpleName(); 
 	private PreferenceManager preferenceManager;


	
		

	public RepositoryService(Context context) {
		this.context = context;
		this.contentResolver = context.getContentResolver();
		preferenceManager = PreferenceManager.getInstance(context);
	}

}
