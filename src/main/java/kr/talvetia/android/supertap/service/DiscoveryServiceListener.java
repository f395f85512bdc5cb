/*
 * Callbacks for DiscoveryService results: device found, scan failed, device turned off.
 */
package kr.talvetia.android.supertap.service;

import android.bluetooth.BluetoothDevice;

public interface DiscoveryServiceListener {

	void onDeviceScanSuccess(BluetoothDevice device);

	void onDeviceScanFailed();

	void onDeviceTurnedOff();

}
