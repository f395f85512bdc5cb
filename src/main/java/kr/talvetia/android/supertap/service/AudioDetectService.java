/*
 * Listens to the microphone and checks whether a strong, narrow tone is present at one of three
 * high frequencies, reporting the result through AudioDetectServiceListener. startScan restarts
 * the recorder, reads one block, runs a real FFT over it and compares the level near each target
 * bin with the bins 20 positions away. startConnect instead polls a second recorder from a static
 * Timer and logs a zero-crossing frequency estimate. Both paths share mAudioRecord, and
 * stopRecording ends either one.
 */
package kr.talvetia.android.supertap.service;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import kr.talvetia.android.supertap.service.fourier.RealDoubleFFT;

public class AudioDetectService {
	final String TAG = getClass().getSimpleName();
	/**
	 * Static, so every instance shares the polling timer; stopRecording cancels whichever timer
	 * was last stored here.
	 */
	private static Timer mAudioCheckTimer;
	private static TimerTask mAudioTimerTask;
	/**
	 * The polling task starts at once and then repeats every lAudioPeriod ms.
	 */
	private static long lAudioDelay = 0;
	private static long lAudioPeriod = 100;

	/**
	 * Sample rate in Hz, used both to open the recorders and to map a target frequency to an FFT
	 * index.
	 */
	final double frequency = 44100.0;

    static final int SLOW_SCAN = 1;
    static final int FAST_SCAN = 2;
    static final int HOLD = 3;

    /**
     * Target frequencies that startScan checks in order; the constructor sets them.
     */
    private int[] triggerFrequency = new int[3];
    final static int triggerFrequency01 = 18000;

	/**
	 * Per-target FFT index and the summed level around it, both kept from the last scan.
	 */
	int[] bufferArrayIndex = new int[3];
    int[] maxLevelFrequency01 = new int[3];
	
	final int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
	final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	AudioRecord mAudioRecord;
	boolean started = false;
	
	int blockSize;
    /**
     * Minimum combined magnitude of the target bin and the bin below it for a detection.
     */
    final int triggerValue = 10000;
	final int checkCount = 1;
    final long slowScanPeriod = 15 * 1000;
	long slowScanStartTime;
	private long fastScanPeriod = 500;
	long fastScanStartTime;
	/**
	 * Recent levels; once checkCount entries are filled the detection test runs and checkedCount
	 * returns to zero.
	 */
	final int[] checkedValues = new int[checkCount];
	int checkedCount;
	Context mContext;
    RealDoubleFFT transformer;
    short[] buffer;
	private AudioDetectServiceListener mAudioDetectServiceListener;
	private boolean isFound = false;
	
	boolean isHold = false;

	double[] toTransform;
    long lastTime = 0;
    int slowScanCount = 0;

