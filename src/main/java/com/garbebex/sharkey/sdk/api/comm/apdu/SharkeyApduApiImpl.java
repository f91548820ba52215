/*
 * Singleton facade that passes APDU channel calls to the static ApduTransceiver methods and wraps
 * their boolean or string results in CmdRes or ApduRes objects. Each method calls setRes(0) only
 * on success and otherwise returns the result object as constructed. Exceptions from send and
 * sendAll are caught and discarded, so the caller sees a thrown exception the same way as an empty
 * response. The list overload accepts only two or more APDUs; a single command must go through the
 * string overload.
 */
package com.garbebex.sharkey.sdk.api.comm.apdu;

import com.garbebex.sharkey.apdu.ApduTransceiver;
import com.garbebex.sharkey.sdk.api.comm.bean.ApduRes;
import com.garbebex.sharkey.sdk.api.comm.bean.CmdRes;
import com.garbebex.sharkey.sdk.api.conn.SharkeyConnApiImpl;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SharkeyApduApiImpl implements ISharkeyApduApi {
	private static ISharkeyApduApi instance = null;
	private static final Logger logger = LoggerFactory.getLogger(SharkeyConnApiImpl.class.getSimpleName());
	private static final Object lock = new Object();

	private SharkeyApduApiImpl() {
	}

	/**
	 * Lazily creates the one instance, checking instance both before and after taking lock so that
	 * only callers arriving before creation enter the synchronized block.
	 */
	public static ISharkeyApduApi getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new SharkeyApduApiImpl();
				}
			}
		}
		return instance;
	}

	public CmdRes closeChannel() {
		CmdRes result = new CmdRes();
		boolean isCloseSucc = ApduTransceiver.closeChannel();
		logger.debug("close apdu channel result:" + isCloseSucc);
		if (isCloseSucc) {
			result.setRes(0);
		}
		return result;
	}

	public CmdRes openChannel() {
		boolean isOpenSucc = ApduTransceiver.openChannel();
		logger.debug("open apdu channel result:" + isOpenSucc);
		CmdRes result = new CmdRes();
		if (isOpenSucc) {
			result.setRes(0);
		}
		return result;
	}

	public ApduRes sendAndReceiveApdu(String sendApdu) {
		// Delegates with a timeout of 0, the same default the list overload passes to sendAll.
		return sendAndReceiveApdu(sendApdu, 0);
	}

	/**
	 * 
	 *发送apdu
	 *@param sendApdu:apdu命令
	 *@param timeout:超时
	 *@return ApduRes:由ApduTransceiver.send(sendApdu,timeout)结果决定
	 */
	public ApduRes sendAndReceiveApdu(String sendApdu, int timeout) {
		String resp = null;
		try {
			resp = ApduTransceiver.send(sendApdu, timeout);
		} catch (Exception e) {
		}

		ApduRes result = new ApduRes();
		// A null or empty response, including one left null by a caught exception, returns the
		// result with res not set and no response list.
		if (resp == null || resp.length() == 0) {
		} else {

			// The single response is wrapped in a one-element list so callers read both overloads'
			// results through getApduResps the same way.
			List<String> apduResps = new ArrayList();
			apduResps.add(resp);
			result.setRes(0);
			result.setApduResps(apduResps);
		}
		return result;
	}
	
	
	/**
	 * 
	 *发送多条apdu
	 *@param List<String> apdus:apdu命令
	 *@return ApduRes:由ApduTransceiver.sendAll(apdus,0)结果决定
	 */
	public ApduRes sendAndReceiveApdu(List<String> apdus) {
		return sendAndReceiveApdu(apdus,0);
	}
	/**
	 * 
	 *发送多条apdu
	 *@param List<String> apdus:apdu命令
	 *@param timeout:超时
	 *@return ApduRes:由ApduTransceiver.sendAll(apdu,timeout)结果决定
	 */
	public ApduRes sendAndReceiveApdu(List<String> apdus,int timeout) {
		// Rejects the call before anything is sent, so no transceiver call happens for a null or
		// empty list.
		if (apdus == null || apdus.size() == 0){
			logger.debug("no apdu to send");
			throw new IllegalArgumentException("no apdu to send");
		}
		List<String> resps = new ArrayList();
		// A one-element list is rejected here; for example ["00A4..."] throws, while two commands
		// pass on to sendAll.
		if(apdus.size() == 1){
			logger.debug("just  single to send");
			throw new IllegalArgumentException("just  single to send");
		}
		 
		
		ApduRes result = new ApduRes();
		try {
			resps = ApduTransceiver.sendAll(apdus,timeout);
		} catch (Exception e) {
		}
		
		// A null or empty list from sendAll, or an exception caught above, leaves res unset and
		// the response list absent.
		if (resps == null || resps.size() == 0) {
			//不做任何处理
		} else {
			result.setRes(0);
			result.setApduResps(resps);
		}
		return result;
	}
	
	public CmdRes toFastChannel() {
		boolean isSucc = ApduTransceiver.switchToFast();
		logger.debug("apdu channel turnToFast result:" + isSucc);
		CmdRes result = new CmdRes();
		if (isSucc) {
			result.setRes(0);
		}
		return result;
	}

}
