/*
 * Rebuilds protocol frames from byte chunks that arrive on the EventBus as StreamEvents, and posts
 * each complete frame as a MessageEvent. State kept between chunks lets one frame span any number
 * of them: whether a marker is still being sought, how many length bytes have been read, the
 * expected size, and the bytes buffered in messageStream. reset registers the instance and must
 * run before data arrives; finish unregisters it.
 */
package kr.talvetia.android.supertap.protocol;

import android.util.Log;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import kr.talvetia.android.supertap.event.MessageEvent;
import kr.talvetia.android.supertap.event.StreamEvent;
import kr.talvetia.android.supertap.queue.ByteQueue;

public class PacketStream {
	final String TAG = getClass().getSimpleName();
	/**
	 * The two big-endian length bytes that follow the marker.
	 */
	byte[] header  = new byte[2];
	
	private boolean isNewMessage;
	private boolean isCompleted;
	
	private int headPosition;
	private int packetSize;
	private ByteQueue messageStream = new ByteQueue(-1);

    public void reset(){
    	clear();
        EventBus.getDefault().register(this);
        messageStream.clear();
    }
    
    public void finish(){
        EventBus.getDefault().unregister(this);
    }

    private void clear(){
    	isNewMessage = true;
    	isCompleted  = false;
    	headPosition = 0;
    	packetSize   = -1;
    }

    public void onEvent(StreamEvent event){
    	process(event.stream);
    }

    /**
     * Finishes at most one frame per call and leaves any later bytes in queue; returns true only
     * when a frame was completed during this call.
     */
    private boolean process(ByteQueue queue) {
        try {
        	do {
        		Log.i(TAG, String.format(" IsNewPacket = %B, Received %d bytes, Packet Filled %d bytes", isNewMessage, queue.getAvailable(), messageStream.getAvailable()));
                if (isNewMessage) {
                    int singleByte;
                    // skip bytes until the start-of-packet marker (109)
                    while (true) {
                    	singleByte = queue.getInputStream().read();
                    	if ((byte) singleByte == 109) {
                    		messageStream.getOutputStream().write(singleByte);
                    		isNewMessage = false;
                    		isCompleted  = false;
                    		packetSize   = -1;
                            headPosition = 0;
                            break;
                    	} else if (singleByte == -1) {
                    		return isCompleted;
                    	} else {
                    		Log.e(TAG, String.format("Skip byte (0x%02X)", singleByte));
                    	}
                    }
                }
                
                int singleByte;
                while (headPosition < 2) {
                	if ((singleByte = queue.getInputStream().read()) != -1) {
                        header[headPosition++] = (byte) singleByte;
                        messageStream.getOutputStream().write(singleByte);
                    } else {
                    	break;
                    }
                }
                
                // The chunk ended inside the length bytes: the next chunk goes on from here.
                if (headPosition < 2) {
                	return isCompleted;
                }

                if (packetSize == -1) {
                	// The total adds the marker, two length bytes, two command bytes, the result
                	// code and the LRC, so a length field of 0x00 0x05 expects 12 bytes.
                	packetSize = ((header[0] << 8) & 0xff00) + (header[1] & 0xff) + 7;
                	Log.i(TAG, " Packet Size =" + packetSize);
                }
                
                // Reads at most the rest of this frame from what is currently available.
                byte[] buffer = new byte[Math.min(packetSize - messageStream.getAvailable(), queue.getAvailable())];
                if ((singleByte = queue.getInputStream().read(buffer)) > 0) {
                    messageStream.getOutputStream().write(buffer);
                }
                
                // messageStream holds the marker and every byte after it, so its count equals
                // packetSize exactly when the frame is whole; the posted buffer is the full frame,
                // LRC included.
                if (packetSize == messageStream.getAvailable()) {
                	isCompleted = true;
                	buffer = new byte[packetSize];
                	messageStream.getInputStream().read(buffer);
                	Log.i(TAG, String.format("Packet Received. Packet Size(%d)", packetSize));
                	EventBus.getDefault().post(new MessageEvent(buffer)); // 완성된 패킷, byte[] buffer가 전달됨.
                	// Clearing the buffer and the flags makes the next call start with a fresh
                	// marker hunt.
                	messageStream.clear();
                	clear();
                	return isCompleted;
                }
        	} while(queue.getAvailable() > 0);
        } catch (IOException e) {}
        return isCompleted;
    }
}
