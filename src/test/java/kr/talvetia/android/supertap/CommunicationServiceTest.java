package kr.talvetia.android.supertap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kr.talvetia.android.supertap.business.CommunicationService;
import kr.talvetia.android.supertap.business.CommunicationServiceListener;
import kr.talvetia.android.supertap.protocol.Packet;

@RunWith(RobolectricTestRunner.class)
public class CommunicationServiceTest {

    /** Everything the service reports, in order. */
    static class Events implements CommunicationServiceListener {
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>();

        String next() throws InterruptedException {
            return queue.poll(5, TimeUnit.SECONDS);
        }

        public void onSuperTapConnected(String device_id) { queue.add("connected " + device_id); }
        public void onSuperTapDisconnected() { queue.add("disconnected"); }
        public void onSuperTapConnectFailed() { queue.add("connect failed"); }
        public void onDataReceived(int type, String data) { queue.add("data " + type + " " + data); }
        public void onReceiptReceived(String bill_uid, String receipt_html) { queue.add("receipt " + receipt_html); }
    }

    private final Events events = new Events();
    private BluetoothDevice device;
    private BluetoothSocket socket;
    private CommunicationService service;

    @Before
    public void setUp() throws IOException {
        PreferenceManager._instance = null;
        device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        socket = device.createRfcommSocketToServiceRecord(Constants.UUID_SPP);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.disconnectSuperTap();
        }
    }

    private void connect() throws Exception {
        service = new CommunicationService(Robolectric.buildActivity(Activity.class).setup().get(), events, device);
        assertEquals("connected 00:11:22:33:44:55", events.next());
    }

    private void send(byte[]... chunks) throws Exception {
        OutputStream feeder = shadowOf(socket).getInputStreamFeeder();
        for (byte[] chunk : chunks) {
            feeder.write(chunk);
            feeder.flush();
            while (socket.getInputStream().available() > 0) {
                Thread.sleep(10);
            }
        }
    }

    static byte[] frame(int type, String payload) {
        return new Packet().generatePacket(type, "0", payload);
    }

    /** The next frame the phone sent to the device. */
    private Packet reply() throws IOException {
        DataInputStream sink = new DataInputStream(shadowOf(socket).getOutputStreamSink());
        byte[] head = new byte[3];
        sink.readFully(head);
        byte[] frame = new byte[((head[1] & 0xff) << 8) + (head[2] & 0xff) + 7];
        System.arraycopy(head, 0, frame, 0, 3);
        sink.readFully(frame, 3, frame.length - 3);
        return new Packet(frame);
    }

    private static String text(Packet packet) {
        return Integer.toHexString(packet.getMessageType()) + " " + packet.getResultCode() + " " + packet.getPayload();
    }

    @Test
    public void deviceMessagesAreAnsweredOrHandedOnAndTheAppSendsOnTheLink() throws Exception {
        connect();
        send(frame(0x01, ""));
        assertEquals("1 1 {\"ApplicationID\":1,\"Phone\":\"000-0000-00000\",\"CashRegister\":\"\",\"AddressType\":\"00\",\"UserID\":\"\",\"Payload\":\"\"}",
                text(reply()));
        send(frame(0x0A, ""));
        assertEquals("a 1 {\"ApplicationID\":0,\"CashRegister\":\"\"}", text(reply()));
        send(frame(0x20, ""));
        assertEquals("20 e Not yet implemented", text(reply()));

        send(frame(0xC1, "20240105|143000"));
        assertEquals("data 193 20240105|143000", events.next());
        assertEquals(0, service.sendStringData(0xC1, "1", "OK"));
        assertEquals("c1 1 OK", text(reply()));
        assertEquals(0, service.sendObjectData(0xC2, "1", new String[] {"a"}));
        assertEquals("c2 1 [\"a\"]", text(reply()));
        service.disconnectSuperTap();
        assertEquals("2 0 ", text(reply()));
    }

    @Test
    public void aReceiptFromTheDeviceIsAnsweredAndHandedOn() throws Exception {
        connect();
        send(frame(0x10, Receipts.json("100-01", "<html>r</html>")));
        assertEquals("receipt <html>r</html>", events.next());
        assertEquals("10 1 OK", text(reply()));
    }

    @Test
    public void theDeviceEndsTheLink() throws Exception {
        connect();
        send(frame(0x02, ""));
        assertEquals("disconnected", events.next());
        service = null;
    }

    @Test
    public void aFailedConnectIsReported() throws Exception {
        socket.close();
        new CommunicationService(Robolectric.buildActivity(Activity.class).setup().get(), events, device);
        assertEquals("connect failed", events.next());
    }

    @Test
    public void framesAreFoundWhateverTheChunksTheyArriveIn() throws Exception {
        connect();
        byte[] first = frame(0x01, "");
        byte[] second = frame(0x0A, "");
        byte[] both = new byte[first.length + second.length];
        System.arraycopy(first, 0, both, 0, first.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        send(both);
        assertEquals(0x01, reply().getMessageType());
        assertEquals(0x0A, reply().getMessageType());

        byte[] third = frame(0x20, "x");
        send(new byte[] {0x11, 0x6D, 0x00}, java.util.Arrays.copyOfRange(third, 2, third.length));
        assertEquals("20 e Not yet implemented", text(reply()));
    }

    @Test
    public void aReceiptThatIsNotJsonIsRefusedAndTheLinkGoesOn() throws Exception {
        connect();
        send(frame(0x10, "<html>"));
        assertEquals("10 e Wrong Receipt", text(reply()));
        for (int i = 0; i < 100 && service.isBusy(); i++) {
            Thread.sleep(10);
        }
        assertEquals(0, service.sendStringData(0xC1, "1", "OK"));
        assertEquals("c1 1 OK", text(reply()));
    }
}
