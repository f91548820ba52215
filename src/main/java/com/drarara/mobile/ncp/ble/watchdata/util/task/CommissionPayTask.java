/*
 * Runs the 补助冲零 flow as a background task against the wristband's secure element over Bluetooth.
 * runTask first fetches a SAM number from the server, then calls openAndSelectCard, then
 * executeCommission. executeCommission reads the card identity and the subsidy balance, sends a
 * card command carrying the whole balance and the SAM number, submits the card's reply through
 * CommissionPay, writes the server's OPDT and MAC1 back to the card, and reports the outcome in a
 * second CommissionPay call from sendCommissionConfirm. The SE channel is closed on every path,
 * and onPostExecute hands the ResData to the callback.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.task;

import android.content.Context;
import android.nfc.tech.IsoDep;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.ble.watchdata.util.BluetoothUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.StringUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.ApduResponses;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.ByteUtils;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.HexUtils;
import com.drarara.mobile.ncp.ble.watchdata.util.network.CoreHttpClient;
import com.drarara.mobile.ncp.ble.watchdata.util.network.req.ReqCommissionPayBean;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResCommissionPayBean;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResData;
import com.drarara.mobile.ncp.ble.watchdata.util.task.async.SeBaseTask;
import com.drarara.mobile.ncp.ble.watchdata.util.task.async.TaskCallback2;

/**补助冲零*/
public class CommissionPayTask extends SeBaseTask {
	/**
	 * Built per task from the device id, asn and token; every server call in this task (GetSamNO,
	 * both CommissionPay calls and the log uploads) goes through it.
	 */
	private CoreHttpClient networkClient;
	private TaskCallback2 callback;
	
	public CommissionPayTask(Context context, BluetoothUtil bluetoothUtil, IsoDep isoDep, String uDid, String asn, String token, TaskCallback2 callback){
		super(context, bluetoothUtil);
		this.networkClient = new CoreHttpClient(context, uDid, asn, token);
		this.callback = callback;
		setMessage("补助冲零不成功，请重新连接手环后重试");
	}

	/**
	 * Runs the base class's post-execute step first, then hands the same ResData to the callback
	 * when one was given.
	 */
	protected void deliverResult(ResData resData) {
		super.onPostExecute(resData);
		
		if (null != callback)
			callback.onTaskResult(resData);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		
		if (null != callback)
			callback.onTaskCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		// runTask always returns a ResData, so this cast matches what the base task passes in.
		deliverResult((ResData) result);
	}

	/** 查询终端机编号 */
	private ResData querySamNo() {
		callback.showProgress("正在查询终端机编号，请稍候...");
		// GetSamNO is sent without a body; RESULT 100 means the server answered and BODY should
		// hold JSON.
		ResData samNoData = networkClient.transfer("GetSamNO", (String) null);
		if (samNoData.getRESULT() == 100) {
			JSONObject obResult = JSONObject.parseObject(samNoData.getBODY());
			if (obResult != null && obResult.containsKey("SAMCARDNO")) {
				// BODY is replaced with the bare SAM number, so runTask can pass getBODY()
				// straight to executeCommission.
				samNoData.setBODY(obResult.getString("SAMCARDNO"));
			} else {
				// A reply without SAMCARDNO becomes RESULT 10003, which stops runTask before any
				// card command is sent.
				samNoData.setRESULT(10003);
				samNoData.setMSG("查询终端机编号失败，请稍后再试...！");
			}
		} else {
			// Keeps the server's own message when there is one and fills in a default otherwise.
			if(StringUtil.isEmpty(samNoData.getMSG())){
				samNoData.setMSG("查询终端机编号失败，请稍后再试...！");
			}
		}
		return samNoData;
	}

	@Override
	protected ResData runTask(Integer... params) {
		ResData retData = null;
		try {
			// 后台记录用的samNo
			ResData resData = querySamNo();
			if (resData.getRESULT() != 100) {
				retData = resData;
				return retData;
			}
			
			// Card access starts only after the SAM number is known, so a server failure never
			// touches the card.
			ResData cardData = openAndSelectCard();
			if (cardData.getRESULT() != 100) {
				retData = cardData;
				return retData;
			}
			
			retData = executeCommission(resData.getBODY());
		} catch (Exception e) {
			networkClient.logError("CommissionPay", e);
			retData = new ResData(-2, "未读取到信息，请检查手环是否发卡！");
		} finally {
			// Runs after the early returns as well, so the channel opened by openAndSelectCard is
			// closed on every outcome.
			bluetoothUtil.closeSEChannel();
		}
		return retData;
	}

