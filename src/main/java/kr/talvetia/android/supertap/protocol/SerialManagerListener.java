/*
 * Callbacks a SerialManager reports to: connection with the device's MAC address, disconnection,
 * failure, and each received packet.
 */
package kr.talvetia.android.supertap.protocol;

public interface SerialManagerListener {
	public void onClassicDeviceConnected(String macAddress);
	public void onClassicDeviceDisconnected();
	public void onClassicDeviceDataReceived(Packet packet);
	public void onClassicDeviceFailed();
}
