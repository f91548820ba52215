/*
 * Builds a type 23 command whose five-byte payload is the mode byte followed by startMinute and
 * minutes. Each of the two numbers takes two bytes in ByteUtils.shortToBytes order. The reply is
 * parsed as SleepDataResp.
 */
package com.garbebex.sharkey.protocol.command;

import org.apache.commons.lang3.ArrayUtils;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;
import com.garbebex.sharkey.util.ByteUtils;

public class SleepConfigCmd extends AbstractCommand<SleepDataResp> {

	private byte mode ;
	private short startMinute;
	private short minutes;
	public final static byte MODE_OFF = 0x00;
	public final static byte MODE_ON = 0x01;

	public SleepConfigCmd(byte mode, short startMinute, short minutes) {
		this.mode = mode;
		this.startMinute = startMinute;
		this.minutes = minutes;
		// More than 100 minutes raises the timeout from 10000 to 15000, while exactly 100 keeps
		// 10000.
		if(minutes > 100){
			timeout = 15000;
		} else {
			timeout = 10000;
		}
	}

	@Override
	public byte getType() {
		return (byte) 23;
	}

	@Override
	public byte[] getData() {
		byte[] startBytes = ByteUtils.shortToBytes(startMinute);
		byte[] minuteBytes = ByteUtils.shortToBytes(minutes);

		// Adding to a null array yields a new one-element array holding the mode, so it can head
		// the concatenation.
		byte[] modeBytes = ArrayUtils.add((byte[]) null,this.mode);

		byte[] result = ArrayUtils.addAll(ArrayUtils.addAll(modeBytes,startBytes),minuteBytes);

		return result;
	}

	@Override
	protected Class<SleepDataResp> getResponseClass() {
		return SleepDataResp.class;
	}
}
