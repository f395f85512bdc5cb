package kr.talvetia.android.supertap;

import android.bluetooth.BluetoothDevice;

/**
 * Callbacks from CoreService to the SuperTapService that bound it.
 */
public interface CoreServiceListener {
	void onDeviceScanFailed();

	void onDeviceTurnedOff();

	void onConnectReady(BluetoothDevice device);

	/**
	 * Asks the bound side to send its task to the background.
	 */
	void onMoveTaskToBack();
}
