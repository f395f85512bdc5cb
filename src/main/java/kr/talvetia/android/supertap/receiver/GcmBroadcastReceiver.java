package kr.talvetia.android.supertap.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import kr.talvetia.android.supertap.service.GCMIntentService;

/**
 * Receives GCM messages and hands each one to GCMIntentService, holding a wake lock until
 * the service calls completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // setComponent points the intent at GCMIntentService and returns the same intent, so the
        // service starts explicitly with the received extras.
        startWakefulService(context, intent.setComponent(new ComponentName(context, GCMIntentService.class)));
    }
}
