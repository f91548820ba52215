/*
 * Sends command type 29 with an empty payload and a retry count of 0, and QueryAlarmResp reads the
 * reply.
 */
package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

public class QueryAlarmCmd extends AbstractCommand<QueryAlarmResp> {
	
	public QueryAlarmCmd(){
		retryCount=0;
	}

	@Override
	public byte getType() {
		return (byte) 29;
	}

	@Override
	public byte[] getData() {
		byte[] data = new byte[]{};
		return data;
	}

	@Override
	protected Class<QueryAlarmResp> getResponseClass() {
		return QueryAlarmResp.class;
	}
}
