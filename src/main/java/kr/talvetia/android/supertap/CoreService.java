/*
 * Runs the SuperTap background work: it watches for a tap or a sound beacon and then starts a
 * Bluetooth scan whose result goes to the bound listener. A client binds through LocalBinder and
 * must call setStartService first, since that creates discoveryService and the detectors. Detector
 * start and stop are posted to a Handler, and the beacon listens on a thread of its own until
 * listeningAudio is cleared. A Bluetooth-off broadcast is passed on as onDeviceTurnedOff.
 */
package kr.talvetia.android.supertap;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import kr.talvetia.android.supertap.service.AudioDetectService;
import kr.talvetia.android.supertap.service.AudioDetectServiceListener;
import kr.talvetia.android.supertap.service.DiscoveryService;
import kr.talvetia.android.supertap.service.DiscoveryServiceListener;
import kr.talvetia.android.supertap.service.TouchService;
import kr.talvetia.android.supertap.service.TouchServiceListener;

/**
 * Background service behind SuperTapService: it owns the device discovery, the tap detector and
 * the sound beacon detector, and reports a device that is ready to connect.
 */
public class CoreService extends Service {
	final String TAG = getClass().getSimpleName();

	private final IBinder binder = new LocalBinder();
	private Handler handler;
	/**
	 * Set by onStartCommand; when true, setStartService asks the listener to move the task to the
	 * back.
	 */
	private boolean bootReceiver;

	PreferenceManager preferenceManager;
	CoreServiceListener coreServiceListener;
	DiscoveryService discoveryService;
	TouchService touchService;
	AudioDetectService audioDetectService;
	/**
	 * Volatile because the handler thread sets it and the audio thread's loop reads it; clearing
	 * it ends that loop.
	 */
	volatile boolean listeningAudio;

	public class LocalBinder extends Binder {
		CoreService getService() {
			return CoreService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		preferenceManager = PreferenceManager.getInstance(this);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the service.
		registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is null when the system restarts a START_STICKY service, which then counts as
		// not started from boot.
		bootReceiver = intent != null && intent.getBooleanExtra("BootReceiver", false);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		stopDetectors();
		unregisterReceiver(bluetoothStateReceiver);
		super.onDestroy();
	}

	/**
	 * Takes the activity's listener and starts the detectors the preferences ask for.
	 */
	public void setStartService(Activity activity, CoreServiceListener listener) {
		Log.d(TAG, "setStartService()");
		coreServiceListener = listener;
		// Always created, while the tap and audio detectors exist only when their preference is on
		// and stay null otherwise.
		discoveryService = new DiscoveryService(this, discoveryServiceListener);
		if (preferenceManager.getBooleanPreference(PreferenceConstants.USE_TOUCH_SENSOR, false)) {
			touchService = new TouchService(this, touchServiceListener);
		}
		if (preferenceManager.getBooleanPreference(PreferenceConstants.USE_SOUND_BEACON, false)) {
			audioDetectService = new AudioDetectService(this);
			audioDetectService.setOnAudioDetectionListener(audioDetectServiceListener);
		}
		startTouchDetect();
		if (bootReceiver) {
			coreServiceListener.onMoveTaskToBack();
		}
	}

	public void startManualScanSuperTap() {
		Log.d(TAG, "startManualScanSuperTap()");
		// The detectors stop first, so neither a tap nor the beacon thread starts a second scan
		// while this one runs.
		stopDetectors();
		discoveryService.startScanSuperTap();
	}

	public void stopScanSuperTap() {
		Log.d(TAG, "stopScanSuperTap()");
		discoveryService.stopScanSuperTap();
	}

	/**
	 * Starts the tap detector and the sound beacon detector again, each when it is in use.
	 */
	public void startTouchDetect() {
		// Posted to the Handler made in onCreate, so the start runs on the main thread whatever
		// thread calls this.
		handler.post(new Runnable() {
			public void run() {
				if (touchService != null) {
					touchService.startTouchDetector();
				}
				// Checking and setting the flag in the same posted step means a second call does
				// not start a second audio thread while one is still listening.
				if (audioDetectService != null && !listeningAudio) {
					listeningAudio = true;
					new Thread(audioScan).start();
				}
			}
		});
	}

	void stopDetectors() {
		if (touchService != null) {
			touchService.stopTouchDetector();
		}
		// The audio thread checks the flag between scans, so it stops after its current startScan
		// returns, not at once.
		listeningAudio = false;
	}

	/** Listens for the beacon tone until it is heard or the detectors stop. */
	final Runnable audioScan = new Runnable() {
		public void run() {
			audioDetectService.startRecording();
			// Loops until the beacon is found or the detectors stop; either way recording is
			// stopped before the thread ends.
			while (listeningAudio && !audioDetectService.isFound()) {
				audioDetectService.startScan();
			}
			audioDetectService.stopRecording();
		}
	};

	final DiscoveryServiceListener discoveryServiceListener = new DiscoveryServiceListener() {
		@Override
		public void onDeviceScanSuccess(BluetoothDevice device) {
			coreServiceListener.onConnectReady(device);
		}

		@Override
		public void onDeviceScanFailed() {
			coreServiceListener.onDeviceScanFailed();
		}

		@Override
		public void onDeviceTurnedOff() {
			coreServiceListener.onDeviceTurnedOff();
		}
	};

	final TouchServiceListener touchServiceListener = new TouchServiceListener() {
		@Override
		public void onTouchDetected() {
			Log.d(TAG, "onTouchDetected()");
			// A tap starts a scan only when auto scan is on; otherwise it is ignored.
			if (preferenceManager.getBooleanPreference(PreferenceConstants.USE_AUTO_SCAN, false)) {
				startManualScanSuperTap();
			}
		}
	};

	final AudioDetectServiceListener audioDetectServiceListener = new AudioDetectServiceListener() {
		@Override
		public void onAudioDetected() {
			Log.d(TAG, "onAudioDetected()");
			// Posted, so the scan starts on the handler's thread no matter which thread reports
			// the tone.
			handler.post(new Runnable() {
				public void run() {
					startManualScanSuperTap();
				}
			});
		}

		@Override
		public void onAudioNotFound() {
		}
	};

	final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// -1 as the default never equals STATE_OFF, and the null check skips the report before
			// setStartService has set a listener.
			if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF
					&& coreServiceListener != null) {
				discoveryServiceListener.onDeviceTurnedOff();
			}
		}
	};
}
