/*
 * Builds a Retrofit client for DangolInterface whose responses are read as plain strings and whose
 * callbacks are posted to the main Looper, so a callback may touch views.
 */
package kr.talvetia.android.supertap.restapi;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DangolService {
    DangolInterface dangolInterface;

    /**
     * The base URL is read from a system property here, once, so setting the property afterwards
     * leaves this instance's client unchanged.
     */
    public DangolService() {
        // Callbacks run on the main thread, as Retrofit does on Android.
        dangolInterface = new Retrofit.Builder()
                .baseUrl(System.getProperty("supertap.dangol.url", "https://dangol.example.com/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(DangolInterface.class);
    }

    public DangolInterface getDangolInterface() {
        return dangolInterface;
    }
}
