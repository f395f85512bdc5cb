/*
 * Connects to a Bluetooth device over the serial port profile through BaseClassicDeviceManager and
 * turns its raw byte chunks into packets for a SerialManagerListener. Received bytes are appended
 * to byteQueue and handed to PacketStream through StreamEvents. Completed frames come back as
 * MessageEvents and are passed to the listener. This object and packetStream register with
 * EventBus on connect and unregister on disconnect.
 */
package kr.talvetia.android.supertap.protocol;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import kr.talvetia.android.supertap.Constants;
import kr.talvetia.android.supertap.courier.BaseClassicDeviceManager;
import kr.talvetia.android.supertap.event.MessageEvent;
import kr.talvetia.android.supertap.event.StreamEvent;
import kr.talvetia.android.supertap.queue.ByteQueue;

public class SerialManager 
extends BaseClassicDeviceManager {
	final String TAG = this.getClass().getSimpleName();
	static final int TOTAL_BYTES_TO_READ_FROM_REMOTE_DEVICE = 1024*2;
	SerialManagerListener serialManagerListener;
	ByteQueue byteQueue;
	PacketStream packetStream;
	BluetoothDevice remoteDevice;
	
	public SerialManager(Activity activity, SerialManagerListener listener, BluetoothDevice device) {
		super(activity, device,  Constants.UUID_SPP);
		Log.d(TAG, "new SerialManager()");
		this.serialManagerListener = listener;
		this.remoteDevice = device;
		this.packetStream = new PacketStream();
		this.byteQueue = new ByteQueue(-1);
	}

	@Override
	public void onClassicDeviceConnected() {
		Log.d(TAG, "onClassicDeviceConnected()");
		this.byteQueue.clear();
		// The queue is emptied and the reassembler reset before listening starts, so no bytes from
		// an earlier connection can mix into the first frame.
		this.packetStream.reset();
		EventBus.getDefault().register(this);
		startDataListeningFromRemoteDevice(TOTAL_BYTES_TO_READ_FROM_REMOTE_DEVICE);
		this.serialManagerListener.onClassicDeviceConnected(this.remoteDevice.getAddress());
	}
	
	@Override
	public void onClassicDeviceDisconnected() {
		Log.d(TAG, "onClassicDeviceDisconnected()");
		unregisterEventBus();
		this.packetStream.finish();
		this.serialManagerListener.onClassicDeviceDisconnected();
	}
	
	@Override
	public void onClassicDeviceConnectFailed() {
		Log.d(TAG, "onClassicDeviceConnectFailed()");
		this.serialManagerListener.onClassicDeviceFailed();
	}
	
	@Override
	public void onClassicDataReceived(byte[] bytes) {
		try {
			this.byteQueue.getOutputStream().write(bytes);
			// Each post lets PacketStream finish at most one frame, so posting repeats every 100
			// ms until the queue is drained; an interrupted sleep ends the loop and leaves the
			// remaining bytes queued.
			while (byteQueue.getAvailable() > 0){
				EventBus.getDefault().post(new StreamEvent(byteQueue));
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					throw new IOException("Waiting for available space in queue interrupted.");
				}
			}
		} catch (IOException e) {}
	}
	
	public void onEvent(MessageEvent event){
		this.serialManagerListener.onClassicDeviceDataReceived(event.packet);
    }
	
	public void unregisterEventBus(){
        EventBus.getDefault().unregister(this);
    }
}
