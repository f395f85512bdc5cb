/*
 * Links one remote Bluetooth device to the app through a SerialManager and a PacketManager, both
 * built in the constructor before the connection is opened. Serial callbacks update the shared
 * busy flag and then either answer incoming packets through PacketManager or pass them to the
 * CommunicationServiceListener. Outgoing sends go straight to the SerialManager and are refused
 * while busy is set.
 */
package kr.talvetia.android.supertap.business;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import kr.talvetia.android.supertap.PreferenceConstants;
import kr.talvetia.android.supertap.PreferenceManager;
import kr.talvetia.android.supertap.protocol.Packet;
import kr.talvetia.android.supertap.protocol.SerialManager;
import kr.talvetia.android.supertap.protocol.SerialManagerListener;
import kr.talvetia.android.supertap.utility.GSonHandler;

public class CommunicationService {
    final String TAG = getClass().getSimpleName();

    Activity activity;
    Context context;
    CommunicationServiceListener communicationServiceListener;
    PreferenceManager preferenceManager;
    SerialManager serialManager;
    PacketManager packetManager;

    /**
     * Starts true and becomes false only after a connect callback, so sends made before the link
     * is up return -1; volatile so a value written in a serial callback is seen by any thread
     * calling isBusy or the send methods.
     */
    volatile boolean busy = true;
    /**
     * Read once in the constructor with default true; decides whether incoming codes above 0x10
     * are answered locally or forwarded to the listener.
     */
    boolean isInternalRepository = true;

    public CommunicationService(Activity activity, CommunicationServiceListener communicationServiceListener, BluetoothDevice remoteDevice) {
        Log.d(TAG, "new CommunicationService()");

        this.activity = activity;
        context = this.activity.getBaseContext();
        this.communicationServiceListener = communicationServiceListener;

        preferenceManager = PreferenceManager.getInstance(context);
        isInternalRepository = preferenceManager.getBooleanPreference(PreferenceConstants.USE_INTERNAL_REPOSITORY, true);

        // The listener fields below are instance initializers, so they already exist when the
        // constructor body passes them here.
        serialManager = new SerialManager(activity, serialManagerListener, remoteDevice);
        packetManager = new PacketManager(context, packetManagerListener);

        // Connecting last means serialManager and packetManager are both assigned before any
        // callback can use them.
        serialManager.connect();
    }

    PacketManagerListener packetManagerListener = new PacketManagerListener() {
        @Override
        public void onReceiptReceived(String bill_uid, String receipt_html) {
            communicationServiceListener.onReceiptReceived(bill_uid, receipt_html);
        }
    };

    SerialManagerListener serialManagerListener = new SerialManagerListener() {
        @Override
        public void onClassicDeviceConnected(String device_id) {
            busy = false;
            communicationServiceListener.onSuperTapConnected(device_id);
        }

        @Override
        public void onClassicDeviceDisconnected() {
            busy = true;
            communicationServiceListener.onSuperTapDisconnected();
        }

        @Override
        public void onClassicDeviceFailed() {
            busy = true;
            communicationServiceListener.onSuperTapConnectFailed();
        }

        @Override
        public void onClassicDeviceDataReceived(Packet packet) {
            int message_type = packet.getMessageType();
            // Held true while the packet is handled so a concurrent send is refused; each branch
            // clears it again.
            busy = true;

            // Type 2 closes the link, and up to 0x10 is always answered locally. With the internal
            // repository on, anything outside 0xC0 to 0xFF is answered locally too, and everything
            // else goes to the listener. For example, 0x11 is answered locally when the repository
            // is on and forwarded when it is off, while 0xC5 is always forwarded.
            if (message_type == 2) {
                serialManager.disconnect();
                busy = false;

            } else if (message_type <= 0x10) {
                // The reply bytes from PacketManager, error replies included, are written straight
                // back to the remote device.
                serialManager.transferDataToRemoteDevice(packetManager.processPacket(packet));
                busy = false;

            } else if (isInternalRepository && (message_type < 0xC0 || message_type > 0xFF)) {
                serialManager.transferDataToRemoteDevice(packetManager.processPacket(packet));
                busy = false;

            } else {
                // Cleared before the callback so the listener can send a reply from inside
                // onDataReceived.
                busy = false;
                communicationServiceListener.onDataReceived(message_type, packet.getPayload());
            }
        }
    };

    /**
     * 현재 busy 상태 여부를 반환 (미연결 또는 데이터 처리 중이면 true)
     *
     * @return true 사용 중, false 대기 중
     */
    public boolean isBusy() {
        return busy;
    }

    /**
     * Serialize된 객체를 전송
     *
     * @param data_type  통신 데이터 타입
     * @param message_id 응답 코드
     * @param data       전송할 Serialize된 객체
     * @return 0: 성공, -1: busy 상태
     */
    public int sendObjectData(int data_type, String message_id, Object data) {
        Log.d(TAG, "sendObjectData()");

        if (busy)
            return -1;

        GSonHandler gsonHandler = new GSonHandler();

        String payload_data = gsonHandler.serialize(data);
        Packet packet = new Packet(data_type, message_id, payload_data);
        serialManager.transferDataToRemoteDevice(packet.getBytes());
        return 0;
    }

    /**
     * 데이터를 전송
     *
     * @param data_type  통신 데이터 타입
     * @param message_id 응답 코드
     * @param data       전송할 문자 데이터
     * @return 0: 성공, -1: busy 상태
     */
    public int sendStringData(int data_type, String message_id, String data) {
        Log.d(TAG, "sendStringData()");

        if (busy)
            return -1;

        Packet packet = new Packet();
        // Builds the bytes with generatePacket instead of the constructor and getBytes used by the
        // other send methods.
        serialManager.transferDataToRemoteDevice(packet.generatePacket(data_type, message_id, data));
        return 0;
    }

    public void disconnectSuperTap() {
        Log.d(TAG, "disconnectSuperTap()");

        // Type 0x02 with id "0" and an empty payload; this method does not check busy.
        Packet disconnectPacketTransferProtocol = new Packet(0x02, "0", "");

        serialManager.transferDataToRemoteDevice(disconnectPacketTransferProtocol.getBytes());
    }
}
