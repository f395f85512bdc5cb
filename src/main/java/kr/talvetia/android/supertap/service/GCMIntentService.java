/*
 * Handles a push message intent by showing a notification. onHandleIntent parses the "issueId"
 * extra, and sendPushNotification posts a notification with the default sound and lights and
 * briefly wakes the screen. Then the wakeful receiver's intent is completed.
 */
package kr.talvetia.android.supertap.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;

import kr.talvetia.android.supertap.R;
import kr.talvetia.android.supertap.receiver.GcmBroadcastReceiver;

public class GCMIntentService extends IntentService {
    public static final int NOTIFICATION_ID = 1;
    String userId;
    String accessToken;

    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;

    public GCMIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Long.parseLong throws NumberFormatException when the extra is missing or not a number,
        // before any notification is posted.
        String issueId = intent.getStringExtra("issueId");
        receiptAddComplete(Long.parseLong(issueId), intent);
    }

    private void receiptAddComplete(long receiptId, Intent intent) {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);


        // The notification is posted before completeWakefulIntent, while the receiver's wake lock
        // is still held.
        sendPushNotification(receiptId);

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);

    }


    private void sendPushNotification(long receiptId) {
        ArrayList<Long> receiveList = new ArrayList<Long>();
        receiveList.add(receiptId);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_launcher))
                        .setContentTitle("Moayo-전자영수증")
                        .setContentText("전자영수증이 도착했습니다.")
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setLights(173, 500, 2000);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // A full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on; the 5000 ms timeout
        // releases it without an explicit release call.
        PowerManager.WakeLock wakelock =
                pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        wakelock.acquire(5000);

        // A fixed id of 0, so each new notification replaces the one still showing.
        notificationManager.notify(0, notificationBuilder.build());

    }

}
