/*
 * Connects an app Activity to the SuperTap device stack: the constructor applies first-run
 * defaults, switches Bluetooth on, and starts and binds CoreService. Once bound, CoreService
 * reports scan results through coreServiceListener, and onConnectReady creates a
 * CommunicationService whose events arrive through communicationServiceListener. Both listeners
 * forward to the app's SuperTapServiceListener. The public send, scan and register methods call
 * into coreService, communicationService or backEndManager, which stay null until the step that
 * creates them has happened.
 */
package kr.talvetia.android.supertap;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import kr.talvetia.android.supertap.business.CommunicationService;
import kr.talvetia.android.supertap.business.CommunicationServiceListener;
import kr.talvetia.android.supertap.message.ConnectionPacket;
import kr.talvetia.android.supertap.restapi.BackendController;

public class SuperTapService {
	final static String TAG = SuperTapService.class.getSimpleName();
	
	BluetoothAdapter bluetoothAdapter = null;
	CommunicationService communicationService;
	Context context;
	Context serviceContext;
	ConnectionPacket connectionInfo; 	 
	RepositoryService repositoryService = null;
	/**
	 * Static, so every instance shares the Activity most recently passed to a constructor.
	 */
	static Activity activity;
	CoreService coreService;
	
	ContentResolver contentResolver;
	boolean mBoundService = false;
	boolean isBluetoothOn = false;
	boolean isInternalRepository;
	boolean isBackendServiceEnable;
	boolean useSoundBeacon = false;
	PreferenceManager preferenceManager;
	BackendController backEndManager;
	SuperTapServiceListener serviceListener;
	
	public SuperTapService(Activity activity, SuperTapServiceListener listener) {
		Log.d(TAG, "SuperTapService()");
		
		this.activity = activity;
		this.serviceListener = listener;
		this.context = activity.getApplicationContext();
		
		this.contentResolver = activity.getContentResolver();
		preferenceManager = PreferenceManager.getInstance(context);
		
		
		// Default values if not user preference
		if (!preferenceManager.getBooleanPreference(PreferenceConstants.IS_USER_PREF_SETTING, false)) {
			final String packageName = activity.getPackageName();
			final String activityName = activity.getComponentName().getClassName();
			
			preferenceManager.setBooleanPreference(PreferenceConstants.BOOT_RECEIVER_WAKEUP_SETTING, true);
			preferenceManager.setStringPreference(PreferenceConstants.BOOT_RECEIVER_WAKEUP_ACTIVITY, activityName);
			preferenceManager.setStringPreference(PreferenceConstants.BOOT_RECEIVER_WAKEUP_PACKAGE, packageName);
			
			SuperTapDefault superTapDefault = new SuperTapDefault(context);
			superTapDefault.setDefault();
			 
		} 
		
		// This waits, at most 5 s, for Bluetooth to report enabled, so it must stay before
		// binding.
		setBluetoothOn();
		 
		// The fallback true applies only when the key was never written; after the first-run
		// defaults it reads false unless changed through setPreference.
		isInternalRepository = preferenceManager.getBooleanPreference(PreferenceConstants.USE_INTERNAL_REPOSITORY, true);  
		isBackendServiceEnable = preferenceManager.getBooleanPreference(PreferenceConstants.USE_BACKGROUND_SERVICE, false); 
		useSoundBeacon = preferenceManager.getBooleanPreference(PreferenceConstants.USE_SOUND_BEACON, false); 
		
		if (isInternalRepository) {
			repositoryService = new RepositoryService(context);			
		}
		
		// Both register methods use backEndManager, so they need this flag to have been true at
		// construction.
		if (isBackendServiceEnable) {
			backEndManager = new BackendController(this.activity);
			
		} 
		
		
		serviceBinding();
	}
	
	public void stopService() {
		Log.d(TAG, "stopService()");
		 
		// isBluetoothOn holds the state before setBluetoothOn, so this disables Bluetooth only if
		// it was off at start.
		if (!isBluetoothOn) {
			bluetoothAdapter.disable();
		}
		
		if (coreService != null) {
			coreService.stopDetectors();
		}
		activity.unbindService(mServiceConnection);
	}
	
	/**
	 * coreService is set only in onServiceConnected, so scanning needs onSuperTapServiceConnected
	 * to have fired first.
	 */
	public void startScanSuperTap() {
		Log.d(TAG, "startScanSuperTap()");
		
		coreService.startManualScanSuperTap();
	}
	
