/*
 * Decodes a type 30 reply into one 16-bit value taken from bytes 2 and 3.
 */
package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

public class ReadInfoResp extends CmdResponse {
	
	private int value;
	
	
	public ReadInfoResp() {
	}

	@Override
	public byte getType() {
		return (byte) 30;
	}
	
	public void setValue(int value){
		this.value= value;
	}

	@Override
	public void parse(byte[] data) {
		// Needs at least four bytes, and shorter or null data throws. Bytes 3 and 2 are put in
		// that order, so data[2]=0x10 and data[3]=0x00 give 0x0010, which is 16.
		value = com.garbebex.sharkey.util.HexUtil
		.hexToInt16(com.garbebex.sharkey.util.HexUtil
				.bytesToHex(new byte[]{data[3],data[2]}));
	}
	
	public int getValue(){
		return value;
	}
}
