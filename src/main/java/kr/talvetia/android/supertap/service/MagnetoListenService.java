/*
 * Detects a tap by watching the strength of the magnetic field. startTouchDetector registers this
 * object for magnetic-field events. Each event's three axis values are summed as absolute values.
 * A touch is reported when a sum exceeds the threshold and an earlier below-threshold sum has
 * already been stored. On detection it unregisters itself and calls the listener's
 * onTouchDetected. The current and previous sums are static, so every instance shares them and
 * they survive stop and start.
 */
package kr.talvetia.android.supertap.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

public class MagnetoListenService implements SensorEventListener {

    final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private SensorManager mSensorManager = null;
    private boolean isTurnedOn = false;
    int sensorDelay = SensorManager.SENSOR_DELAY_GAME;
    int samplingPeriodUs = SensorManager.SENSOR_DELAY_NORMAL;
    int maxReportLatencyUs = 4;
    TouchServiceListener touchServiceListener;
    /**
     * Trigger level for the summed axis values, in the sensor's microtesla units.
     */
    float DETECT_THRESH_HOLD = 1000f;
    private float mThreshHold;
    private float mLimit;
    static double currentTesla = 0;
    static double previousTesla = 0;


    public MagnetoListenService(Context context, TouchServiceListener touchServiceListener) {
        this.mContext = context;
        this.touchServiceListener = touchServiceListener;
        this.mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * (외부) 터치 감지 시작
     */
    public void startTouchDetector() {
        initListeners();
        mThreshHold = DETECT_THRESH_HOLD;
        // With the default threshold this gives 200.
        mLimit = mThreshHold / 5;
        // Cleared on every start so the next crossing is reported again.
        isTurnedOn = false;
    }


    /**
     * (외부호출가능) 터치 감지 중지
     */
    public void stopTouchDetector() {

        try {
            if (mSensorManager != null) {


                // flush only exists from KitKat on. Any exception is swallowed, so calling stop
                // repeatedly is harmless.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mSensorManager.flush(this);
                }
                mSensorManager.unregisterListener(this);
            }
        } catch (Exception e) {
        }
    }


    void initListeners() {
        Sensor m = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the overload taking a sampling period and a maximum report latency
            // is used. Older systems get the plain delay constant.
            mSensorManager.registerListener(this, m, samplingPeriodUs, maxReportLatencyUs);
        } else {
            mSensorManager.registerListener(this, m, sensorDelay);
        }
    }


    private void onTimeout() {
    }

    private void onDetected() {
        touchServiceListener.onTouchDetected();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * When isTurnedOn is false the first test short-circuits, so isTouched runs once, at the
     * second test. Example: a first sum of 50 is stored because previous is 0. A next sum of 1200
     * exceeds 1000 while previous is 50, so the detector stops and the listener is called.
     */
    void detectMagneto(SensorEvent event) {
        calculateValue(event);
        if (isTurnedOn && isTouched()) {
            return;
        }
        if (isTouched()) {
            isTurnedOn = true;
            onDetected();
        }
    }

    void calculateValue(SensorEvent event) {
        // Sum of the absolute axis values, for example (30, -40, 20) gives 90.
        currentTesla = Math.abs(event.values[0]) +
                Math.abs(event.values[1]) +
                Math.abs(event.values[2]);
    }

    boolean isTouched() {
        // previousTesla must be above zero, so the first reading after a zero state never
        // triggers. A hit leaves previousTesla at the last below-threshold value.
        if (previousTesla > 0 && currentTesla > mThreshHold) {
            Log.d(TAG, "Previous " + previousTesla + "uT / currentTesla:" + currentTesla + " uT");
            stopTouchDetector();
            return true;
        } else {
            previousTesla = currentTesla;
            return false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Serialises event handling on this instance because the handler updates shared state.
        synchronized (this) {

            switch (event.sensor.getType()) {
                case Sensor.TYPE_MAGNETIC_FIELD:

                    detectMagneto(event);
                    break;
                default:
                    break;
            }
        }
    }
}