	public AudioDetectService(Context context) {
		this.mContext = context;
		// getMinBufferSize gives a byte count, but the same number sets the FFT length, the sample
		// buffer and toTransform, so all three have equal length.
		int blockSize = AudioRecord.getMinBufferSize(44100,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		
		this.blockSize = blockSize * 1;
		
		transformer = new RealDoubleFFT(this.blockSize);
		buffer = new short[this.blockSize];
		toTransform = new double[this.blockSize];

        triggerFrequency[0] = 19000;
        triggerFrequency[1] = 19100;
        triggerFrequency[2] = 19200;
	}
	
	public void setOnAudioDetectionListener(AudioDetectServiceListener audioDetectServiceListener){
		mAudioDetectServiceListener = audioDetectServiceListener;
	}
	
	void restartRecording(){
		if(mAudioRecord != null) stopRecording();
		startRecording();
	}

    /**
     * Each call restarts recording so the analysis uses fresh audio, discards two blocks and
     * analyses the third. A detection at any target calls onAudioDetected and skips the remaining
     * targets.
     */
    public void startScan(){
        restartRecording();
        mAudioRecord.read(buffer, 0, buffer.length);    //Flush
        mAudioRecord.read(buffer, 0, buffer.length);    //Flush
        if(mAudioRecord == null || buffer == null) return;
        int bufferReadResult = mAudioRecord.read(buffer, 0, buffer.length);

        // If the read returns fewer samples, the tail of toTransform keeps values from the
        // previous scan; a negative error result copies nothing.
        for (int i = 0; i < blockSize && i < bufferReadResult; i++) {
            toTransform[i] = (double) buffer[i];
        }
        // The spectrum is read back from toTransform afterwards, so the transform writes its
        // output into the same array.
        transformer.ft(toTransform);

        for(int scanNum=0; scanNum<3; scanNum++){
            // The product blockSize * triggerFrequency is computed in int before division by the
            // double rate. Example: blockSize 4096 at 19000 Hz gives 4096*19000/44100 = 1764.7,
            // doubled to 3529.4, rounded to 3529. Later lines read 20 bins on either side, so the
            // index must lie between 20 and blockSize-21.
            bufferArrayIndex[scanNum] = (int) Math.round((blockSize * triggerFrequency[scanNum] / frequency) * 2);
            // Each magnitude is truncated to int before abs; the level sums the index and the two
            // bins below it.
            maxLevelFrequency01[scanNum] = Math.abs((int) toTransform[bufferArrayIndex[scanNum] + 0]) + Math.abs((int) toTransform[bufferArrayIndex[scanNum] - 1]) + Math.abs((int) toTransform[bufferArrayIndex[scanNum] - 2]);

            if(maxLevelFrequency01[scanNum] < 0) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
                restartRecording();
            }

            Log.i(TAG, "Frequency = " + triggerFrequency[scanNum] + " <" + maxLevelFrequency01[scanNum] + "> ->  -20 = "
                    + Math.abs((int) toTransform[bufferArrayIndex[scanNum] - 20]) + "  -3 = "
                    + Math.abs((int) toTransform[bufferArrayIndex[scanNum] - 3]) + ", -2 = "
                    + Math.abs((int) toTransform[bufferArrayIndex[scanNum] - 2]) + ", -1 = "
                    + Math.abs((int) toTransform[bufferArrayIndex[scanNum] - 1]) + "   0 = "
                    + Math.abs((int) toTransform[bufferArrayIndex[scanNum] + 0]) + ",  1 = "
                    + Math.abs((int) toTransform[bufferArrayIndex[scanNum] + 1]) + ",  2 = "
                    + Math.abs((int) toTransform[bufferArrayIndex[scanNum] + 2]) + ",  3 = "
                    + Math.abs((int) toTransform[bufferArrayIndex[scanNum] + 3]) + " +20 = "
                    + Math.abs((int) toTransform[bufferArrayIndex[scanNum] + 20]));

            // The signal is the target bin plus the bin below it, divided in integers by the bins
            // 20 away on each side. Example: 12000 over 600+400 gives 12. The ratio stays 0 when
            // both side bins are zero.
            int iSNR = 0;
            int iSignal = Math.abs((int) toTransform[bufferArrayIndex[scanNum] -1]) + Math.abs((int) toTransform[bufferArrayIndex[scanNum] + 0]);
            int iDivider = Math.abs((int) toTransform[bufferArrayIndex[scanNum] - 20]) + Math.abs((int) toTransform[bufferArrayIndex[scanNum] + 20]);

            if(iDivider != 0) iSNR = iSignal / (Math.abs((int) toTransform[bufferArrayIndex[scanNum] - 20]) + (Math.abs((int) toTransform[bufferArrayIndex[scanNum] + 20])));

            Log.i("FrequencyAnalysis", "SNR[" + scanNum + "] = " + iSNR);

            // Every target's level goes into the window, so targets share one count.
            checkedValues[checkedCount] = maxLevelFrequency01[scanNum];
            checkedCount++;

            if (checkedCount > checkCount - 1) {
                checkedCount = 0;
                // Both tests must pass. 12000 with side bins summing to 1000 gives 12 and is
                // detected; with side bins summing to 1500 it gives 8 and is not.
                if (iSignal > triggerValue && iSNR > 9) {
                    detectedSoundPattern();
                    // Ends the loop, so a scan reports at most one detection.
                    break;
                }
            } else {
                mAudioDetectServiceListener.onAudioNotFound();
            }
        }
        isHold = false;
    }

