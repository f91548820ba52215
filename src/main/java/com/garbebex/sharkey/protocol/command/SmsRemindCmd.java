/*
 * Sends a type 1 command whose payload is the bytes 1, 1, 1 followed by the message in UTF-8. The
 * reply is an SmsRemindResp, whose parse reads nothing.
 */
package com.garbebex.sharkey.protocol.command;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

public class SmsRemindCmd extends AbstractCommand<SmsRemindResp> {
	private static final Logger LOG = LoggerFactory.getLogger(SmsRemindCmd.class.getSimpleName());
	private String message;

	public SmsRemindCmd(String message) {
		this.message = message;
	}

	@Override
	public byte getType() {
		return (byte) 1;
	}

	@Override
	public byte[] getData() {
		byte[] data = null;

		try {
			// A null message sends only the three prefix bytes. Prefix and message are joined as
			// hex text and converted back to one byte array.
			String messageHex = this.message != null ? com.garbebex.sharkey.util.HexUtil.bytesToHex(message.getBytes("utf-8")) : "";
			String prefixHex = com.garbebex.sharkey.util.HexUtil.bytesToHex(new byte[] { 1, 1, 1 }); 
			data = com.garbebex.sharkey.util.HexUtil.hexToBytes(prefixHex + messageHex);
		} catch (UnsupportedEncodingException e) {
			LOG.error("send smsRemindCmd error!", e);
		}

		return data;
	}

	@Override
	protected Class<SmsRemindResp> getResponseClass() {
		return SmsRemindResp.class;
	}
}
