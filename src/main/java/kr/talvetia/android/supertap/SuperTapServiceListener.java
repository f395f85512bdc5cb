package kr.talvetia.android.supertap;

/**
 * Callbacks that SuperTapService invokes on the app for core service binding, device scan,
 * connection and data events; onSuperTapScanFailed is called for both scan failures and connection
 * failures.
 */
public interface SuperTapServiceListener {
	public void onSuperTapServiceConnected();
	public void onSuperServiceDisconnected();	
	public void onDataReceived(int filterId, String data);
	public void onReceiptReceived(String filterId, String html);
	 
	public void onSuperTapReady(String macAddress);
	public void onSuperTapConnected();
	public void onSuperTapDisconnected();
	public void onDeviceTurnedOff();	
	public void onSuperTapScanFailed();
	public void onSoundBeaconDetected(String deviceName, String deviceId);
}
