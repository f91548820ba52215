/*
 * Runs a subsidy-zeroing operation against an NFC card as a background task. doWork asks the
 * server for the terminal (SAM) number, selects the card application, and then payCommission does
 * the rest. It reads card identity and subsidy balance, sends a command carrying amount and SAM
 * number, asks the server to authorize via CommissionPay, writes the server's MAC1 to the card and
 * reports the card's answer back to the server. Progress texts reach the callback through onStatus
 * and the final ResData through deliverResult; the card link is closed after every run.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.task;

import android.content.Context;
import android.nfc.tech.IsoDep;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes.ApduUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes.BytesUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes.Hex2;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.HttpClientHelper;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req.ReqCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.ResCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.callback.BaseNfcTask;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.callback.TaskCallback2;

import com.alibaba.fastjson.JSONObject;

public class CommissionTask extends BaseNfcTask {

	/**
	 * Built once in the constructor from the caller's msisdn, device id and secret key; every
	 * server call and error log of this task goes through it.
	 */
	private HttpClientHelper apiClient;
	/**
	 * Receives status texts, the final result and cancel notices; status updates call it directly,
	 * so work needs a non-null callback.
	 */
	private TaskCallback2 callback;

	/**
	 * 补助冲零任务
	 */
	public CommissionTask(Context context, IsoDep tag, String msisdn, String deviceId, String secretKey,
			TaskCallback2 callback) {
		super(context);
		apiClient = new HttpClientHelper(context, msisdn, deviceId, secretKey);
		this.callback = callback;
		setMessage("补助冲零不成功，请将卡片放置在手机背后重试");
	}

	/**
	 * 查询终端机编号
	 * 
	 * @return
	 */
	private ResData queryTerminalNo() {
		callback.onStatus("正在查询终端机编号，请稍候...");
		// Sends GetSamNO with no body; on code 100 the BODY is replaced by the SAMCARDNO value
		// alone, so doWork can pass it straight to payCommission as the SAM number.
		ResData result = apiClient.transfer("GetSamNO", (String) null);
		if (result.getRESULT() == 100) {
			JSONObject json = JSONObject.parseObject(result.getBODY());
			if (json != null && json.containsKey("SAMCARDNO"))
				result.setBODY(json.getString("SAMCARDNO"));
			else {
				// A successful reply that lacks SAMCARDNO, or whose body parses to null, becomes
				// failure code 10003 so doWork stops there.
				result.setRESULT(10003);
				result.setMSG("查询终端机编号失败，请稍后再试...！");
			}
		} else {
			// Other failures keep the server's code and only gain a default message when none came
			// back.
			if (StringUtil.isEmpty(result.getMSG())) {
				result.setMSG("查询终端机编号失败，请稍后再试...！");
			}
		}
		return result;
	}

	/**
	 * 补助冲零确认
	 * 
	 * @param pResp
	 * @param p
	 * @param tac
	 * @param mac2
	 * @param uploadChg
	 */
	private void confirmCommission(ResCommissionPayBean pResp, ReqCommissionPayBean p, long tac, long mac2,
			boolean uploadChg) {
		callback.onStatus("正在冲零确认，请稍候...");
		// Copies identity fields from the first request, plus the fare id and timestamp from the
		// server reply, into a second CommissionPay call; its reply is not inspected, so
		// payCommission's result depends only on the card answer.
		ReqCommissionPayBean pay = new ReqCommissionPayBean();
		pay.setImportid(p.getImportid());
		pay.setFareid(pResp.getFAREID());
		pay.setAcccode(p.getAcccode());
		pay.setAsn(p.getAsn());
		pay.setCardno(p.getCardno());
		pay.setCardsn(p.getCardsn());
		pay.setCustomerid(p.getCustomerid());
		pay.setOutid(p.getOutid());
		pay.setDelegateoutid(p.getDelegateoutid());
		if (uploadChg) {
			// Type 1 reports the write as done; payCommission sets oddfare equal to opfare, so
			// balance 500 with counter 7 is reported as 0 and 8.
			pay.setOperationtype(1);
			pay.setOddfare(p.getOddfare() - p.getOpfare());
			pay.setSubidyoddfare(p.getSubidyoddfare());
			pay.setOpcount(p.getOpcount() + 1);
		} else {
			// Type 2 reports that the card refused the write, so balance and counter go unchanged
			// and tac and mac2 arrive as 0.
			pay.setOperationtype(2);
			pay.setOddfare(p.getOddfare());
			pay.setSubidyoddfare(p.getSubidyoddfare());
			pay.setOpcount(p.getOpcount());
		}
		pay.setSamcardno(p.getSamcardno());
		pay.setMac2(mac2);
		pay.setNotecase(1);
		pay.setOpdt(pResp.getOPDT());
		pay.setOpfare(p.getOpfare());
		pay.setRandomno(p.getRandomno());
		pay.setSumfare(0);
		pay.setTac(tac);
		pay.setTradecardtype(0x7F);
		apiClient.transfer("CommissionPay", pay.toString());
	}

	/**
	 * 补助冲零
	 * 
	 * @param samNo
	 */
	private ResData payCommission(String samNo) {
		callback.onStatus("正在冲零，请稍候...");
		// Fills p step by step from card replies; any reply without a success status word ends
		// early with -2 before the server is contacted.
		ReqCommissionPayBean p = new ReqCommissionPayBean();
		p.setImportid(-1);
		p.setFid("EC11");
		// 1.asn
		try {
			byte[] asn = transceiveHex("00B0950A0A");
			if (!ApduUtil.isSuccessStatus(asn)) {
				return new ResData(-2, "未读取到信息，请将卡片放置在手机背后");
			}
			p.setAsn(ApduUtil.getDataHexPayload(asn));
			// 2.outid
			byte[] outid = transceiveHex("00B0968414");
			if (!ApduUtil.isSuccessStatus(outid)) {
				return new ResData(-2, "未读取到信息，请将卡片放置在手机背后");
			}
			byte[] byotid = ApduUtil.stripStatusWord(outid);
			p.setOutid(BytesUtil.readString(byotid, 0, byotid.length, "UTF-8").trim());
			p.setDelegateoutid(p.getOutid());
			// 3.customerid+cardno+cardsn
			byte[] cardinfo = transceiveHex("00B0820109");
			if (!ApduUtil.isSuccessStatus(cardinfo)) {
				return new ResData(-2, "未读取到信息，请将卡片放置在手机背后");
			}
			byte[] customerid = new byte[3];
			byte[] cardno = new byte[4];
			byte[] cardsn = new byte[1];
			// The reply splits into 3 bytes customer id, 4 bytes card number and the byte at
			// offset 8 as serial; customer bytes 00 01 02 read as hex give 258.
			BytesUtil.copyBytes(cardinfo, 0, customerid, 0, customerid.length);
			BytesUtil.copyBytes(cardinfo, customerid.length, cardno, 0, cardno.length);
			BytesUtil.copyBytes(cardinfo, 8, cardsn, 0, cardsn.length);
			long cno = Long.valueOf(Hex2.encodeHexString(customerid), 16);
			long cardnoL = Long.valueOf(Hex2.encodeHexString(cardno), 16);
			// Masking keeps the serial in 0..255 instead of a negative byte value.
			int sn = cardsn[0] & 0xff;
			p.setCardsn(sn);
			p.setCardno(cardnoL);
			p.setCustomerid(cno);
			// 4.选择补助电子钱包
			byte[] ndEf = transceiveHex("00A4000002EC12");
			if (!ApduUtil.isSuccessStatus(ndEf)) {
				return new ResData(-2, "未读取到信息，请将卡片放置在手机背后");
			}
			// 5.补助余额
			byte[] subsidy = transceiveHex("805C000204");
			String hexSub = Hex2.encodeHexString(subsidy);
			if (!ApduUtil.isSuccessStatus(subsidy)) {
				return new ResData(-2, "未读取到信息，请将卡片放置在手机背后");
			}
			// Read as unsigned hex; non-hex data throws NumberFormatException and yields the
			// format error below.
			p.setSubidyoddfare(Long.valueOf(ApduUtil.getDataHexString(subsidy), 16));
			// 6.设置票据类型
			p.setNotecase(1);
			// 7.oddfare 剩余金额
			p.setOddfare(p.getSubidyoddfare());
			// 8.金额
			p.setOpfare((int) p.getSubidyoddfare());
			// The whole subsidy balance serves as both remaining fare and amount, so the operation
			// clears it in full; the long is narrowed to int for the command bytes.
			byte[] price = BytesUtil.intToBytes((int) p.getSubidyoddfare());
			// 9.设置SAM卡终端号
			String samNoHex = Long.toHexString(Long.parseLong(samNo));// 由10进制转换16进制
			// Left-pads the hex to 12 digits (6 bytes): samNo 255 gives ff, then 0000000000ff; a
			// longer value gets no padding.
			String prefix = "";
			for (int i = 0; i < 12 - samNoHex.length(); i++) {
				prefix += "0";
			}
			byte[] samNoBytes = Hex2.decodeHex(prefix + samNoHex);
			// 10.payCommission
			byte[] pcmd = Hex2.decodeHex("805001020B0100000000000000000000");
			// 10.1设置交易金额
			BytesUtil.copyBytes(price, 0, pcmd, 6, price.length);
			// 10.2设置samNoBytes
			BytesUtil.copyBytes(samNoBytes, 0, pcmd, 6 + price.length, samNoBytes.length);
			// The command sent here holds the amount from offset 6, with the SAM bytes directly
			// after the amount bytes.
			byte[] data = transceive(pcmd);
			String cmdStr = Hex2.encodeHexString(pcmd);
			String dataStr = Hex2.encodeHexString(data);
			if (!ApduUtil.isSuccessStatus(data)) {
				return new ResData(-2, "未读取到信息，请将卡片放置在手机背后");
			}
			byte[] opcount = new byte[2];
			data = ApduUtil.stripStatusWord(data);
			// With the status word removed, bytes 4 and 5 give the counter, and the last 4 bytes
			// give the random number as an unsigned long.
			BytesUtil.copyBytes(data, 4, opcount, 0, opcount.length);
			int opcountI = BytesUtil.readShort(opcount, 0);
			p.setOpcount(opcountI);
			// 11.randomno
			byte[] randomno = new byte[4];
			BytesUtil.copyBytes(data, data.length - 4, randomno, 0, randomno.length);
			p.setRandomno(Long.valueOf(Hex2.encodeHexString(randomno), 16));
			p.setSamcardno(samNo);
		} catch (NumberFormatException e) {
			// Number-parsing failures get their own message, and any other card error gets the
			// generic one; both are logged under CommissionPay.
			e.printStackTrace();
			apiClient.logError("CommissionPay", e);
			return new ResData(-2, "卡数据格式化失败，请稍后再试...");
		} catch (Exception e) {
			e.printStackTrace();
			apiClient.logError("CommissionPay", e);
			return new ResData(-2, "卡操作失败，请稍后再试...");
		}
		// 12.完善字段
		p.setAcccode(0xFD);// 操作子帐户
		// Placeholders for the first CommissionPay call; confirmCommission later sends real opdt,
		// tac and mac2 values.
		p.setMac2(0L);
		p.setOpdt("");
		p.setOperationtype(0);
		p.setSumfare(0);
		p.setTac(0L);
		p.setTradecardtype(0x7F);// 操作卡类型
		// 12.delegation
		ResData ret = apiClient.transfer("CommissionPay", p.toString());
		String msg = "抱歉，冲零失败了！";
		ResData result;
		// Code 100 goes on to the card write; 10001 becomes -6, 10003 becomes -7, and anything
		// else -8 with the server message or fallback.
		switch (ret.getRESULT()) {
		case 100: {
			try {
				ResCommissionPayBean pResp = JSONObject.parseObject(ret.getBODY(), ResCommissionPayBean.class);
				// This command carries the counter from offset 5, then the server's OPDT bytes,
				// then its MAC1, each right after the previous.
				byte[] cmd = Hex2.decodeHex("805401000F000000000000000000000000000000");
				byte[] opcount = BytesUtil.intToBytes(p.getOpcount());
				byte[] opdt = BytesUtil.hexStringToBytes(pResp.getOPDT());
				byte[] mac1 = Hex2.decodeHex(pResp.getMAC1());
				// opcount
				BytesUtil.copyBytes(opcount, 0, cmd, 5, opcount.length);
				// opdt
				BytesUtil.copyBytes(opdt, 0, cmd, opcount.length + 5, opdt.length);
				// mac1
				BytesUtil.copyBytes(mac1, 0, cmd, opcount.length + 5 + opdt.length, mac1.length);
				byte[] chg = transceive(cmd);
				if (ApduUtil.isSuccessStatus(chg)) {
					chg = ApduUtil.stripStatusWord(chg);
					// The first 4 reply bytes are the TAC and the next 4 the MAC2, read as
					// unsigned hex into longs for a type-1 confirmation.
					byte[] tac = new byte[4];
					byte[] mac2 = new byte[4];
					BytesUtil.copyBytes(chg, 0, tac, 0, tac.length);
					BytesUtil.copyBytes(chg, tac.length, mac2, 0, mac2.length);
					confirmCommission(pResp, p, Long.valueOf(Hex2.encodeHexString(tac), 16),
							Long.valueOf(Hex2.encodeHexString(mac2), 16), true);
					result = new ResData(100, "冲零成功！");
				} else {
					// A refusal is still confirmed as type 2, and the command and reply hex are
					// uploaded before returning -9.
					confirmCommission(pResp, p, 0L, 0L, false);
					apiClient.uploadLog("CommissionPay",
							String.format("%s-->%s", Hex2.encodeHexString(cmd), Hex2.encodeHexString(chg)));
					result = new ResData(-9, "抱歉，冲零失败了！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An error after authorization returns -9 without confirming, using the server
				// message when present.
				result = new ResData(-9, StringUtil.isNotEmpty(ret.getMSG()) ? ret.getMSG() : msg);
			}
			break;
		}
		case 10001:
			result = new ResData(-6, "没有检测到可用网络，请检查网络是否开启！");
			break;
		case 10003:
			result = new ResData(-7, "抱歉，服务器开小差了~");
			break;
		default:
			result = new ResData(-8, StringUtil.isNotEmpty(ret.getMSG()) ? ret.getMSG() : msg);
			break;
		}
		return result;
	}

	@Override
	protected ResData doWork(Integer... params) {
		try {
			// The terminal number must be known and the applet selected before payCommission talks
			// to the card; the first non-100 result is returned as is.
			ResData result = queryTerminalNo();
			if (result.getRESULT() != 100) {
				return result;
			}
			ResData appletResult = selectApplet();
			if (appletResult.getRESULT() != 100) {
				return appletResult;
			}
			// 终端机编号作为SAM卡号
			return payCommission(result.getBODY());
		} catch (Exception e) {
			// Unexpected errors are logged and reported as a card-read failure (-2).
			apiClient.logError("CommissionPay", e);
			return new ResData(-2, "未读取到信息，请将卡片放置在手机背后");
		} finally {
			// Runs on every path, releasing the card link even after early returns.
			disconnect();
		}
	}

	@Override
	protected void onPostExecute(ResData result) {
		// Goes through deliverResult so base handling runs before the callback sees the result.
		deliverResult((ResData) result);
	}

	protected void deliverResult(ResData result) {
		super.onPostExecute(result);
		// Lets a task without a listener still finish.
		if (callback != null) {
			callback.onResult(result);
		}
	}

	@Override
	protected void onCancelled() {
		// The base cancel handling runs before the listener is told.
		super.onCancelled();
		if (callback != null) {
			callback.onCancel();
		}
	}

}
