/*
 * Builds a fixed command of type 22 with flag value 1 and the one-byte payload 1, and reads the
 * reply as ModeSwitchResp. SafePairCmd and SafePairSuccCmd use the same type byte and differ in
 * the payload's first byte, 3 and 4.
 */
package com.garbebex.sharkey.protocol.command;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

public class ModeSwitchCmd extends AbstractCommand<ModeSwitchResp> {
	private static final Logger LOG = LoggerFactory.getLogger(ModeSwitchCmd.class.getSimpleName());

	@Override
	public byte getType() {
		return 22;
	}
	
	@Override
	public int getFlags() {
		return 1;
	}

	@Override
	public byte[] getData() {
		return new byte[] { 1 };
	}

	@Override
	protected Class<ModeSwitchResp> getResponseClass() {
		return ModeSwitchResp.class;
	}
}
