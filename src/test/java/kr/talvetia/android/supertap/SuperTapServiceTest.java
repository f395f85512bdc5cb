/*
 * Drives the SuperTapService facade end to end under Robolectric: start() binds it to a real
 * CoreService through the shadow application, and each listener callback lands as a short string
 * in Events' queue. Devices come from Device.advertise and Device.send, taps from magnetometer
 * readings sent by field() and tap(), and beacon sound from a ShadowAudioRecord source. Each test
 * asserts the exact order of callbacks.
 */
package kr.talvetia.android.supertap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kr.talvetia.android.supertap.service.MagnetoListenService;
import kr.talvetia.android.supertap.service.TouchServiceListener;

@RunWith(RobolectricTestRunner.class)
public class SuperTapServiceTest {

    /** Everything the facade reports, in order. */
    static class Events implements SuperTapServiceListener {
        /**
         * Unbounded, so callbacks are kept in order however long the test takes to read them.
         */
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>();

        /** The next event, letting the main looper run while waiting for it. */
        String next() throws InterruptedException {
            // Up to 100 rounds of idling the main looper, which runs posted callbacks, then
            // waiting 50 ms: about 5 seconds before giving up with null.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                String event = queue.poll(50, TimeUnit.MILLISECONDS);
                if (event != null) {
                    return event;
                }
            }
            return null;
        }

