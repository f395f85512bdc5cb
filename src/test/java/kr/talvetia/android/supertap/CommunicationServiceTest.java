/*
 * Runs CommunicationService over a simulated SuperTap link from the Device helper. Frames written
 * with Device.send reach the service, and each reply is read back with Device.receive as type in
 * hex, a status and the text. Events collects every listener callback in a queue, so tests check
 * callbacks and device replies in the order they happen. Covered cases include a bad checksum,
 * frames the service answers itself, unimplemented types, data and receipts handed on, frames
 * split or joined across writes, and both sides ending the link.
 */
package kr.talvetia.android.supertap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kr.talvetia.android.supertap.business.CommunicationService;
import kr.talvetia.android.supertap.business.CommunicationServiceListener;

@RunWith(RobolectricTestRunner.class)
public class CommunicationServiceTest {

    /** Everything the service reports, in order. */
    static class Events implements CommunicationServiceListener {
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>();

        String next() throws InterruptedException {
            // Waits up to five seconds and returns null if nothing arrives, so a missing callback
            // fails the assertion rather than hanging.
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
        // Clears the PreferenceManager instance so no earlier test's instance carries over.
        PreferenceManager._instance = null;
        device = Device.advertise("SuperTap-01", -40, 0);
        socket = Device.socket();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.disconnectSuperTap();
        }
    }

    private void connect() throws Exception {
        service = new CommunicationService(Robolectric.buildActivity(Activity.class).setup().get(), events, device);
        // The connect callback carries the device's address.
        assertEquals("connected 00:11:22:33:44:55", events.next());
    }

    @Test
    public void deviceMessagesAreAnsweredOrHandedOnAndTheAppSendsOnTheLink() throws Exception {
        connect();
        byte[] wrongLrc = Device.frame(0x01, "");
        // Flipping one bit of the last byte breaks the frame's LRC, and the service answers with
        // an error instead of handling it.
        wrongLrc[wrongLrc.length - 1] ^= 1;
        Device.send(wrongLrc);
        assertEquals("1 e Wrong LRC", Device.receive());
        Device.send(Device.frame(0x01, ""));
        assertEquals("1 1 {\"ApplicationID\":1,\"Phone\":\"000-0000-00000\",\"CashRegister\":\"\",\"AddressType\":\"00\",\"UserID\":\"\",\"Payload\":\"\"}",
                Device.receive());
        Device.send(Device.frame(0x0A, ""));
        assertEquals("a 1 {\"ApplicationID\":0,\"CashRegister\":\"\"}", Device.receive());
        Device.send(Device.frame(0x20, ""));
        assertEquals("20 e Not yet implemented", Device.receive());

        // Type 0xC1 is handed to the listener as data type 193, its decimal value.
        Device.send(Device.frame(0xC1, "20240105|143000"));
        assertEquals("data 193 20240105|143000", events.next());
        assertEquals(0, service.sendStringData(0xC1, "1", "OK"));
        assertEquals("c1 1 OK", Device.receive());
        assertEquals(0, service.sendObjectData(0xC2, "1", new String[] {"a"}));
        assertEquals("c2 1 [\"a\"]", Device.receive());
        service.disconnectSuperTap();
        // Disconnecting sends the device a type 2 frame.
        assertEquals("2 0 ", Device.receive());
    }

    @Test
    public void aReceiptFromTheDeviceIsAnsweredAndHandedOn() throws Exception {
        connect();
        Device.send(Device.frame(0x10, Receipts.json("100-01", "<html>r</html>")));
        assertEquals("receipt <html>r</html>", events.next());
        // A receipt is handed on and also answered "OK" on the link.
        assertEquals("10 1 OK", Device.receive());
    }

    @Test
    public void theDeviceEndsTheLink() throws Exception {
        connect();
        Device.send(Device.frame(0x02, ""));
        assertEquals("disconnected", events.next());
        // The device already ended the link, so clearing the field stops tearDown from
        // disconnecting again.
        service = null;
    }

    @Test
    public void aFailedConnectIsReported() throws Exception {
        // Closing the socket first makes the connect inside the constructor fail.
        socket.close();
        new CommunicationService(Robolectric.buildActivity(Activity.class).setup().get(), events, device);
        assertEquals("connect failed", events.next());
    }

    @Test
    public void framesAreFoundWhateverTheChunksTheyArriveIn() throws Exception {
        connect();
        byte[] first = Device.frame(0x01, "");
        byte[] second = Device.frame(0x0A, "");
        byte[] both = new byte[first.length + second.length];
        System.arraycopy(first, 0, both, 0, first.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        // Two frames in one write must still get two answers, in order.
        Device.send(both);
        assertTrue(Device.receive().startsWith("1 1 "));
        assertTrue(Device.receive().startsWith("a 1 "));

        byte[] third = Device.frame(0x20, "x");
        // This frame arrives in two writes, the first a hand-written three-byte piece; the answer
        // shows it is still read as one 0x20 frame.
        Device.send(new byte[] {0x11, 0x6D, 0x00}, java.util.Arrays.copyOfRange(third, 2, third.length));
        assertEquals("20 e Not yet implemented", Device.receive());
    }

    @Test
    public void aReceiptThatIsNotJsonIsRefusedAndTheLinkGoesOn() throws Exception {
        connect();
        Device.send(Device.frame(0x10, "<html>"));
        assertEquals("10 e Wrong Receipt", Device.receive());
        // Waits up to about one second for the service to finish with the refused receipt before
        // sending.
        for (int i = 0; i < 100 && service.isBusy(); i++) {
            Thread.sleep(10);
        }
        assertEquals(0, service.sendStringData(0xC1, "1", "OK"));
        assertEquals("c1 1 OK", Device.receive());
    }
}
