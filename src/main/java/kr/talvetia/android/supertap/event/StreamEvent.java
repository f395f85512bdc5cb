package kr.talvetia.android.supertap.event;

import kr.talvetia.android.supertap.queue.ByteQueue;

/**
 * Posted when received bytes wait in the queue to be framed.
 */
public class StreamEvent {
	public final ByteQueue stream;

	public StreamEvent(ByteQueue stream) {
		// Holds the queue itself, so reading from it changes what the poster sees.
		this.stream = stream;
	}
}
