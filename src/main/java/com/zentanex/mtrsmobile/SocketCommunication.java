/*
 * Sends one EUC-KR encoded request over a TCP socket and reads back one length-prefixed reply.
 * setSocket must be called before startSocket, which polls for the reply every half second and,
 * after more than ten empty polls, stores a fixed no-response message instead. The finally block
 * in startSocket closes the streams and the socket, so each exchange needs a fresh setSocket;
 * getReceiveString returns what the last startSocket stored.
 */
package com.zentanex.mtrsmobile;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class SocketCommunication {

    private Socket socket;

    private static final String TAG = SocketCommunication.class.getName();

    /**
     * Reset at the start of each startSocket; holds either the server's reply or the fixed
     * fallback.
     */
    private StringBuffer Receipt_STR;


    public void setSocket(String ip, int port) throws IOException {
        try {
            socket = new Socket(ip, port);
        } catch (IOException e) {
            // The failure is logged and rethrown to the caller.
            Log.v(TAG, "Socket Fail " + e.getMessage());
            if (socket != null) socket.close();
            e.printStackTrace();
            throw e;
        }
    }

    public  void startSocket(String sendStr) throws Exception {



        Log.d("스타트 소켓", "ㅅㄷㄴㅅ");
        DataOutputStream dos = null;
        DataInputStream dis = null;
        Receipt_STR = new StringBuffer();

        try {

                /* 데이터 전송부*/

            dos = new DataOutputStream(socket.getOutputStream());
            dis = new DataInputStream(socket.getInputStream());

            // The same encoding decodes the reply below.
            dos.write(sendStr.getBytes("euc-kr"));

            dos.flush();

            int socketCountTime = 0;

            // 0.5초 간격으로 응답 대기, 10회 초과 시 응답없음 전문 사용
            while(true) {
                // The sleep follows only an empty poll, so polls 1 to 10 wait about five seconds
                // in all and poll 11 gives up.
                socketCountTime++;

                // available() only shows that some bytes have arrived; readFully blocks until the
                // full header and body are in.
                if(dis.available()>0) {
                    byte[] buff = new byte[1024 * 128];

                    // The length field (bytes 4-10) counts the bytes after it: read them all, even when they come in parts.
                    dis.readFully(buff, 0, 10);
                    // Example: header bytes 4 to 9 reading "   120" give BuffPoint 130, so 120
                    // more bytes are read; the 131072-byte buffer caps the body at 131062 bytes.
                    int BuffPoint = 10 + Integer.parseInt(new String(buff, 4, 6, "euc-kr").trim());
                    dis.readFully(buff, 10, BuffPoint - 10);
                    Receipt_STR.append(new String(buff, 0, BuffPoint, "euc-kr"));
                    break;
                } else {
                    if(socketCountTime > 10) {
                       // Stored instead of a server answer so that getReceiveString still returns
                       // a message of fixed layout.
                       String ss = "M5100001711008021000000000000021820000  98응답없음                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        0";
                        Receipt_STR.append(ss);

                        break;
                    }
                    try{
                        Log.d("통신 대기", "ㅅㄷㄴㅅ");
                        Thread.sleep(500);
                    }catch(InterruptedException e) {
                        // Rethrown, so the finally block still closes the streams and socket.
                        throw e;
                    }
                }
            }


            /* Data 전송부 완료 */

        }catch (IOException e) {
            Log.v(TAG, "데이터 전송 실패 " + e.getMessage());
            throw e;
        }finally {
            // close
            if(dos != null) dos.close();
            if(dis != null) dis.close();
            // Closed after every exchange.
            if(socket != null) socket.close();
        }


    }

    /**
     * Returns whatever the last startSocket stored.
     */
    public String getReceiveString() {
        return Receipt_STR.toString();
    }
}
