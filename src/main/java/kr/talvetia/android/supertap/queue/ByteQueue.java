package kr.talvetia.android.supertap.queue;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A first-in first-out byte buffer read and written through streams. Reads never block: read()
 * gives -1 at once when the queue is empty. The queue grows as bytes are written (the code asks
 * for an unbounded one with capacity -1), so writes never block either.
 */
public class ByteQueue {
	private byte[] buffer = new byte[256];
	private int head;
	private int size;

	public ByteQueue(int capacity) {
	}

	public synchronized void clear() {
		head = 0;
		size = 0;
	}

	public synchronized int getAvailable() {
		return size;
	}

	private synchronized void put(int b) {
		// When the buffer is full, the bytes are copied out in queue order into an array twice the
		// size, and head restarts at 0. For example, if the buffer is full at 256 with head 200,
		// bytes 200..255 and then 0..199 land at 0..255 of the 512-byte array.
		if (size == buffer.length) {
			byte[] grown = new byte[buffer.length * 2];
			for (int i = 0; i < size; i++) {
				grown[i] = buffer[(head + i) % buffer.length];
			}
			buffer = grown;
			head = 0;
		}
		buffer[(head + size++) % buffer.length] = (byte) b;
	}

	private synchronized int take() {
		if (size == 0) {
			return -1;
		}
		// Masking with 0xff turns a stored byte of -1 into 255, so a real byte never reads back as
		// the -1 that marks an empty queue.
		int b = buffer[head] & 0xff;
		head = (head + 1) % buffer.length;
		size--;
		return b;
	}

	public InputStream getInputStream() {
		return new InputStream() {
			@Override
			public int read() {
				return take();
			}

			@Override
			public int read(byte[] b, int off, int len) {
				int count = 0;
				int value;
				// Each take locks on its own, so bytes a writer adds during this loop can still be
				// read by it.
				while (count < len && (value = take()) != -1) {
					b[off + count++] = (byte) value;
				}
				// This returns -1 only when bytes were asked for and none were there. A
				// zero-length read returns 0, as the InputStream contract requires.
				return count == 0 && len > 0 ? -1 : count;
			}

			@Override
			public int available() {
				return getAvailable();
			}
		};
	}

	public OutputStream getOutputStream() {
		return new OutputStream() {
			@Override
			public void write(int b) {
				put(b);
			}
		};
	}
}
