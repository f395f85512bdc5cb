package kr.talvetia.android.supertap;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

import kr.talvetia.android.supertap.protocol.Packet;

/** A SuperTap device as Robolectric's Bluetooth shadows stand in for it: its BLE advertising and its serial link. */
public class Device {
    /**
     * Only advertise(name, ...) and socket() use this address, so a device advertised at any other
     * address is not the one the app's socket reaches.
     */
    public static final String ADDRESS = "00:11:22:33:44:55";

    /** The device, seen by the BLE scanner sightings times at the given signal, advertising its service. */
    public static BluetoothDevice advertise(String name, int rssi, int sightings) {
        return advertise(ADDRESS, name, rssi, sightings);
    }

    public static BluetoothDevice advertise(String address, String name, int rssi, int sightings) {
        // Robolectric's shadow adapter answers here, so the device needs no pairing or real radio.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Every sighting carries this same record; only the signal and the timestamp differ
        // between them.
        ScanRecord record = ScanRecord.parseFromBytes(new byte[] {3, 3, (byte) 0xA5, (byte) 0xA5});
        // Zero sightings adds no scan result; the device is then created but never seen by a scan.
        for (int i = 0; i < sightings; i++) {
            // Timestamp i gives each sighting its own time, 0 up to sightings - 1.
            shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(new ScanResult(device, record, rssi, i));
        }
        return device;
    }

    /** The serial socket the app opens to the device. */
    public static BluetoothSocket socket() throws IOException {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS).createRfcommSocketToServiceRecord(Constants.UUID_SPP);
    }

    public static byte[] frame(int type, String payload) {
        // Test frames always carry result code "0".
        return new Packet().generatePacket(type, "0", payload);
    }

    /** The device writes each chunk on the link, each once the app has read the one before. */
    public static void send(byte[]... chunks) throws Exception {
        // Bytes written to the feeder arrive on the app's input stream of the serial socket.
        OutputStream feeder = shadowOf(socket()).getInputStreamFeeder();
        for (byte[] chunk : chunks) {
            feeder.write(chunk);
            feeder.flush();
            // Waits until the app has taken the whole chunk, so every chunk is read apart from the
            // next one. There is no time limit: this blocks for as long as the app does not read.
            while (socket().getInputStream().available() > 0) {
                Thread.sleep(10);
            }
        }
    }

    /** The next frame the device gets from the app, as "type result payload". */
    public static String receive() throws IOException {
        DataInputStream sink = new DataInputStream(shadowOf(socket()).getOutputStreamSink());
        // The first three bytes hold the length, so the frame's size is known before the rest is
        // read.
        byte[] head = new byte[3];
        sink.readFully(head);
        // Bytes 1 and 2 are a big-endian length, masked so that bytes of 0x80 and above do not
        // turn negative. Seven bytes beyond it include these three; for example 0x01, 0x02 gives
        // 258 + 7 = 265 bytes.
        byte[] frame = new byte[((head[1] & 0xff) << 8) + (head[2] & 0xff) + 7];
        System.arraycopy(head, 0, frame, 0, 3);
        // readFully blocks until the app has written the whole frame, and throws EOFException if
        // the stream ends first.
        sink.readFully(frame, 3, frame.length - 3);
        Packet packet = new Packet(frame);
        // The type is written in hex without padding, so type 0x0A reads "a".
        return Integer.toHexString(packet.getMessageType()) + " " + packet.getResultCode() + " " + packet.getPayload();
    }
}
