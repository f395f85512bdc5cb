/*
 * Models one frame of a serial protocol. A frame is a 109 marker, a two-byte big-endian payload
 * length, two command bytes of one nibble each, a result-code byte, the payload and a trailing LRC
 * byte, which makes it seven bytes longer than its payload. The byte-array constructor parses a
 * received frame and records its status. generatePacket and getBytes build frames in the same
 * layout, and all three use calucateLRC.
 */
package kr.talvetia.android.supertap.protocol;

import java.util.Arrays;

public class Packet {
	final String TAG = getClass().getSimpleName();
	private int packetStatus ;
	private int messageType;
	private int packetSize;
	private String resultCode;
	private String payload;
	private byte[] bytePayload;
	private byte lrc;
	
	public Packet(){}
	
	public Packet(int commandID, String resCode, String payload){
		this.messageType = commandID;
		this.resultCode = resCode;
		this.payload = payload;
		this.packetSize = payload.length();
		this.bytePayload = payload.getBytes();
		this.setPacketStatus(0);
	}
	
	/**
	 * A packet status of -3 marks a malformed frame and -2 a wrong LRC; 0 marks a good one.
	 */
	public Packet(byte[] stream){
		// header (6 bytes) and trailing LRC (1 byte) must be present
		if(stream == null || stream.length < 7){
			setPacketStatus(-3);
			return;
		}
		
		// 109 is the start-of-packet marker
		if(stream[0] != 109){
			setPacketStatus(-3);
		}
		
		// The length is big-endian, so bytes 0x01 0x2C give 300; a length larger than the bytes
		// actually present is clamped and the frame is marked malformed.
		this.packetSize = ((stream[1] << 8) & 0xff00) + (stream[2] & 0xff);
		if(this.packetSize > stream.length - 7){
			setPacketStatus(-3);
			this.packetSize = stream.length - 7;
		}
		// Keeps only the low nibble of each command byte, which undoes the +48 encoding: '1' (49)
		// and ':' (58) give 0x10 + 10 = 26.
		this.setMessageType(((stream[3] << 4) & 0xf0) + (stream[4] & 0xf));
		this.setResultCode(new String(stream, 5, 1));
		this.setPayload(new String(stream, 6, this.packetSize));
		
		try{
			this.setBytePayload(Arrays.copyOfRange(stream, 6, 6 + this.packetSize));
		} catch(Exception e){
			this.setBytePayload(Arrays.copyOfRange(stream, 0, this.packetSize));
		}
		// A well-formed frame whose last byte is not its LRC gets status -2.
		this.lrc = stream[stream.length-1];
		// The LRC is checked only on frames not already marked -3.
		if(packetStatus == 0 && this.lrc != calucateLRC(stream)){
			setPacketStatus(-2);
		}
	}

	/**
	 * XORs from index 3 up to, but not including, the last two bytes, then sets bit 0x20. Those
	 * two bytes are the LRC slot and either the last payload byte or, when the payload is empty,
	 * the result code. With an empty payload and command 0x1A, only '1' and ':' count: 0x31 ^ 0x3A
	 * = 0x0B, giving 0x2B.
	 */
	private byte calucateLRC(byte[] message) {
		byte lrc = 0;
		for (int i = 3, limit=(message.length - 2); i < limit; i++) {
			lrc = (byte) (message[i] ^ lrc);
		}
		
		return (byte)( lrc | 0x20 );
	}

	/**
	 * Command nibbles are written as 48 plus the value, so 10 to 15 become ':' to '?', the form
	 * Packet(byte[]) reads back.
	 */
	public byte[] generatePacket(int commandID, String resCode, String payload) {
		byte[] header = new byte[6];
		byte[] ResCode = resCode.getBytes();
		byte[] buffer = payload.getBytes();
		int length = buffer.length;
		
		header[0] = 109;
		// Only the low 16 bits of the payload length fit in the header, and the length counts
		// encoded bytes, not characters.
		header[1] = (byte) ((length >> 8) & 0xff);
		header[2] = (byte) ((length) & 0xff);
		header[3] = (byte) (48+((commandID >> 4) & 0xf));
		header[4] = (byte) (48+(commandID & 0xf));
		// Only the first byte of resCode is sent; an empty resCode makes this index throw.
		header[5] = ResCode[0];
		
		byte[] combine = new byte[length+7];
		
		System.arraycopy(header, 0, combine, 0, 6);
		System.arraycopy(buffer, 0, combine, 6, length);
		combine[length+6] = calucateLRC(combine);
		return combine;
	}
	
	/**
	 * The command nibbles are written as generatePacket writes them.
	 */
	public byte[] getBytes() {
		byte[] ResCode = this.resultCode.getBytes();
		byte[] buffer = this.payload.getBytes();
		int length = buffer.length;
		
		byte[] header = new byte[6];
		
		header[0] = 109;
		header[1] = (byte) ((length >> 8) & 0xff);
		header[2] = (byte) ((length) & 0xff);
		header[3] = (byte) (48+((this.messageType >> 4) & 0xf));
		header[4] = (byte) (48+(this.messageType & 0xf));
		header[5] = ResCode[0];
		
		byte[] combine = new byte[length+7];
		
		System.arraycopy(header, 0, combine, 0, 6);
		System.arraycopy(buffer, 0, combine, 6, length);
		combine[length+6] = calucateLRC(combine);
		return combine;
	}
	
	public byte[] getBytePayload() {
		return bytePayload;
	}

	public void setMessageType(int messageType){
		this.messageType = messageType;
	}
	
	public int getMessageType(){
		return messageType;
	}
	
	public void setPacketSize(int packetSize){
		this.packetSize = packetSize;
	}
	public int getPacketSize(){
		return packetSize;
	}
	
	public void setResultCode(String resultCode){
		this.resultCode = resultCode;
	}
	public String getResultCode(){
		return resultCode;
	}
	
	public void setPayload(String payload){
		this.payload = payload;
	} 
	
	public void setBytePayload(byte[] payload){
		this.bytePayload = payload;
	} 
	
	public String getPayload(){
		return payload;		
	}
	
	public void setPacketStatus(int packetStatus) {
		this.packetStatus = packetStatus;
	}

	public int getPacketStatus() {
		return packetStatus;
	}
}
