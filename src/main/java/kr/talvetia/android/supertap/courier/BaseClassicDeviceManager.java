/*
 * Talks to one remote device over an RFCOMM socket. connect opens it on a daemon thread and
 * reports success or failure, startDataListeningFromRemoteDevice reads on a second daemon thread,
 * and transferDataToRemoteDevice writes on the caller's thread. The volatile connected flag is
 * shared by all of them, and disconnect clears it under a lock so the disconnected callback runs
 * at most once. The four on... methods are empty hooks for subclasses and are called on these
 * worker threads.
 */
package kr.talvetia.android.supertap.courier;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * A classic Bluetooth (RFCOMM) link to one remote device. connect() opens the socket off the
 * calling thread and then calls back onClassicDeviceConnected or onClassicDeviceConnectFailed;
 * startDataListeningFromRemoteDevice reads on a thread of its own and hands each chunk read to
 * onClassicDataReceived; disconnect(), or the remote end closing, calls back
 * onClassicDeviceDisconnected once.
 */
public class BaseClassicDeviceManager {
	final String TAG = getClass().getSimpleName();
	private final BluetoothDevice device;
	private final UUID uuid;
	private BluetoothSocket socket;
	private volatile boolean connected;

	public BaseClassicDeviceManager(Activity activity, BluetoothDevice device, UUID uuid) {
		this.device = device;
		this.uuid = uuid;
	}

	public void connect() {
		Thread thread = new Thread() {
			public void run() {
				try {
					// connected becomes true only after socket.connect() returns, so an exception
					// here leads to the failure callback.
					socket = device.createRfcommSocketToServiceRecord(uuid);
					socket.connect();
					connected = true;
				} catch (IOException e) {
					Log.e(TAG, "connect failed: " + e.getMessage());
				}
				if (connected) {
					onClassicDeviceConnected();
				} else {
					onClassicDeviceConnectFailed();
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Needs a connected socket, so call it from onClassicDeviceConnected or later.
	 */
	public void startDataListeningFromRemoteDevice(final int maxBytes) {
		Thread thread = new Thread() {
			public void run() {
				byte[] buffer = new byte[maxBytes];
				try {
					InputStream in = socket.getInputStream();
					int count;
					// read blocks until data arrives and returns -1 when the remote end closes,
					// which ends the loop.
					while (connected && (count = in.read(buffer)) != -1) {
						// Checked again because disconnect may run while read is blocked; without
						// the check, a chunk could be handed on after the link was closed.
						if (connected) {
							// The buffer is reused for each read, so only its first count bytes
							// are copied out for the callback.
							onClassicDataReceived(Arrays.copyOf(buffer, count));
						}
					}
				} catch (IOException e) {
					Log.e(TAG, "read failed: " + e.getMessage());
				}
				disconnect();
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	public void transferDataToRemoteDevice(byte[] bytes) {
		try {
			socket.getOutputStream().write(bytes);
			socket.getOutputStream().flush();
		} catch (IOException e) {
			Log.e(TAG, "write failed: " + e.getMessage());
		}
	}

	public void disconnect() {
		// The check and the clear happen together under the lock, so when the reader thread and a
		// caller disconnect at the same time, only one closes the socket and calls back.
		synchronized (this) {
			if (!connected) {
				return;
			}
			connected = false;
		}
		try {
			// Closing the socket also makes a blocked read on the listening thread throw, which
			// ends that thread.
			socket.close();
		} catch (IOException e) {
			Log.e(TAG, "close failed: " + e.getMessage());
		}
		onClassicDeviceDisconnected();
	}

	public void onClassicDeviceConnected() {
	}

	public void onClassicDeviceDisconnected() {
	}

	public void onClassicDeviceConnectFailed() {
	}

	public void onClassicDataReceived(byte[] bytes) {
	}
}