        public void onSuperTapServiceConnected() { queue.add("service connected"); }
        public void onSuperServiceDisconnected() { queue.add("service disconnected"); }
        public void onDataReceived(int filterId, String data) { queue.add("data " + filterId + " " + data); }
        public void onReceiptReceived(String filterId, String html) { queue.add("receipt " + html); }
        public void onSuperTapReady(String macAddress) { queue.add("ready " + macAddress); }
        public void onSuperTapConnected() { queue.add("connected"); }
        public void onSuperTapDisconnected() { queue.add("disconnected"); }
        public void onDeviceTurnedOff() { queue.add("turned off"); }
        public void onSuperTapScanFailed() { queue.add("scan failed"); }
        public void onSoundBeaconDetected(String deviceName, String deviceId) { queue.add("beacon " + deviceName); }
    }

    private final Events events = new Events();
    private final Application application = RuntimeEnvironment.getApplication();
    private Activity activity;
    private SensorManager sensorManager;
    private Sensor magnetometer;

    @Before
    public void setUp() {
        // Clears the static singleton so getInstance builds one on this test's application instead
        // of reusing an earlier test's.
        PreferenceManager._instance = null;
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        // field() sends readings for this sensor to the listeners registered on the shadow
        // SensorManager.
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensorManager).addSensor(magnetometer);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The source provider is static in ShadowAudioRecord, so without this the beacon tone
        // would reach later tests.
        ShadowAudioRecord.clearSource();
    }

    /** A SuperTapService on the activity, bound to a real CoreService. */
    private SuperTapService start() throws InterruptedException {
        CoreService core = Robolectric.buildService(CoreService.class).create().get();
        // The binder must be registered before SuperTapService is built, since nothing but its
        // constructor runs before service connected is awaited.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, CoreService.class), core.onBind(new Intent()));
        SuperTapService service = new SuperTapService(activity, events);
        assertEquals("service connected", events.next());
        return service;
    }

    @Test
    public void theServiceBindsCoreServiceAndKeepsItsPreferencesAndStopServiceLeavesBluetoothAsItWas() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth starts off so the test can see the facade turn it on at start and off again at
        // stop.
        adapter.disable();
        SuperTapService service = start();
        service.setPreference(PreferenceConstants.PHONE_NUMBER, "010-1234-5678");
        service.setPreference(PreferenceConstants.USE_SOUND_BEACON, true);
        service.setPreference(PreferenceConstants.APPLICATION_ID, 7);
        PreferenceManager preferences = PreferenceManager.getInstance(application);
        assertEquals("010-1234-5678", preferences.getStringPreference(PreferenceConstants.PHONE_NUMBER, ""));
        assertTrue(preferences.getBooleanPreference(PreferenceConstants.USE_SOUND_BEACON, false));
        assertEquals(7, preferences.getIntPreference(PreferenceConstants.APPLICATION_ID, 0));
        assertTrue(adapter.isEnabled());

        service.stopService();
        // Exactly one connection is unbound: the one start() made.
        assertEquals(1, shadowOf(application).getUnboundServiceConnections().size());
        assertFalse(adapter.isEnabled());
        assertEquals("service disconnected", events.next());
        // No tap is heard once the service is stopped.
        Device.advertise("SuperTap-01", -40, 3);
        tap(-60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // poll() does not wait: idleFor has already run every callback due in those 5 seconds, so
        // an empty queue means nothing was reported.
        assertNull(events.queue.poll());

        adapter.enable();
        start().stopService();
        assertTrue(adapter.isEnabled());
    }

    @Test
    public void aManualScanFindsTheDeviceAndConnects() throws Exception {
        // Advertised before start; the three-argument advertise is reported under the address
        // asserted below.
        Device.advertise("SuperTap-01", -40, 3);
        SuperTapService service = start();
        service.startScanSuperTap();
        assertEquals("ready 00:11:22:33:44:55", events.next());
        assertEquals("connected", events.next());
        service.disconnectSuperTap();
    }

    @Test
    public void aScanWithoutAStrongSuperTapFails() throws Exception {
        // Each device in this test differs from the one that connects in one argument only: -60
        // for -40, then the name Speaker, then 2 for 3.
        Device.advertise("00:00:00:00:00:01", "SuperTap-01", -60, 3);
        SuperTapService service = start();
        service.startScanSuperTap();
        // idle() runs only tasks already due, so looper time must move ahead for the scan to give
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("scan failed", events.next());

        Device.advertise("00:00:00:00:00:02", "Speaker", -40, 3);
        service.startScanSuperTap();
        // Stopping a scan by hand also gives scan failed, with no time passing.
        service.stopScanSuperTap();
        assertEquals("scan failed", events.next());

        Device.advertise("00:00:00:00:00:03", "SuperTap-03", -40, 2);
        service.startScanSuperTap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("scan failed", events.next());
    }

    private void field(float x, float y) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(new float[] {x, y, 0}).build());
    }

    /** The field turns until its direction crosses zero. */
    private void tap(float y) {
        for (int i = 0; i < 5; i++) {
            field(30, y);
        }
    }

    @Test
    public void aTapOnTheMagnetometerStartsAScanAndTheDetectorRestartsAfterAFailedScanAndWhenTheLinkEnds() throws Exception {
        SuperTapService service = start();
        shadowOf(Looper.getMainLooper()).idle();
        // Steady readings set a starting direction; nothing crosses zero yet, so nothing is
        // reported.
        field(30, -20);
        field(30, -20);
        assertNull(events.queue.poll());
        // With x fixed at 30, y going from -20 to 60 turns the field across zero; nothing is
        // advertised, so the scan fails once time moves on.
        tap(60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("scan failed", events.next());

        Device.advertise("SuperTap-01", -40, 3);
        // Crossing back from 60 to -20 is heard, so the detector restarted after the failed scan;
        // this time the scan connects.
        tap(-20);
        assertEquals("ready 00:11:22:33:44:55", events.next());
        assertEquals("connected", events.next());
        // No sensor listener is registered while linked, so taps go unheard during a connection.
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());

        // The device sends this frame, and the next event shows that it ends the link.
        Device.send(Device.frame(0x02, ""));
        assertEquals("disconnected", events.next());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(sensorManager).getListeners().isEmpty());
    }

    @Test
    public void theOtherTapDetectorReportsAStrongField() {
        final int[] taps = {0};
        new MagnetoListenService(application, new TouchServiceListener() {
            public void onTouchDetected() {
                taps[0]++;
            }
        }).startTouchDetector();
        // (800, 600) has magnitude 1000 against about 36 for (30, 20); the assertion shows that
        // the two strong readings in a row count as a single tap.
        field(30, 20);
        field(800, 600);
        field(800, 600);
        assertEquals(1, taps[0]);
    }

    @Test
    public void aBeaconToneStartsAScanEachTimeTheDetectorsListen() throws Exception {
        // Every AudioRecord from here on reads this generated signal.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples across reads so the sine runs on without a jump between buffers.
            int sample;
            // Seeded, so the noise is the same on every run.
            final java.util.Random noise = new java.util.Random(1);

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean isBlocking) {
                // The tone over a little background noise.
                for (int i = 0; i < size; i++, sample++) {
                    // A 19000 Hz sine at 44100 samples a second with amplitude 8000, plus noise
                    // from -50 to 49; each sample advances the phase by 2π·19000/44100, about 2.71
                    // radians.
                    buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 19000 * sample / 44100.0) + noise.nextInt(100) - 50);
                }
                return size;
            }
        });
        // Stored before start so the service finds the touch sensor off and the sound beacon on
        // from the first moment.
        PreferenceManager.getInstance(application).setBooleanPreference(PreferenceConstants.USE_TOUCH_SENSOR, false);
        PreferenceManager.getInstance(application).setBooleanPreference(PreferenceConstants.IS_USER_PREF_SETTING, true);
        PreferenceManager.getInstance(application).setBooleanPreference(PreferenceConstants.USE_SOUND_BEACON, true);
        Device.advertise("SuperTap-01", -40, 3);
        // No scan is requested here: the tone alone leads to beacon, ready and connected.
        start();
        assertEquals("beacon SuperTap-01", events.next());
        assertEquals("ready 00:11:22:33:44:55", events.next());
        assertEquals("connected", events.next());
        Device.send(Device.frame(0x02, ""));
        assertEquals("disconnected", events.next());
        // The tone is heard again after the link ends, so the audio detector restarts as the
        // magnetometer one does.
        assertEquals("beacon SuperTap-01", events.next());
        assertEquals("ready 00:11:22:33:44:55", events.next());
    }

    /** Bluetooth that refuses to be turned on. */
    @Implements(BluetoothAdapter.class)
    public static class RefusingBluetooth extends ShadowBluetoothAdapter {
        /**
         * Counts calls to enable, so a second request after the refusal fails the test.
         */
        int asked;

        @Implementation
        @Override
        protected boolean enable() {
            assertEquals("asked again after refusing", 1, ++asked);
            return false;
        }
    }

    @Test
    @Config(shadows = RefusingBluetooth.class)
    public void refusedBluetoothIsAskedOnceAndTheServiceStarts() throws Exception {
        // Bluetooth is off first so the facade has to ask; start() still getting service connected
        // shows that a refusal does not block the service.
        BluetoothAdapter.getDefaultAdapter().disable();
        start();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void bluetoothTurnedOffIsReported() throws Exception {
        start();
        // The platform's Bluetooth state broadcast; the turned off event shows the facade is
        // registered for it.
        application.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertEquals("turned off", events.next());
    }
}
