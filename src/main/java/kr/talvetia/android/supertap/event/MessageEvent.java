package kr.talvetia.android.supertap.event;

import kr.talvetia.android.supertap.protocol.Packet;

/**
 * Posted for each complete frame, with the packet read from its bytes.
 */
public class MessageEvent {
	public final Packet packet;

	public MessageEvent(byte[] frame) {
		// The packet is read from the frame when the event is made.
		this.packet = new Packet(frame);
	}
}
