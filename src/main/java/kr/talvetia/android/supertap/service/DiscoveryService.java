/*
 * Scans for nearby Bluetooth devices whose name contains the string that filterDevice checks, and
 * reports the first one seen close enough and often enough. The constructor picks one of three
 * scan mechanisms from BLE support and SDK level, builds the matching callback or receiver, and
 * derives an RSSI threshold from the phone model. startScanSuperTap clears earlier sightings,
 * removes existing bonds with matching devices and starts the chosen scan. Every result passes
 * through filterDevice and foundDevice, and stopScanSuperTap ends the scan and reports to
 * DiscoveryServiceListener.
 */
package kr.talvetia.android.supertap.service;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kr.talvetia.android.supertap.Constants;

public class DiscoveryService {

    enum DeviceType {
        LOLLIPOP, JELLY_BEAN_MR2, CLASSIC
    }

    /**
     * Timeout for the two LE paths only; the classic path posts no timeout and runs until
     * stopScanSuperTap.
     */
    static long SCAN_PERIOD = 5 * 1000;

    final String TAG = getClass().getSimpleName();
    final Context context;

    /**
     * Static, so the most recently constructed instance decides the scan path for all instances.
     */
    static DeviceType deviceType;
    final String phoneModel;

    final int sdkVersion;

    boolean found = false;

    BluetoothAdapter bluetoothAdapter = null;

    // for LOLLIPOP
    BluetoothLeScanner leScanner = null;
    ScanSettings settings = null;
    List<ScanFilter> filters = null;
    ScanCallback scanCallbackLOLLIPOP;

    // for JELLY_BEAN_MR2
    BluetoothAdapter.LeScanCallback scanCallbackJELLYBEAN;

    DiscoveryServiceListener discoveryServiceListener = null;

    /**
     * Results are accepted from this value up to -1. The constructor replaces the default with the
     * model threshold plus THRESH_ADJUST, e.g. -30 + -15 = -45.
     */
    int signalThreshold = -50;
    final int THRESH_ADJUST = -15;

    /**
     * Guards stopScanSuperTap, so once a scan is stopped, further calls do nothing until the next
     * start.
     */
    boolean isScanning = false;
    Handler scanHandler;

    /**
     * Devices seen in the current scan. counter counts qualifying sightings across all of them,
     * not per device.
     */
    HashMap<BluetoothDevice, Integer> deviceMap = new HashMap<>();
    int counter = 0;

    public DiscoveryService(Context context, DiscoveryServiceListener discoveryServiceListener) {
        Log.d(TAG,"new DiscoveryService()");
        this.context = context;

        this.discoveryServiceListener = discoveryServiceListener;

        this.phoneModel = Build.MODEL;
        this.sdkVersion = Build.VERSION.SDK_INT;

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        isScanning = false;
        scanHandler = new Handler();

        determineType();

        registerScanReceiver();

        // Example: a model threshold of -41 gives -56, a looser limit than the default -45.
        signalThreshold = getThreshHold() + THRESH_ADJUST;
    }

    /**
     * Without the BLE feature the classic discovery path is chosen. Otherwise SDK 21 and later use
     * BluetoothLeScanner, and older versions use the adapter's LE scan.
     */
    private void determineType() {
        Log.d(TAG,"determineType()");
        boolean bleDevice = context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE);