	public void stopScanSuperTap() {
		Log.d(TAG, "stopScanSuperTap()"); 
		coreService.stopScanSuperTap();
	}
	
	/**
	 * communicationService exists only after onConnectReady and is cleared when a scan fails or
	 * the device turns off.
	 */
	public void disconnectSuperTap() {
		Log.d(TAG, "disconnectSuperTap()");
		this.communicationService.disconnectSuperTap();
	}

	/**
	 * Reports busy when no device link exists, so callers wait instead of sending into nothing.
	 */
	public boolean isBusyToSend() {

		if (communicationService == null) {
			return true;
		}

		return communicationService.isBusy();
	}

	/**
	 * Returns 1 when no CommunicationService exists, -1 while it is busy, and otherwise whatever
	 * CommunicationService.sendObjectData returns.
	 */
	public int sendObjectData(int messageType, String packetCode, Object data) {

		Log.d(TAG, "sendObjectData()");

		if (communicationService == null) {
			return 1;			
		}			
		else if (communicationService.isBusy()) {
			return -1;
		}

		return  communicationService.sendObjectData(messageType, packetCode, data);
	}
	
	/**
	 * Uses the same 1 and -1 results as sendObjectData before handing the string on.
	 */
	public int sendStringData(int messageType, String packetCode, String data) {

		Log.d(TAG, "sendStringData()");

		if (communicationService == null) {
			return 1;			
		}			
		else if (communicationService.isBusy()) {
			return -1;
		}

		return  communicationService.sendStringData(messageType, packetCode, data);
	} 
	
	public void registerPushService(String userId) { 
		Log.d(TAG, "registerPushService()");	
		
		final String SENDER_ID = "";
		
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		
		// If registration throws, gid stays empty and the user is still registered with the
		// backend.
		String gid = "";
		try {
			gid = gcm.register(SENDER_ID);
		} catch (Exception e) {
		}
		
		backEndManager.registerUser(userId, "11", gid);
	}
	
	/**
	 * Dispatches on the runtime type; any other type, or null, is ignored. Flags read in the
	 * constructor keep their old values until a new SuperTapService is created.
	 */
	public void setPreference(String key, Object prefData) {
		if (prefData instanceof Boolean) {
			preferenceManager.setBooleanPreference(key, (Boolean)prefData);
		}
		else if (prefData instanceof String) {
			preferenceManager.setStringPreference(key, (String)prefData);
		}
		else if (prefData instanceof Integer) {
			preferenceManager.setIntPreference(key, (Integer)prefData); 
		}
	}
	
	public void registerShapMailService(String userId, String mailAddress) {
		Log.d(TAG, "registerShapMailService()");	
		backEndManager.registerUser(userId, "02", mailAddress);
	}  
	
	void setBluetoothOn() {   
		Log.d(TAG, "setBluetoothOn()"); 		
		
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Recorded before any enable attempt, so it holds Bluetooth's state at start for
		// stopService and NEED_TO_TURNOFF_BT.
		isBluetoothOn = bluetoothAdapter.isEnabled();
		
		
		try 
		{
			// Remember whether Bluetooth was off so it can be turned off again later
			preferenceManager.setBooleanPreference(PreferenceConstants.NEED_TO_TURNOFF_BT, !isBluetoothOn);			
		} catch (Exception error) {
			Log.e(TAG, error.getLocalizedMessage());
		}				
		
		
		
	    // Polls every 50 ms for at most 5 s, and stops at once when enabling is refused, so the
	    // service goes on with Bluetooth off rather than hanging here.
	    for (int wait = 0; wait < 100; wait++) {
	       if (bluetoothAdapter.isEnabled())
	           break;
	       // enable() only starts switching on and returns false when refused, so isEnabled is
	       // checked again on the next pass.
	       if (!bluetoothAdapter.enable())
	           break;

	       Log.i(TAG, "BT enabled ? " + bluetoothAdapter.isEnabled());
	       try {
	           Thread.sleep(50); 
	       } catch (InterruptedException e) {
	           e.printStackTrace();
	       }
	    }
	  }
	
	private void serviceBinding() {
		Log.d(TAG, "serviceBinding()");
		
		if(!mBoundService) {
	        Intent intent = new Intent(activity, CoreService.class);
	        intent.putExtra("BootReceiver", false);
	        // Starting the service before binding keeps it running after unbindService; binding is
	        // skipped when startService returns null because the service could not be found.
	        ComponentName startedService = activity.startService(intent);
			if(startedService!=null) {
				activity.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
	        }
		}
	}
	
