/*
 * Sends a GCM receive broadcast to the app and follows it through: the receiver must start
 * GCMIntentService while holding a wake lock, and the service, run by Robolectric, must post the
 * notification and release that lock. The test polls the lock because the service handles the
 * message on a worker thread.
 */
package kr.talvetia.android.supertap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import kr.talvetia.android.supertap.service.GCMIntentService;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void gcmMessageShowsTheNotificationAndReleasesTheWakeLock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName()).putExtra("issueId", "42"));
        // The broadcast is delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // The most recent wake lock is the one the receiver took before starting the service.
        PowerManager.WakeLock receiverLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(receiverLock.isHeld());

        // Flags 0 and start id 1 hand the started intent, with its issueId extra, to the service.
        Robolectric.buildIntentService(GCMIntentService.class, started).create().startCommand(0, 1);
        // The service handles the message on its own worker thread and releases the lock last.
        for (int i = 0; i < 1000 && receiverLock.isHeld(); i++) {
            // At most 1000 polls of 5 ms, about five seconds, before the assertion below fails.
            Thread.sleep(5);
        }
        assertFalse(receiverLock.isHeld());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("전자영수증이 도착했습니다.", shadowOf(notification).getContentText());
    }
}
