/*
 * Decodes a raw frame by building a fresh chain of 23 response objects on each call and letting
 * CmdResponse.parseFrame walk it. Each candidate's parent is the next one, ending with ErrorResp.
 * The first candidate whose type byte equals the frame's first byte is filled and returned. If
 * none matches, or if the direction byte or extended length is wrong, the result is null. Because
 * the instances are new on each call, a returned response is never reused by a later decode.
 */
package com.garbebex.sharkey.cmd.transceiver;

import com.garbebex.sharkey.apdu.code1e.Code1eResp;
import com.garbebex.sharkey.apdu.ota.OtaResp;
import com.garbebex.sharkey.protocol.command.ApduResponse;
import com.garbebex.sharkey.core.cmd.transceiver.commands.BatteryResp;
import com.garbebex.sharkey.core.cmd.transceiver.commands.ChargeResp;
import com.garbebex.sharkey.core.cmd.transceiver.commands.ConfigResp;
import com.garbebex.sharkey.core.cmd.transceiver.commands.DeviceInfoResp;
import com.garbebex.sharkey.protocol.command.DeviceVerRes;
import com.garbebex.sharkey.core.cmd.transceiver.commands.ErrorResp;
import com.garbebex.sharkey.protocol.command.HandshakeRes;
import com.garbebex.sharkey.core.cmd.transceiver.commands.ModeResp;
import com.garbebex.sharkey.protocol.command.ModeSwitchResp;
import com.garbebex.sharkey.protocol.command.PedoResp;
import com.garbebex.sharkey.core.cmd.transceiver.commands.PowerResp;
import com.garbebex.sharkey.protocol.command.QueryAlarmResp;
import com.garbebex.sharkey.protocol.command.RawPayloadResp;
import com.garbebex.sharkey.core.cmd.transceiver.commands.ResetResp;
import com.garbebex.sharkey.protocol.command.SerialNumRes;
import com.garbebex.sharkey.protocol.command.SleepDataResp;
import com.garbebex.sharkey.protocol.command.SmsRemindCmdResp;
import com.garbebex.sharkey.protocol.command.SmsRemindResp;
import com.garbebex.sharkey.protocol.command.SyncTimeResp;
import com.garbebex.sharkey.core.cmd.transceiver.commands.VersionResp;

/**
 * 默认指令解析.
 */
public class DefaultCmdParser implements CmdParser {

	/**
	 * If two response classes shared a type byte, the one earlier in this chain would win.
	 */
	@SuppressWarnings("PMD.ConsecutiveLiteralAppends")
	@Override
	public CmdResponse decode(final byte[] bytes) {

		HandshakeRes res1 = new HandshakeRes();
		SerialNumRes res2 = new SerialNumRes();
		ModeSwitchResp res3 = new ModeSwitchResp();
		DeviceVerRes res4 = new DeviceVerRes();
		SleepDataResp res5 = new SleepDataResp();
		RawPayloadResp res6 = new RawPayloadResp();
		VersionResp res7 = new VersionResp();
		ResetResp res8 = new ResetResp();
		ModeResp res9 = new ModeResp();
		ConfigResp res10 = new ConfigResp();
		QueryAlarmResp res11 = new QueryAlarmResp();
		SyncTimeResp res12 = new SyncTimeResp();
		BatteryResp res13 = new BatteryResp();
		ApduResponse res14 = new ApduResponse();
		Code1eResp res15 = new Code1eResp();
		ChargeResp res16 = new ChargeResp();
		SmsRemindCmdResp res17 = new SmsRemindCmdResp();
		SmsRemindResp res18 = new SmsRemindResp();
		PowerResp res19 = new PowerResp();
		PedoResp res20 = new PedoResp();
		OtaResp res21 = new OtaResp();
		DeviceInfoResp res22 = new DeviceInfoResp();
		ErrorResp res23 = new ErrorResp();

		res1.setParent(res2);
		res2.setParent(res3);
		res3.setParent(res4);
		res4.setParent(res5);
		res5.setParent(res6);
		res6.setParent(res7);
		res7.setParent(res8);
		res8.setParent(res9);
		res9.setParent(res10);
		res10.setParent(res11);
		res11.setParent(res12);
		res12.setParent(res13);
		res13.setParent(res14);
		res14.setParent(res15);
		res15.setParent(res16);
		res16.setParent(res17);
		res17.setParent(res18);
		res18.setParent(res19);
		res19.setParent(res20);
		res20.setParent(res21);
		res21.setParent(res22);
		res22.setParent(res23);
		// The null parent ends the chain, so an unmatched type is logged and yields null.
		res23.setParent(null);

		// Parsing starts at HandshakeRes and moves down the chain only on a type mismatch.
		return res1.parseFrame(bytes);
	}
}
