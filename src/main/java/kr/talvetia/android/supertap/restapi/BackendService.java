/*
 * Builds one Retrofit client in the constructor, reading the base URL from the system property
 * supertap.backend.url with a fixed fallback and converting bodies as plain scalars such as
 * strings; getBackendInterface returns that single instance.
 */
package kr.talvetia.android.supertap.restapi;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BackendService {
	BackendInterface backendInterface;

	public BackendService() {
		// Callbacks run on the main thread, as Retrofit does on Android.
		backendInterface = new Retrofit.Builder()
				.baseUrl(System.getProperty("supertap.backend.url", "https://backend.example.com/"))
				.addConverterFactory(ScalarsConverterFactory.create())
				.callbackExecutor(new Handler(Looper.getMainLooper())::post)
				.build()
				.create(BackendInterface.class);
	}

	public BackendInterface getBackendInterface() {
		return backendInterface;
	}
}