	private ResData executeCommission(String samCardNo) {
		callback.showProgress("正在冲零，请稍候...");
		ReqCommissionPayBean mComBean = new ReqCommissionPayBean();
		// Fixed values for the zeroing request: import id -1 and file id EC11.
		mComBean.setImportid(-1);
		mComBean.setFid("EC11");
		ResData retData = null;
		byte[] comRecvData = null;
		String respString = null;
		try {
			//读取卡号
			comRecvData = bluetoothUtil.transceiveAPDU("00B0950A0A");
			if (!ApduResponses.isSuccessStatus(comRecvData)) {
				return new ResData(-2, "未读取到信息，请检查手环是否发卡！");
			}
			mComBean.setAsn(ApduResponses.getDataHexSkipPrefix(comRecvData));
			
			//读取学工号
			comRecvData = bluetoothUtil.transceiveAPDU("00B0968414");
			if(!ApduResponses.isSuccessStatus(comRecvData)){
				return new ResData(-2, "未读取到信息，请检查手环是否发卡！");
			}
			
			// The status word is removed before the bytes are decoded as UTF-8; trim drops padding
			// around the number.
			comRecvData = ApduResponses.stripStatusWord(comRecvData);
			mComBean.setOutid(ByteUtils.bytesToString(comRecvData, 0, comRecvData.length, "UTF-8").trim());
			mComBean.setDelegateoutid(mComBean.getOutid());
			
			//读取消费接口参数
			comRecvData = bluetoothUtil.transceiveAPDU("00B0820109");
			if(!ApduResponses.isSuccessStatus(comRecvData)){
				return new ResData(-2, "未读取到信息，请检查手环是否发卡！");
			}
			
			// Byte layout used below: 0–2 go to bAreaNo, 3–6 to bCustomerId, and 8 to bCardType;
			// byte 7 is not read.
			byte[] bAreaNo = new byte[3];
			byte[] bCustomerId = new byte[4];
			byte[] bCardType = new byte[1];
			
			//行政区域代码[用于拼接卡号]
			ByteUtils.copyBytes(comRecvData, 0, bAreaNo, 0, bAreaNo.length);
			
			//客户编码[用于拼接卡号]
			ByteUtils.copyBytes(comRecvData, bAreaNo.length, bCustomerId, 0, bCustomerId.length);
			//卡号版本
			ByteUtils.copyBytes(comRecvData, 8, bCardType, 0, bCardType.length);
			
			// Hex digits parsed as unsigned, for example bytes 01 02 03 become "010203", which is
			// 66051. As written, bAreaNo feeds customerId and bCustomerId feeds cardNo.
			long customerId = Long.valueOf(HexUtils.encodeHexString(bAreaNo), 16);
			long cardNo = Long.valueOf(HexUtils.encodeHexString(bCustomerId), 16);
			
			//卡序列号
			mComBean.setCardsn((int)(bCardType[0] & 0xff));
			//卡号
			mComBean.setCardno(cardNo);
			//客户编码
			mComBean.setCustomerid(customerId);
			
			//选文件
			comRecvData = bluetoothUtil.transceiveAPDU("00A4000002EC12");
			if(!ApduResponses.isSuccessStatus(comRecvData)){
				return new ResData(-2, "未读取到信息，请检查手环是否发卡！");
			}
			
			//冲零前查余额
			comRecvData = bluetoothUtil.transceiveAPDU("805C000204");
			respString = HexUtils.encodeHexString(comRecvData);	//记日志
			if(!ApduResponses.isSuccessStatus(comRecvData)){
				return new ResData(-2, "未读取到信息，请检查手环是否发卡！");
			}
			
			// The balance is taken from the data hex in base 16, so "000003E8" gives 1000.
			mComBean.setSubidyoddfare(Long.valueOf(ApduResponses.getDataHex(comRecvData), 16));
			//记录余额
			mComBean.setNotecase(1);
			// The whole balance becomes both oddfare and opfare, so the zeroing command moves the
			// full amount; the int cast assumes the balance fits in an int.
			mComBean.setOddfare(mComBean.getSubidyoddfare());
			mComBean.setOpfare((int)mComBean.getSubidyoddfare());
			
			//冲零
			byte[] bReq = HexUtils.decodeHex("805001020B0100000000000000000000");
			// The amount bytes are copied in at offset 6, and the SAM number goes immediately
			// after them.
			byte[] bOpfare = ByteUtils.intToBytes((int)mComBean.getSubidyoddfare());
			// samCardNo must be a decimal string; a non-numeric value throws NumberFormatException
			// and is caught below. It is converted to hex and left-padded to 12 digits, so "255"
			// becomes "ff" and then "0000000000ff", which is 6 bytes. Hex longer than 12 digits
			// gets no padding.
			String tmpSamCardNo = Long.toHexString(Long.parseLong(samCardNo));
			String tmpString = "";
			for(int i = 0; i < 12 - tmpSamCardNo.length(); i++){
				tmpString += "0";
			}
			byte[] bSamCardNo = HexUtils.decodeHex(tmpString + tmpSamCardNo);
			ByteUtils.copyBytes(bOpfare, 0, bReq, 6, bOpfare.length);
			ByteUtils.copyBytes(bSamCardNo, 0, bReq, bOpfare.length + 6, bSamCardNo.length);
			comRecvData = bluetoothUtil.transceiveAPDU(bReq);
			respString = HexUtils.encodeHexString(bReq);
			respString = HexUtils.encodeHexString(comRecvData);
			if(!ApduResponses.isSuccessStatus(comRecvData)){
				return new ResData(-2, "未读取到信息，请检查手环是否发卡！");
			}
			
			/*
			 * 805001020B0100000000000000000033313230392020
			 * 消费金额	SAM卡号
			 */
			byte[] bOpCount = new byte[2];
			// From the stripped reply, bytes 4–5 are read as an unsigned counter and the last 4
			// bytes as the random number; both are reused in the second command and in the
			// confirmation.
			comRecvData = ApduResponses.stripStatusWord(comRecvData);
			ByteUtils.copyBytes(comRecvData, 4, bOpCount, 0, bOpCount.length);
			mComBean.setOpcount(ByteUtils.readUnsignedShort(bOpCount, 0));
			
			byte[] bRandom = new byte[4];
			ByteUtils.copyBytes(comRecvData, comRecvData.length - 4, bRandom, 0, bRandom.length);
			mComBean.setRandomno(Long.valueOf(HexUtils.encodeHexString(bRandom), 16));
			mComBean.setSamcardno(samCardNo);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			networkClient.logError("CommissionPay", e);
			return new ResData(-2, "卡数据格式化失败，请稍后再试...");
		} catch (Exception e){
			e.printStackTrace();
			networkClient.logError("CommissionPay", e);
			return new ResData(-2, "卡操作失败，请稍后再试...");
		}
		
		// Fixed fields for the zeroing request, taken from the original comments' 冲零特定值.
		mComBean.setAcccode(253);//冲零特定值
		mComBean.setMac2(0l);//冲零特定值
		mComBean.setOpdt("");//冲零特定值
		mComBean.setOperationtype(0);//冲零特定值
		mComBean.setSumfare(0);//冲零特定值
		mComBean.setTac(0l);//冲零特定值
		mComBean.setTradecardtype(127);//冲零特定值
		// First CommissionPay request; the switch below maps its RESULT to the task's own codes:
		// -6 for no network, -7 for a server error, -8 for other failures, and -9 for failures
		// after a success reply.
		ResData mResData = networkClient.transfer("CommissionPay", mComBean.toString());
		String logMsg = "抱歉，冲零失败了！";
		switch (mResData.getRESULT()) {
		case 100:
			//网络通讯正常
			try {
				ResCommissionPayBean resBean = JSONObject.parseObject(mResData.getBODY(), ResCommissionPayBean.class);
					//处理冲零
					byte[] reData = HexUtils.decodeHex("805401000F000000000000000000000000000000");
					
					byte[] bTmpData = ByteUtils.intToBytes(mComBean.getOpcount());
					byte[] bOpdt = ByteUtils.hexStringToBytes(resBean.getOPDT());
					byte[] bMac1 = HexUtils.decodeHex(resBean.getMAC1());
					
					ByteUtils.copyBytes(bTmpData, 0, reData, 5, bTmpData.length);
					ByteUtils.copyBytes(bOpdt, 0, reData, bTmpData.length + 5, bOpdt.length);
					ByteUtils.copyBytes(bMac1, 0, reData, bTmpData.length + 5 + bOpdt.length, bMac1.length);
					
					comRecvData = bluetoothUtil.transceiveAPDU(reData);
					
					// On success the stripped reply gives TAC from bytes 0–3 and MAC2 from bytes
					// 4–7, each parsed as an unsigned hex number.
					if(ApduResponses.isSuccessStatus(comRecvData)){
						//TAC
						byte[] bTac = new byte[4];
						//MAC2
						byte[] bMac2 = new byte[4];
						comRecvData = ApduResponses.stripStatusWord(comRecvData);
						ByteUtils.copyBytes(comRecvData, 0, bTac, 0, bTac.length);
						ByteUtils.copyBytes(comRecvData, bTac.length, bMac2, 0, bMac2.length);
						
						long tacTac = Long.valueOf(HexUtils.encodeHexString(bTac), 16);
						long macMac2 = Long.valueOf(HexUtils.encodeHexString(bMac2), 16);
						//记录TAC和MAC2
						sendCommissionConfirm(resBean, mComBean, tacTac, macMac2, true);
						retData = new ResData(100, "冲零成功！");
					}else{
						// 不成功的话
						sendCommissionConfirm(resBean, mComBean, 0l, 0l, false);
						respString = String.format("%s-->%s", HexUtils.encodeHexString(reData), HexUtils.encodeHexString(comRecvData));
						networkClient.uploadLog("CommissionPay", respString);
						retData = new ResData(-9, logMsg);
					}
				
				
			} catch (Exception e) {
				e.printStackTrace();
				retData = new ResData(-9, StringUtil.isNotEmpty(mResData.getMSG()) ? mResData.getMSG() : logMsg);
			}
			
			break;
		case 10001:
			retData = new ResData(-6, "没有检测到可用网络，请检查网络是否开启！");
			break;
		case 10003:
			retData = new ResData(-7, "抱歉，服务器开小差了~");
			break;
		default:
			retData = new ResData(-8, StringUtil.isNotEmpty(mResData.getMSG()) ? mResData.getMSG() : logMsg);
			break;
		}
		
		return retData;
	}

