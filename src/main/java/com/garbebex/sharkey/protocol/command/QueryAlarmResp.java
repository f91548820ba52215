/*
 * Keeps the first byte of a type 29 reply as the alarm value.
 */
package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

public class QueryAlarmResp extends CmdResponse {
	
	private byte alarm;
	
	public QueryAlarmResp() {
	}

	@Override
	public byte getType() {
		return (byte) 29;
	}
	
	public void setAlarm(byte alarm){
		this.alarm= alarm;
	}

	@Override
	public void parse(byte[] data) {
		// Null or empty data leaves alarm at its previous value, which is 0 on a fresh instance.
		if(data==null ){
			return;
		}
		if(data.length<=0){
			return;
		}
		
		alarm = data[0];
	}
	
	public byte getAlarm(){
		return alarm;
	}
}
