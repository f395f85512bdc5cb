/*
 * Drives SocketCommunication against a one-shot server thread on a free loopback port. The server
 * reads a single request sized by its own header. It then writes the reply parts with pauses
 * between them and holds the link open. The tests cover a reply in two parts, a connect to a
 * closed port, and a server that never answers.
 */
package com.zentanex.mtrsmobile;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class SocketCommunicationTest {

    /** Reads one request and answers it with the reply's parts, a moment apart; no parts, no answer. */
    private static ServerSocket server(final String... reply) throws Exception {
        // Port 0 lets the system pick a free port; the test reads it back with getLocalPort.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread() {
            public void run() {
                try (Socket socket = server.accept()) {
                    byte[] request = new byte[10];
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    in.readFully(request);
                    // Bytes 4 to 9 of the 10-byte header give the body length in digits, so the
                    // whole request is read before any reply is sent.
                    in.readFully(new byte[Integer.parseInt(new String(request, 4, 6))]);
                    for (String part : reply) {
                        socket.getOutputStream().write(part.getBytes("euc-kr"));
                        // The 700 ms gap means the client must keep reading across pauses to get
                        // both parts joined, as the first test expects.
                        Thread.sleep(700);
                    }
                    // Blocks until the client sends more or closes, so the server never closes
                    // first and the client must decide for itself when the reply is over.
                    in.read();
                } catch (Exception ignored) {
                }
            }
        }.start();
        return server;
    }

    @Test
    public void sendsTheRequestAndReadsTheReply() throws Exception {
        ServerSocket server = server("M51000001010", "0800정상");
        SocketCommunication sc = new SocketCommunication();
        sc.setSocket("127.0.0.1", server.getLocalPort());
        sc.startSocket(new TelegramAdapter().Telegram_Point("000000000001").toString());
        assertEquals("M510000010100800정상", sc.getReceiveString());
        server.close();
    }

    @Test(expected = IOException.class)
    public void aServerThatIsDownFailsTheConnect() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.close();
        // The connect happens inside setSocket, so a closed port fails there with an IOException.
        new SocketCommunication().setSocket("127.0.0.1", server.getLocalPort());
    }

    @Test
    public void noReplyGivesTheNoAnswerFallback() throws Exception {
        ServerSocket server = server();
        SocketCommunication sc = new SocketCommunication();
        sc.setSocket("127.0.0.1", server.getLocalPort());
        sc.startSocket(new TelegramAdapter().Telegram_Point("000000000001").toString());
        // With nothing received, bytes 40 and 41 of the fallback reply hold "98", the status the
        // adapter tests treat as a socket error.
        assertEquals("98", new TelegramAdapter().getString(sc.getReceiveString(), 40, 2));
        server.close();
    }
}