	/**冲零确认*/
	private void sendCommissionConfirm(ResCommissionPayBean resBean, ReqCommissionPayBean mComBean,
			long tac, long mac2, boolean success) {
		callback.showProgress("正在冲零确认，请稍候...");
		ReqCommissionPayBean reqComBean = new ReqCommissionPayBean();
		reqComBean.setImportid(mComBean.getImportid());
		reqComBean.setFareid(resBean.getFAREID());
		reqComBean.setAcccode(mComBean.getAcccode());
		reqComBean.setAsn(mComBean.getAsn());
		reqComBean.setCardno(mComBean.getCardno());
		reqComBean.setCardsn(mComBean.getCardsn());
		reqComBean.setCustomerid(mComBean.getCustomerid());
		reqComBean.setOutid(mComBean.getOutid());
		reqComBean.setDelegateoutid(mComBean.getDelegateoutid());
		if(success){
			reqComBean.setOperationtype(1);
			reqComBean.setOddfare(mComBean.getOddfare() - mComBean.getOpfare());
			reqComBean.setSubidyoddfare(mComBean.getSubidyoddfare());
			reqComBean.setOpcount(mComBean.getOpcount() + 1);
		} else {
			reqComBean.setOperationtype(2);
			reqComBean.setOddfare(mComBean.getOddfare());
			reqComBean.setSubidyoddfare(mComBean.getSubidyoddfare());
			reqComBean.setOpcount(mComBean.getOpcount());
		}
		reqComBean.setSamcardno(mComBean.getSamcardno());
		reqComBean.setMac2(mac2);
		reqComBean.setNotecase(1);
		reqComBean.setOpdt(resBean.getOPDT());
		reqComBean.setOpfare(mComBean.getOpfare());
		reqComBean.setRandomno(mComBean.getRandomno());
		reqComBean.setSumfare(0);
		reqComBean.setTac(tac);
		reqComBean.setTradecardtype(127);
		// The confirmation reply is not examined, so the task's result depends only on the card's
		// answer and the first CommissionPay call.
		networkClient.transfer("CommissionPay", reqComBean.toString());
	}
}
