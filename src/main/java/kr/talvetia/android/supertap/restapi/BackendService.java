package kr.talvetia.android.supertap.restapi;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The backend's REST interface; its base URL is the setting supertap.backend.url.
 */
public class BackendService {

	public BackendInterface getBackendInterface() {
		return new Retrofit.Builder()
				.baseUrl(System.getProperty("supertap.backend.url", "https://backend.example.com/"))
				.addConverterFactory(ScalarsConverterFactory.create())
				.build()
				.create(BackendInterface.class);
	}
}
