/*
 * Callback that turns the result of an asynchronous request into the response APDU sent back
 * through the host service. The constructor and setters capture one command APDU together with the
 * card parameters needed to answer it. On a result code of 100, onPostExecute combines those
 * values with key material from the response and the service's userInfo, and hands them all to
 * CapecHceCoreUtil.doProcessCmdApdu. On any other result, and in onFinish, the service gets the
 * empty response and its deactivated flag is cleared.
 */
package cn.drarara.hce.service;

import android.widget.Toast;

import cn.drarara.hce.util.CapecHceCoreUtil;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.network.res.ResHceGetDraraRaKey;
import cn.drarara.hce.util.task.base.RespCallback;

/**
 * 处理APDU的命令的回调。
 */
class ApduCommandHandler implements RespCallback 
{
	
	/**
	 * When this is null, both callbacks return at once and this handler sends no response APDU.
	 */
	private byte[] apduCommand;
	private String aid;
	private String cardKey;
	private String cardSeed;
	private byte statusFlag;
	private int timeout;
	private String payloadA;
	private String payloadB;
	
	/**
	 * Service that every response goes through; this handler also writes its deactivated flag and
	 * reads its userInfo.
	 */
	final CapecHostApduService hostService;

	public ApduCommandHandler(CapecHostApduService hostApduService,final byte[] apduCommand,
			final String aid,final String cardKey,final String cardSeed,
			final byte statusFlag,final int timeout,
			final String payloadA,final String payloadB) 
	{
		this.hostService = hostApduService;
		this.apduCommand = apduCommand;
		this.aid = aid;
		this.cardKey = cardKey;
		this.cardSeed = cardSeed;
		this.statusFlag = statusFlag;
		this.timeout = timeout;
		this.payloadA = payloadA;
		this.payloadB = payloadB;
	}

	@Override
	public void onFinish() 
	{
		if (apduCommand == null) 
			return;
		
		// The flag is cleared before the empty response is sent, the same as the failure branch of
		// onPostExecute.
		hostService.deactivated = false;
		hostService.sendResponseApdu(CapecHostApduService.EMPTY_RESPONSE);
	}

	public void setAid(String aid) 
	{
		this.aid = aid;
	}

	public void setApduCommand(byte[] apduCommand) 
	{
		this.apduCommand = apduCommand;
	}

	public void setCardKey(String cardKey) 
	{
		this.cardKey = cardKey;
	}

	public void setCardSeed(String cardSeed) 
	{
		this.cardSeed = cardSeed;
	}

	public void setStatusFlag(byte statusFlag) 
	{
		this.statusFlag = statusFlag;
	}

	public void setTimeout(int timeout) 
	{
		this.timeout = timeout;
	}

	public void setPayloadA(String payloadA) 
	{
		this.payloadA = payloadA;
	}

	public void setPayloadB(String payloadB) 
	{
		this.payloadB = payloadB;
	}

	@Override
	public void onPostExecute(ResData resData) 
	{
		if (apduCommand == null) 
			return;
		
		// Only result 100 counts as success; any other code shows the server message as a short
		// toast and answers with the empty response.
		if (resData.getRESULT() != 100) 
		{
			Toast.makeText(hostService.getApplicationContext(),
					resData.getMSG(), Toast.LENGTH_SHORT).show();
			hostService.deactivated = false;
			hostService.sendResponseApdu(CapecHostApduService.EMPTY_RESPONSE);
			return;
		}
		// Set to true only on the success path, before the key response is read.
		hostService.deactivated = true;
		// The cast assumes a successful result carries a ResHceGetDraraRaKey; any other type
		// throws ClassCastException here.
		ResHceGetDraraRaKey res = (ResHceGetDraraRaKey) resData.getTransParam();
		byte[] res_value;
		String mchno = null, janguage = null, ver = null, imei = null, kmc_ver = null, sessionId = null;
		long asn = 0;
		// If a getter throws, the fields not yet read stay null and asn stays 0, and processing
		// still goes on with those values.
		try {
			mchno = hostService.userInfo.getCustomerCode();
			janguage = hostService.userInfo.getCustomerName();
			ver = hostService.userInfo.getUnitCode();
			imei = hostService.userInfo.getMobile();
			asn = hostService.userInfo.getAsn();
			sessionId = hostService.userInfo.getSessionId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The long asn is passed as its decimal string, for example 12345 becomes "12345", or "0"
		// when the lookup failed.
		kmc_ver = String.valueOf(asn);
		res_value = CapecHceCoreUtil.doProcessCmdApdu(apduCommand, aid,
				cardKey, cardSeed, statusFlag, timeout,
				payloadA, payloadB, res.getD(),
				res.getE(), res.getT3(), res.getTimeDiff(),
				hostService.getApplicationContext(), mchno,
				janguage, ver, imei, kmc_ver, sessionId);
		// Whatever doProcessCmdApdu returns is sent as is, with no null check here.
		hostService.sendResponseApdu(res_value);
	}
};