    /**
     * Sets the flag that isFound() returns and notifies the listener; the next startRecording
     * clears it.
     */
    private void detectedSoundPattern() {
		isFound = true;
		mAudioDetectServiceListener.onAudioDetected();
    }
	
	public boolean isFound(){
		return isFound;
	}
	
	/**
	 * Opens the microphone at 44100 Hz, mono, 16-bit, with an internal buffer of twice blockSize
	 * bytes, and clears isFound so each scan reports afresh.
	 */
	public void startRecording(){
		isFound = false;
        started = true;
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, (int) frequency, channelConfiguration, audioEncoding, blockSize * 2);
		mAudioRecord.startRecording();
		Log.d(TAG, "Start Recording....");
	}
	
	/**
	 * Also cancels the polling timer, so it ends startConnect as well; it needs a recorder, and
	 * restartRecording and startConnect call it only when one exists.
	 */
	public void stopRecording() {
		started = false;
		if(mAudioCheckTimer != null) mAudioCheckTimer.cancel();
		mAudioRecord.stop();
        mAudioRecord.release();
		mAudioRecord = null;
		Log.d(TAG, "Stop Recording...");
	}

	/**
	 * Same format as startRecording but from the camcorder audio source; isFound is left
	 * unchanged.
	 */
	public void connectRecording(){
		mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, (int) frequency, channelConfiguration, audioEncoding, blockSize * 2);
		mAudioRecord.startRecording();
		Log.d(TAG, "Start Connect Recording....");
	}

	/**
	 * Polls the camcorder source every lAudioPeriod ms and logs a zero-crossing frequency
	 * estimate until stopRecording, or the next startConnect, ends it.
	 */
	public void startConnect() {
		if(mAudioRecord != null) stopRecording();
        connectRecording();

		// Local buffers, so the timer thread never writes into the fields that startScan uses.
		final short[] buffer = new short[blockSize];
		final double[] toTransform = new double[blockSize];

		mAudioTimerTask = new TimerTask() {
			@Override
			public void run() {
				// The recorder is taken once: stopRecording may set the field to null meanwhile.
				AudioRecord audioRecord = mAudioRecord;
				if(audioRecord == null) return;
				// The first read of each tick is discarded and only the second block is measured.
				audioRecord.read(buffer, 0, buffer.length);    //Flush
                if(mAudioRecord == null || buffer == null) return;
				audioRecord.read(buffer, 0, blockSize);

				Log.e("FrequencyAnalysis", "Listening Decibel : " + calculate(19000, buffer));
            }
		};

		mAudioCheckTimer = new Timer();
		// Delay 0 and period 100 ms: the first tick runs right away on the Timer's own thread.
		mAudioCheckTimer.schedule(mAudioTimerTask, lAudioDelay, lAudioPeriod);
	}

    // Estimates a frequency from the number of zero crossings in the samples.
    public static int calculate(final int sampleRate, final short [] audioData){
        int numSamples = audioData.length;
        int numCrossing = 0;
        for (int p = 0; p < numSamples-1; p++)
        {
            // Only a strict sign change from a nonzero sample counts. A step from 0 to any value
            // is not a crossing, but a step from positive to 0 is.
            if ((audioData[p] > 0 && audioData[p + 1] <= 0) ||
                    (audioData[p] < 0 && audioData[p + 1] >= 0))
            {
                numCrossing++;
            }
        }

        float numSecondsRecorded = (float)numSamples/(float)sampleRate;
        // numCrossing/2 is integer division, so odd counts round down. Example: samples 5,-5,5,-5
        // give 3 crossings and 1 cycle; at rate 8 the 4 samples last 0.5 s, returning 2. An empty
        // array gives 0/0 = NaN, which the int cast turns into 0.
        float numCycles = numCrossing/2;
        float frequency = numCycles/numSecondsRecorded;

        return (int)frequency;
    }
}
