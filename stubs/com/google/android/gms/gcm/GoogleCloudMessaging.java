package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

/**
 * A stand-in for Google Play services' GoogleCloudMessaging (not served on Maven Central), with
 * the members the code calls. There is no Google Play services to register with: register fails
 * with the errors GCM gives (INVALID_SENDER without a sender id, else SERVICE_NOT_AVAILABLE).
 * getMessageType reads the message's type as GCM does ("gcm" for a normal message).
 */
public class GoogleCloudMessaging {
    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        // New object on each call; the real getInstance returns one shared instance.
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0 || senderIds[0].isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}
