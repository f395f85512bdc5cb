/*
 * Detects a tap from the direction of the magnetic field rather than its strength. Each reading is
 * smoothed by SimpleMovingAverage and rounded to two decimals. The x and y components are then
 * turned into an azimuth in degrees. A stored reference azimuth is compared with each new one, and
 * a tap is reported when their truncated integer parts differ in sign. The service then
 * unregisters itself and calls the listener. Smoothed values persist across stop and start, so a
 * restart reuses them as its reference.
 */
package kr.talvetia.android.supertap.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

import kr.talvetia.android.supertap.service.magneto.SimpleMovingAverage;

public class TouchService implements SensorEventListener {

    final String TAG = this.getClass().getSimpleName();

    boolean showAccuracyToast = false;
    /**
     * Reference angle in degrees, between -180 and 180 as produced by atan2.
     */
    float lastStoredAzimuth;

    Context context;

    SensorManager sensorManager;
    Sensor sensor;
    GeneralTimer timer;
    int sensorDelay = SensorManager.SENSOR_DELAY_GAME;
    boolean isInitialized = false;
    SimpleMovingAverage simpleMovingAverage;
    float[] smaValues;
    float[] smaRoundedValues;
    TouchServiceListener touchServiceListener;

    int samplingPeriodUs = SensorManager.SENSOR_DELAY_UI;
    int maxReportLatencyUs = 3;

    public TouchService(Context context, final TouchServiceListener touchServiceListener) {
        Log.d(this.getClass().getSimpleName(), "new TouchService()");
        this.context = context;
        this.touchServiceListener = touchServiceListener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        simpleMovingAverage = new SimpleMovingAverage();
        smaValues = new float[3];
        smaRoundedValues = new float[3];
        isInitialized = false;
    }

    public void startTouchDetector() {
        Log.d(this.getClass().getSimpleName(), "startTouchDetector()");
        // Before any reading, the first one sets the reference (see onSensorChanged).
        isInitialized = smaRoundedValues[0] != 0 || smaRoundedValues[1] != 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sensorManager.registerListener(this, sensor, samplingPeriodUs, maxReportLatencyUs);
        } else {
            sensorManager.registerListener(this, sensor, sensorDelay);
        }
        // With no earlier readings the array is all zeros, atan2(0, 0) is 0, and the first event
        // replaces this value.
        lastStoredAzimuth = computeAzimuth(getLastRoundedReadings());
    }

    public void stopTouchDetector() {
        Log.d(this.getClass().getSimpleName(), "stopTouchDetector()");
        flushSensor();
        sensorManager.unregisterListener(this);
    }

    void flushSensor() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            sensorManager.flush(this);
        }
    }

    boolean hasInitialized() {
        return isInitialized;
    }

    boolean hasTapBeenDetected() {
        boolean hasDectected = false;
        if (hasInitialized()) {
            float currentAzimuth = computeAzimuth(getLastRoundedReadings());
            Log.d(TAG, "Last Azimuth = " + lastStoredAzimuth + "  Current Azimuth = " + currentAzimuth);
            // XOR of two ints is negative exactly when their sign bits differ. Example: 10.5
            // becomes 10 and -3.2 becomes -3, so 10 ^ -3 < 0 and a tap is detected. Truncation
            // makes -0.7 into 0, which counts as non-negative. A jump from 179 to -179 also
            // counts.
            if ((((int) lastStoredAzimuth) ^ ((int) currentAzimuth)) < 0) {
                hasDectected = true;
                lastStoredAzimuth = currentAzimuth;
            }
        }
        return hasDectected;
    }

    float[] getLastRoundedReadings() {
        return smaRoundedValues;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        simpleMovingAverage.updateSMA(sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2]);
        smaValues = simpleMovingAverage.getValues();
        smaRoundedValues[0] = round(smaValues[0]);
        smaRoundedValues[1] = round(smaValues[1]);
        smaRoundedValues[2] = round(smaValues[2]);
        // On the first event the reference equals the current azimuth, so the check below cannot
        // fire yet.
        if (!isInitialized) {
            lastStoredAzimuth = computeAzimuth(getLastRoundedReadings());
            isInitialized = true;
        }
        if (hasTapBeenDetected()) {
            // Unregistering happens before the listener is called, so the listener can re-arm with
            // startTouchDetector.
            stopTouchDetector();
            touchServiceListener.onTouchDetected();
        }
        return;
    }

    float computeAzimuth(final float[] arrayOfFloats) {
        // atan2(y, x) measures the angle from the +x axis toward +y, for example (0, 5) gives 90.
        return round(Math.toDegrees(Math.atan2(arrayOfFloats[1], arrayOfFloats[0])));
    }

    float round(double valToBeRd) {
        // Rounds to two decimals: 12.3456 becomes 1234.56, rounds to 1235, then 12.35.
        return (float) Math.round(100.0 * valToBeRd) / 100;
    }
}
