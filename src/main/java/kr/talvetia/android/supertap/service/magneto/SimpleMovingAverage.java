package kr.talvetia.android.supertap.service.magneto;

/**
 * Smooths three-axis sensor readings: each axis is the mean of its last WINDOW readings (of all
 * readings so far while there are fewer).
 */
public class SimpleMovingAverage {
    static final int WINDOW = 5;

    private final float[][] samples = new float[WINDOW][3];
    private final float[] sums = new float[3];
    private int next;
    private int count;

    public void updateSMA(float x, float y, float z) {
        float[] sample = {x, y, z};
        for (int axis = 0; axis < 3; axis++) {
            // The old value in this slot is subtracted. Slots start at zero, so nothing real is
            // removed during the first WINDOW readings.
            sums[axis] += sample[axis] - samples[next][axis];
            samples[next][axis] = sample[axis];
        }
        next = (next + 1) % WINDOW;
        count = Math.min(count + 1, WINDOW);
    }

    public float[] getValues() {
        float[] values = new float[3];
        // With no readings yet, zeros are returned instead of 0/0, which would give NaN.
        for (int axis = 0; axis < 3 && count > 0; axis++) {
            values[axis] = sums[axis] / count;
        }
        return values;
    }
}
