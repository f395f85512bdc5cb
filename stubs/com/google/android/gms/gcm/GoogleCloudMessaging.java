/*
 * Stand-in for Google Play services' GoogleCloudMessaging, which is not served: only the members the
 * SuperTap code calls.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    /** Google's servers cannot be reached here, so no registration id is ever given. */
    public String register(String... senderIds) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    public String getMessageType(Intent intent) {
        return "gcm";
    }
}
