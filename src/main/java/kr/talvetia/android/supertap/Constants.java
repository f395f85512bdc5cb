package kr.talvetia.android.supertap;

import android.os.ParcelUuid;

import java.util.UUID;

/**
 * Identifiers of the SuperTap device.
 */
public class Constants {
	/** Bluetooth serial port profile, the link the device talks over. */
	public static final UUID UUID_SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/** The service a SuperTap device advertises over BLE. */
	public static final ParcelUuid SERVICE_UUID = ParcelUuid.fromString("0000A5A5-0000-1000-8000-00805F9B34FB");
}