	@SuppressWarnings("static-access")
	private ServiceConnection mServiceConnection = new ServiceConnection() {

	    public void onServiceConnected(ComponentName className, IBinder service) {
	    	Log.d(TAG, "Service onServiceConnected()");
	    	
	    	// The cast assumes CoreService hands out its LocalBinder in this process.
	    	CoreService.LocalBinder binder = (CoreService.LocalBinder)service;
	        coreService = binder.getService();
        
	        // Passing coreServiceListener here is what routes scan and device events back into
	        // this class.
	        coreService.setStartService(activity, coreServiceListener);
	        serviceListener.onSuperTapServiceConnected();
	    }
	    
	    // Android calls this when the service's process dies, not on unbindService, so stopService
	    // does not reach it.
	    public void onServiceDisconnected(ComponentName className) {
	    	Log.d(TAG, "onServiceDisconnected()");
	        coreService = null;
	        mBoundService = false;
	        
	        serviceListener.onSuperServiceDisconnected();
	        
	        if (preferenceManager.getBooleanPreference(PreferenceConstants.NEED_TO_TURNOFF_BT, false)) {
	        	bluetoothAdapter.disable();
	        }
	    }
	};
	
	/**
	 * Forwards each link event to the app listener when one is set; a disconnect or a failed
	 * connection also restarts touch detection on coreService, which must still be bound.
	 */
	CommunicationServiceListener communicationServiceListener = new CommunicationServiceListener() {
		
		@Override
		public void onSuperTapConnected(String deviceId) {
			Log.d(TAG, "onSuperTapConnected()");
			
			if (serviceListener != null) {
				serviceListener.onSuperTapConnected();
			}
		}
		
		@Override
		public void onDataReceived(int filterId, String data) {
			Log.d(TAG, "onDataReceived()");
			
			if (serviceListener != null) {
				serviceListener.onDataReceived(filterId, data);
			}
			
		}
		
		@Override
		public void onReceiptReceived(String filterId, String html) {
			Log.d(TAG, "onReceiptReceived()");
			
			if (serviceListener != null) {
				serviceListener.onReceiptReceived(filterId, html);
			}
		}
		
		@Override
		public void onSuperTapDisconnected() {			
			Log.d(TAG, "onSuperTapDisconnected()");
			
			if (serviceListener != null) {
				serviceListener.onSuperTapDisconnected();
			}
			
			coreService.startTouchDetect();
		}
		
		@Override
		public void onSuperTapConnectFailed() {
			Log.d(TAG, "onSuperTapConnectFailed()");
			
			// A failed connection reaches the app as a scan failure.
			if (serviceListener != null) {
				serviceListener.onSuperTapScanFailed();
			}
			
			coreService.startTouchDetect();
		}
	};
	
	CoreServiceListener coreServiceListener = new CoreServiceListener() {
		
		@Override
		public void onDeviceScanFailed() {
			Log.d(TAG, "onDeviceScanFailed()");
			
			// Dropping the link makes isBusyToSend report true and the send methods return 1 until
			// the next onConnectReady.
			if (communicationService != null) {
				communicationService = null;
			}			
			
			if (serviceListener != null) {
				serviceListener.onSuperTapScanFailed();
			}
			
			coreService.startTouchDetect();
			};
			
			@Override
			public void onDeviceTurnedOff() {
				Log.d(TAG, "onDeviceTurnedOff()");
				
				// Unlike a failed scan, a turned-off device does not restart touch detection.
				if (communicationService != null) {
					communicationService = null;
				}
				
				if (serviceListener != null) {
					serviceListener.onDeviceTurnedOff();
				}
				}
				
				@Override
				public void onConnectReady(BluetoothDevice device) {		
					Log.d(TAG, "onConnectReady()");
					
					if (useSoundBeacon) {
						if (serviceListener != null) {
							serviceListener.onSoundBeaconDetected(device.getName(), device.getAddress()); 
						}
					}
						
					// The app hears onSuperTapReady before communicationService is replaced, so
					// sending from inside that callback still goes to the previous link or returns
					// 1.
					if (serviceListener != null) {
						serviceListener.onSuperTapReady(device.getAddress());
						}
					communicationService = new CommunicationService(activity, communicationServiceListener, device);
					}

					@Override
					public void onMoveTaskToBack() {
						Log.d(TAG, "onMoveTaskToBack()");
						
						// true lets the task move back even when this activity is not its root.
						activity.moveTaskToBack(true);
					}
				};
}
