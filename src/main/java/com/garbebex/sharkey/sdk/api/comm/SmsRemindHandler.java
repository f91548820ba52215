/*
 * Receives a SessionHolder and, when its session is an SmsRemindCmdResp, passes that response's
 * type code to the listener set through setListener; other responses are only logged.
 */
package com.garbebex.sharkey.sdk.api.comm;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;
import com.garbebex.sharkey.protocol.command.SmsRemindCmdResp;
import com.garbebex.sharkey.session.SessionHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 短信提醒请求回复处理.
 * 
 */
public class SmsRemindHandler {

	private static final Logger LOG = LoggerFactory.getLogger(SmsRemindHandler.class.getSimpleName());
	private ISmsRespListener listener;

	/**
	 * Package-private, so only code in this package can attach the listener; with none set, SMS
	 * responses are read but not forwarded.
	 */
	void setListener(ISmsRespListener listener) {
		this.listener = listener;
	}

	/**
	 * 短信提醒请求回复处理.
	 * @param holder 消息
	 */
	public void onEventAsync(final SessionHolder holder) {
		// 分类型处理

		CmdResponse response = holder.getSession();
		if (response instanceof SmsRemindCmdResp) {// 短信提醒

			LOG.debug("onEventAsync SmsRemindCmdResp");

			SmsRemindCmdResp resp = (SmsRemindCmdResp) response;

			int respType = resp.getRespType();
			if (listener != null) {

				LOG.info("SmsRemindCmdResp resp type:" + respType);

				listener.onSmsResp(respType);
			}

		} else {
			LOG.debug("onEventAsync other");
		}
	}

}