        if (!bleDevice) {
            deviceType = DeviceType.CLASSIC;
        } else {
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                deviceType = DeviceType.LOLLIPOP;
            } else {
                deviceType = DeviceType.JELLY_BEAN_MR2;
            }
        }
    }

    /**
     * Needs determineType to have run first; the switch throws on a null deviceType.
     */
    void registerScanReceiver() {
        switch (deviceType) {
            case LOLLIPOP:
                registerScanCallbackLOLLIPOP();
                break;
            case JELLY_BEAN_MR2:
                registerScanCallbackJELLYBEAN();
                break;
            case CLASSIC:
                registerScanReceiverCLASSIC();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    void registerScanCallbackLOLLIPOP() {
        Log.d(TAG,"registerScanCallbackLOLLIPOP()");
        leScanner = bluetoothAdapter.getBluetoothLeScanner();

        // Low-latency mode delivers results as soon as they are seen, which the three-sighting
        // rule in foundDevice relies on within SCAN_PERIOD.
        settings = new ScanSettings.Builder().setScanMode(
                ScanSettings.SCAN_MODE_LOW_LATENCY).build();

        ScanFilter serviceUUID = new ScanFilter.Builder().setServiceUuid(
                Constants.SERVICE_UUID).build();
        filters = new ArrayList<>();
        filters.add(serviceUUID);

        // These models scan without a service filter.
        if (Build.MODEL.contains("SM-N900") || Build.MODEL.contains("SHV-E300")) {
            filters = null;
        }

        scanCallbackLOLLIPOP = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                Log.d(TAG,"LOLLIPOP Scan result (" + result.getDevice().getAddress() + ") "
                        + result.getRssi());
                // Type 2 marks an LE result; the classic receiver passes 1.
                filterDevice(result.getDevice(), result.getRssi(), 2);
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                Log.d(TAG,"LOLLIPOP Scan Failed " + errorCode);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
                for (ScanResult result : results) {
                    Log.d(TAG,"LOLLIPOP Batch Scan result + "
                            + result.getDevice().getName() + "|"
                            + result.getDevice().getAddress());
                }
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    void registerScanCallbackJELLYBEAN() {

        Log.d(TAG,"registerScanCallbackJELLYBEAN()");

        scanCallbackJELLYBEAN = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi,
                                 byte[] scanRecord) {
                Log.d(TAG,"JELLYBEAN Scan result (" + device.getAddress() + ") " + rssi);
                filterDevice(device, rssi, 2);
            }
        };
    }

    void registerScanReceiverCLASSIC() {
        Log.d(TAG,"registerScanReceiverCLASSIC()");
        IntentFilter iFilter = new IntentFilter(
                BluetoothDevice.ACTION_FOUND);
        iFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(discoveryReceiver, iFilter);

        Log.d(TAG,"Register Bluetooth Discovery Filter");
    }

    /**
     * Per-scan state is reset before the scan starts, so sightings from an earlier scan never
     * count. isScanning is set first so that results and the timeout can stop this scan.
     */
    public void startScanSuperTap() {
        Log.d(TAG,"startScanSuperTap()");
        deviceMap.clear();
        found = false;

        // Existing bonds with matching devices are removed before scanning.
        deletePairedDevices();
        isScanning = true;

        switch (deviceType) {
            case LOLLIPOP:
                startScanLOLLIPOP();
                break;
            case JELLY_BEAN_MR2:
                startScanJELLYBEAN();
                break;
            case CLASSIC:
                startScanCLASSIC();
                break;
        }
    }

    /**
     * onDeviceScanFailed fires only when no device reached the sighting count. The success path
     * sets found before calling here, so it gets no failure callback.
     */
    public void stopScanSuperTap() {
        Log.d(TAG,"stopScanSuperTap()");
        if (isScanning) {
            isScanning = false;
            // Resets the sighting count, so the next scan starts from zero.
            counter = 0;

            switch (deviceType) {
                case LOLLIPOP:
                    stopScanLOLLIPOP();
                    break;
                case JELLY_BEAN_MR2:
                    stopScanJELLYBEAN();
                    break;
                case CLASSIC:
                    stopScanCLASSIC();
                    break;
            }

            if (!found) {
                discoveryServiceListener.onDeviceScanFailed();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    void startScanLOLLIPOP() {
        Log.d(TAG,"startScanLOLLIPOP()");
        // The scanner is null while Bluetooth is off, so it is taken again for each scan.
        leScanner = bluetoothAdapter.getBluetoothLeScanner();
        // Drops any timeout still pending from an earlier scan, so only this scan's timeout is
        // active.
        scanHandler.removeCallbacksAndMessages(null);
        // After SCAN_PERIOD ms the scan stops and, if nothing qualified, reports failure.
        scanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScanSuperTap();
            }
        }, SCAN_PERIOD);

        leScanner.startScan(filters, settings, scanCallbackLOLLIPOP);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    void startScanJELLYBEAN() {
        Log.d(TAG,"startScanJELLYBEAN()");
        scanHandler.removeCallbacksAndMessages(null);
        scanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScanSuperTap();
            }
        }, SCAN_PERIOD);

        bluetoothAdapter.startLeScan(scanCallbackJELLYBEAN);
    }

    void startScanCLASSIC() {
        Log.d(TAG,"startScanCLASSIC()");
        // Registered again for each scan because stopScanCLASSIC unregisters it.
        registerScanReceiverCLASSIC();
        bluetoothAdapter.startDiscovery();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    void stopScanLOLLIPOP() {
        Log.d(TAG,"stopScanLOLLIPOP()");
        scanHandler.removeCallbacksAndMessages(null);
        leScanner.stopScan(scanCallbackLOLLIPOP);
        // Delivers results still held by the scanner to the callback.
        leScanner.flushPendingScanResults(scanCallbackLOLLIPOP);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    void stopScanJELLYBEAN() {
        Log.d(TAG,"stopScanJELLYBEAN()");
        scanHandler.removeCallbacksAndMessages(null);
        bluetoothAdapter.stopLeScan(scanCallbackJELLYBEAN);
    }

    void stopScanCLASSIC() {
        Log.d(TAG,"stopScanCLASSIC()");
        unregisterDiscoveryReceiver();
        bluetoothAdapter.cancelDiscovery();
    }

    void unregisterDiscoveryReceiver() {
        Log.d(TAG,"unregisterDiscoveryReceiver()");
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // catching it lets stopScanCLASSIC run more than once.
        try {
            context.unregisterReceiver(discoveryReceiver);

            Log.d(TAG,"UnRegister Bluetooth Discovery Filter");
        } catch (Exception ignore) {

        }
    }

    final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        BluetoothDevice device;
        short rssi;
        // Used when the intent carries no RSSI. It lies below every threshold the constructor can
        // produce (the lowest is -41 + -15 = -56), so such results are rejected.
        short mFilter = -1195;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                device = intent.getExtras().getParcelable(
                        BluetoothDevice.EXTRA_DEVICE);

                rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI,
                        mFilter);

                filterDevice(device, rssi, 1);

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {

                Log.e(TAG,"**************** Discovery Finish ******************");
                // Classic discovery ends on its own; it is restarted while isScanning is still
                // true, so it keeps running until stopScanSuperTap.
                if (isScanning) {
                    bluetoothAdapter.startDiscovery();
                }
            }
        }
    };

    /**
     * Nameless devices are dropped. The rest need a name match and an rssi in [signalThreshold,
     * -1]: with threshold -45, -40 passes, while -50 and 0 do not.
     */
    void filterDevice(BluetoothDevice device, int rssi, int type) {
        Log.d(TAG,"filterDevice(" + device.getAddress() + ") " + rssi);

        if (device.getName() == null)
            return;
        if (device.getName().contains("SuperTap") && rssi >= signalThreshold
                && rssi < 0) {
            foundDevice(device, rssi, type);
        }
    }

    /**
     * The first sighting of a device only stores it. A repeat sighting succeeds once the shared
     * counter reaches 3: A, A, A succeeds on the third A, and A, B, A also succeeds on the second
     * A.
     */
    void foundDevice(BluetoothDevice device, int rssi, int type) {
        Log.d(TAG,"foundDevice(" + device.getAddress() + ") " + rssi);

        if (deviceMap.containsKey(device)) {
            counter++;
            if (counter >= 3) {
                // found is set before stopping, so stopScanSuperTap skips the failure callback;
                // the listener hears of success only after the scan has stopped.
                found = true;
                stopScanSuperTap();
                discoveryServiceListener.onDeviceScanSuccess(device);
            }
        } else {
            deviceMap.put(device, rssi);
            counter++;
        }
    }

    /**
     * Bonded devices with a null name are skipped before the name check.
     */
    void deletePairedDevices() {
        Set<BluetoothDevice> pairedDevice = bluetoothAdapter
                .getBondedDevices();

        if (pairedDevice.size() > 0) {
            for (BluetoothDevice device : pairedDevice) {
                if (device.getName() == null)
                    continue;
                if (device.getName().contains("SuperTap")) {
                    unpairDevice(device);
                }
            }
        }
    }

    void unpairDevice(BluetoothDevice device) {
        try {
            // removeBond is looked up by reflection. Any failure, including a missing method, is
            // only logged, and the scan still starts.
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Log.e(TAG, "removeBond failed: " + e.getMessage());
        }
    }

    /**
     * Only an exact Build.MODEL match overrides the -30 default, so a model string with extra
     * characters gets the default. The constructor then adds THRESH_ADJUST.
     */
    int getThreshHold() {
        int rssi = -30;
        switch (phoneModel) {
            case "LG-F400":
            case "SM-J500":
            case "SM-G710":
            case "LG-F320":
                rssi = -25;
                break;
            case "SHV-E300":
            case "LG-F510":
            case "Nexus 5X":
                rssi = -20;
                break;
            case "SHV-E330":
                rssi = -22;
                break;
            case "Nexus 5":
                rssi = -26;
                break;
            case "LG-F350":
                rssi = -29;
                break;
            case "SM-A800":
                rssi = -33;
                break;
            case "SM-G930":
            case "SM-G935":
            case "SM-N900":
                rssi = -41;
                break;
            case "IM-A910":
            case "LG-F490":
                rssi = -24;
                break;
            case "SM-G850":
                rssi = -40;
                break;
            default:
                break;
        }
        return rssi;
    }
}
