/*
 * Runs a commission pay operation as a background NFC task that uses the card's whole subsidy
 * wallet balance as the operation amount. It asks the TSM service for a SAM number, selects the
 * card root, reads card identity and the balance over APDUs, and sends a first CommissionPay
 * request; the service answers with a date and MAC1. Those values go into an APDU to the card. The
 * card's TAC and MAC2, or a failure flag, then go back in a second CommissionPay call as a
 * confirmation. All card I/O uses the external APDU callback when one was given and otherwise the
 * IsoDep-based base class.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.IsoDep;

import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ApduResponseUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ByteUtil2;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.BaseNFCAsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IApduCallback;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * 补助冲零
 */
public class CommissionPayAsyncTask extends BaseNFCAsyncTask {
	private TsmServiceClient networkClient;
	private IBaseCallBack callBack;
	/**
	 * Used only by asynLogUpload; error logging elsewhere goes through networkClient directly.
	 */
	private AsyncLogUploader logUploader;
	/**
	 * Set only by the second constructor; when non-null, every card I/O override below routes
	 * through it instead of the base class.
	 */
	private IApduCallback apduCallback;

	/**
	 * 使用 IsoDep 直接与卡片通讯
	 */
	public CommissionPayAsyncTask(Context context, IsoDep idCpu, String ecardCode, String ts, String mobileModel, String mac, IBaseCallBack correctPayCallBack) {
		// The IsoDep goes to the base class and apduCallback stays null, so all overrides fall
		// through to the base implementations.
		super.setIdCpu(idCpu);
		this.networkClient = new TsmServiceClient(context, ecardCode, ts, mobileModel, mac);
		this.callBack = correctPayCallBack;
		// Stored in the base class; both constructors set the same text.
		super.setErrorApduException("\u8865\u52a9\u51b2\u96f6\u4e0d\u6210\u529f\uff0c\u8bf7\u5c06\u5361\u7247\u653e\u7f6e\u5728\u624b\u673a\u80cc\u540e\u91cd\u8bd5");
		this.logUploader = new AsyncLogUploader(context, ecardCode, ts, mobileModel, mac);
	}

	/**
	 * 通过外部的 APDU 回调与卡片通讯
	 */
	public CommissionPayAsyncTask(Context activity, String ecardCode, String ts, String mobileModel, String mac, IBaseCallBack correctPayCallBack, IApduCallback commonApduCallBack) {
		// No IsoDep is passed here, so all card access must go through this callback.
		this.apduCallback = commonApduCallBack;
		this.networkClient = new TsmServiceClient(activity, ecardCode, ts, mobileModel, mac);
		this.callBack = correctPayCallBack;
		super.setErrorApduException("\u8865\u52a9\u51b2\u96f6\u4e0d\u6210\u529f\uff0c\u8bf7\u5c06\u5361\u7247\u653e\u7f6e\u5728\u624b\u673a\u80cc\u540e\u91cd\u8bd5");
		this.logUploader = new AsyncLogUploader(activity, ecardCode, ts, mobileModel, mac);
	}

	/**
	 * Each I/O override in this class follows one rule: delegate to apduCallback if it is set,
	 * else to the base class.
	 */
	@Override
	protected ResData transceiveAPDU4SelEcard() {
		if (apduCallback != null) {
			return apduCallback.transceiveAPDU4SelEcard();
		}
		return super.transceiveAPDU4SelEcard();
	}

	/**
	 * 设置软件编码，并同步到网络客户端
	 */
	@Override
	public void setEcardCode(String ecardCode) {
		// Updates both places that hold the code so they stay equal.
		super.setEcardCode(ecardCode);
		if (networkClient != null) {
			networkClient.setEcode(ecardCode);
		}
	}

	@Override
	public void openSEConnection() throws IOException {
		if (apduCallback != null) {
			apduCallback.openSEConnection();
			return;
		}
		super.openSEConnection();
	}

	@Override
	public void closeSEConnection() {
		if (apduCallback != null) {
			apduCallback.closeSEConnection();
			return;
		}
		super.closeSEConnection();
	}

	@Override
	public byte[] transceiveAPDU(String apduHexStr) throws IOException, RuntimeException {
		if (apduCallback != null) {
			return apduCallback.transceiveAPDU(apduHexStr);
		}
		return super.transceiveAPDU(apduHexStr);
	}

	@Override
	public byte[] transceiveAPDU(byte[] apdu) throws IOException {
		if (apduCallback != null) {
			return apduCallback.transceiveAPDU(apdu);
		}
		return super.transceiveAPDU(apdu);
	}

	@Override
	public ResData transceiveAPDU4SelRoot() {
		if (apduCallback != null) {
			return apduCallback.transceiveAPDU4SelRoot();
		}
		return super.transceiveAPDU4SelRoot();
	}

	@Override
	protected ResData doInBackground(Integer... params) {
		// Runs querySamNo, then the root selection, then doCommissionPay, stopping at the first
		// result whose RESULT is not 100. A cancel after the SAM query returns 10006. Any
		// exception becomes code 2107, and the finally closes the connection on every path, early
		// returns included.
		ResData resData = null;
		try {
			resData = querySamNo();
			if (resData.getRESULT() != 100) {
				return resData;
			}
			if (this.isTaskCancelled()) {
				return new ResData(10006, "\u64cd\u4f5c\u5df2\u53d6\u6d88\uff01");
			}

			ResData selRootData = transceiveAPDU4SelRoot();
			if (selRootData.getRESULT() != 100) {
				return selRootData;
			}

			// At this point BODY holds the SAM number that querySamNo put there, not the raw
			// service reply.
			resData = doCommissionPay(resData.getBODY());
		} catch (Exception e) {
			networkClient.logError("CommissionPay", e);
			return new ResData(2107, "\u8bfb\u5361\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u653e\u5361\uff082109\uff09");
		} finally {
			closeSEConnection();
		}
		return resData;
	}

	/**
	 * 查询终端机编号（SAM卡号）
	 * 
	 * @return 成功时 BODY 为 SAM 卡号
	 */
	private ResData querySamNo() {
		JSONObject samJson = null;
		this.callBack.updateProgress("\u6b63\u5728\u67e5\u8be2\u7ec8\u7aef\u673a\u7f16\u53f7\uff0c\u8bf7\u7a0d\u5019...", true);
		// Sent with a null payload. On 100 the BODY must be JSON with SAMCARDNO, whose value
		// replaces BODY; bad JSON or a missing key turns the result into 10003 with a default
		// message.
		ResData resData = networkClient.invokeService("GetSamNO", null);
		if (resData.getRESULT() == 100) {
			try {
				samJson = JSONObject.parseObject(resData.getBODY());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (samJson == null || !samJson.containsKey("SAMCARDNO")) {
				resData.setRESULT(10003);
				resData.setMSG("\u67e5\u8be2\u7ec8\u7aef\u673a\u7f16\u53f7\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...\uff01");
			} else {
				resData.setBODY(samJson.getString("SAMCARDNO"));
			}
		} else if (StringUtil.isEmpty(resData.getMSG())) {
			resData.setMSG("\u67e5\u8be2\u7ec8\u7aef\u673a\u7f16\u53f7\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...\uff01");
		}
		return resData;
	}

	/**
	 * 发送冲零取令
	 * 
	 * @param samCardNo
	 *            终端机SAM卡号
	 * @return ResData
	 */
	private ResData doCommissionPay(String samCardNo) {
		this.callBack.updateProgress("\u6b63\u5728\u51b2\u96f6\uff0c\u8bf7\u7a0d\u5019...", true);
		ReqCommissionPayBean reqbean = new ReqCommissionPayBean();
		// Fields set on this bean go into the first request, and confirmCommissionPay later copies
		// most of them.
		reqbean.setImportid(-1);
		reqbean.setFid("EC12");
		try {
			// 获取ASN
			byte[] resRecord = null;
			String apduAsnStr = "00B0950A0A";
			resRecord = transceiveAPDU(apduAsnStr);
			if (!ApduResponseUtil.isSuccess(resRecord)) {
				return new ResData(2109, "\u8bfb\u5361\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u653e\u5361\uff082109\uff09");
			}
			// The response data after its header becomes the asn.
			reqbean.setAsn(ApduResponseUtil.getDataHexSkipHeader(resRecord));

			// 用户卡号
			byte[] resRecord08 = null;
			String apduOutIdStr = "00B0968414";
			resRecord08 = transceiveAPDU(apduOutIdStr);
			if (!ApduResponseUtil.isSuccess(resRecord08)) {
				return new ResData(2109, "\u8bfb\u5361\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u653e\u5361\uff082109\uff09");
			}
			// The status word is stripped, the rest is decoded as UTF-8 and trimmed, and the same
			// value is used for outid and delegateoutid.
			byte[] outIdBytes = ApduResponseUtil.stripStatusWord(resRecord08);
			String outIdStr = ByteUtil2.decodeBytes(outIdBytes, 0, outIdBytes.length, "UTF-8").trim();
			reqbean.setOutid(outIdStr);
			reqbean.setDelegateoutid(outIdStr);
			// 获取其他用户信息
			byte[] resRecord09 = null;
			String idRecord09 = "00B0820109";
			resRecord09 = transceiveAPDU(idRecord09);
			if (!ApduResponseUtil.isSuccess(resRecord09)) {
				return new ResData(2109, "\u8bfb\u5361\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u653e\u5361\uff082109\uff09");
			}

			byte[] customeridBytes = new byte[3];
			byte[] cardnoBytes = new byte[4];
			byte[] cardsnBytes = new byte[1];
			// 复制数据
			ByteUtil2.copyBytes(resRecord09, 0, customeridBytes, 0, customeridBytes.length);
			ByteUtil2.copyBytes(resRecord09, customeridBytes.length, cardnoBytes, 0, cardnoBytes.length);
			ByteUtil2.copyBytes(resRecord09, 8, cardsnBytes, 0, cardsnBytes.length);
			// 转换数据类型
			String customeridStr = HexUtil.bytesToHexString(customeridBytes);
			long customerid = Long.valueOf(customeridStr, 16);
			String cardnoStr = HexUtil.bytesToHexString(cardnoBytes);
			long cardno = Long.valueOf(cardnoStr, 16);
			// Masked with 0xff so a byte such as 0x80 gives 128 rather than -128.
			int cardSn = cardsnBytes[0] & 0xff;

			// 设置
			reqbean.setCardsn(cardSn);
			reqbean.setCardno(cardno);
			reqbean.setCustomerid(customerid);

			// 选择补助应用
			byte[] selApplication = null;
			selApplication = transceiveAPDU("00A4000002EC12");
			if (!ApduResponseUtil.isSuccess(selApplication)) {
				return new ResData(2109, "\u8bfb\u5361\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u653e\u5361\uff082109\uff09");
			}

			// 补助钱包金额
			byte[] resRecordE405 = transceiveAPDU("805C000204");
			if (!ApduResponseUtil.isSuccess(resRecordE405)) {
				return new ResData(2109, "\u8bfb\u5361\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u653e\u5361\uff082109\uff09");
			}

			String subsidyOddfareStr = ApduResponseUtil.getDataHex(resRecordE405);
			// The balance is parsed as unsigned hex; for example, data 000003E8 gives 1000. It is
			// sent as oddfare, subidyoddfare and, cast to int, opfare.
			long subsidyOddfare = Long.valueOf(subsidyOddfareStr, 16);
			reqbean.setSubidyoddfare(subsidyOddfare);

			reqbean.setNotecase(1);
			reqbean.setAppid("09");

			reqbean.setOddfare(subsidyOddfare);
			reqbean.setOpfare((int) subsidyOddfare);
			byte[] cost = ByteUtil2.intToBytes((int) subsidyOddfare);

			// SAM卡号转为12位十六进制（6字节）
			byte[] samBytes = null;
			// Converts the decimal SAM string to hex and left-pads it to 12 digits: 4660 gives
			// 1234, then 000000001234, which is 6 bytes. A non-numeric string throws
			// NumberFormatException, which returns -2 below.
			String samHexStr = Long.toHexString(Long.parseLong(samCardNo));
			String strZero = "";
			for (int i = 0; i < 12 - samHexStr.length(); i++) {
				strZero += "0";
			}
			samHexStr = strZero + samHexStr;
			samBytes = HexUtil.hexStringToBytes(samHexStr);
			String desStr = "805001020B0100000000000000000000";
			byte[] desBytes = HexUtil.hexStringToBytes(desStr);
			// The amount bytes overwrite the template from offset 6, and the SAM bytes follow
			// right after them; the template's leading bytes stay as written.
			ByteUtil2.copyBytes(cost, 0, desBytes, 6, cost.length);
			ByteUtil2.copyBytes(samBytes, 0, desBytes, cost.length + 6, samBytes.length);

			byte[] bytDtzldeRes = null;
			bytDtzldeRes = transceiveAPDU(desBytes);
			if (!ApduResponseUtil.isSuccess(bytDtzldeRes)) {
				return new ResData(2109, "\u8bfb\u5361\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u653e\u5361\uff082109\uff09");
			}

			// 操作计数，2个字节
			byte[] operationCountSrc = new byte[2];
			byte[] reserveArray = ApduResponseUtil.stripStatusWord(bytDtzldeRes);
			// The two data bytes at offset 4 of the reply are the operation count, and the last
			// four bytes are the random number.
			ByteUtil2.copyBytes(reserveArray, 4, operationCountSrc, 0, operationCountSrc.length);
			reqbean.setOpcount(ByteUtil2.readShortAt(operationCountSrc, 0));

			byte[] randomBytes = new byte[4];
			ByteUtil2.copyBytes(reserveArray, reserveArray.length - 4, randomBytes, 0, randomBytes.length);
			reqbean.setRandomno(Long.valueOf(HexUtil.bytesToHexString(randomBytes), 16));

			reqbean.setSamcardno(samCardNo);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			networkClient.logError("CommissionPay", e);
			return new ResData(-2, "\u5361\u6570\u636e\u683c\u5f0f\u5316\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...");
		} catch (Exception e) {
			e.printStackTrace();
			networkClient.logError("CommissionPay", e);
			return new ResData(2107, "\u8bfb\u5361\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u653e\u5361\uff082109\uff09");
		}

		// These fixed values complete the first request; tac and mac2 are 0 because the card has
		// not produced them yet.
		reqbean.setAcccode(253);
		reqbean.setMac2(0);
		reqbean.setOpdt("");
		reqbean.setOperationtype(0);
		reqbean.setSumfare(0);
		reqbean.setTac(0);
		reqbean.setTradecardtype(127);

		// 请求冲零
		ResData resData = networkClient.invokeService("CommissionPay", reqbean.toString());
		byte[] bytAuthRes = null;
		if (this.isTaskCancelled()) {
			return new ResData(10006, "\u64cd\u4f5c\u5df2\u53d6\u6d88\uff01");
		}
		String failMsg = "\u62b1\u6b49\uff0c\u51b2\u96f6\u5931\u8d25\u4e86\uff01";
		switch (resData.getRESULT()) {
		case 100:
			try {
				ResCommissionPayBean resCommissionBean = json4Obj(resData.getBODY(), ResCommissionPayBean.class);
				// A 20-byte template: the count is written from offset 5, then the service's OPDT,
				// then MAC1, each directly after the previous one.
				String authCmd = "805401000F000000000000000000000000000000";
				byte[] authCmdBytes = HexUtil.hexStringToBytes(authCmd);
				byte[] CountStr = ByteUtil2.intToBytes(reqbean.getOpcount());
				byte[] OpdtStr = HexUtil.hexStringToBytes(resCommissionBean.getOPDT());
				byte[] Mac1Str = HexUtil.hexStringToBytes(resCommissionBean.getMAC1());

				ByteUtil2.copyBytes(CountStr, 0, authCmdBytes, 5, CountStr.length);
				ByteUtil2.copyBytes(OpdtStr, 0, authCmdBytes, CountStr.length + 5, OpdtStr.length);
				ByteUtil2.copyBytes(Mac1Str, 0, authCmdBytes, CountStr.length + 5 + OpdtStr.length, Mac1Str.length);
				bytAuthRes = transceiveAPDU(authCmdBytes);
				// On success the first four data bytes are the TAC and the next four are MAC2,
				// passed on as unsigned numbers. Either outcome is reported to the service through
				// confirmCommissionPay.
				if (ApduResponseUtil.isSuccess(bytAuthRes)) {
					byte[] bytAuthResDataOnly = ApduResponseUtil.stripStatusWord(bytAuthRes);
					byte[] tacBytes = new byte[4];
					byte[] mac2Bytes = new byte[4];
					ByteUtil2.copyBytes(bytAuthResDataOnly, 0, tacBytes, 0, tacBytes.length);
					ByteUtil2.copyBytes(bytAuthResDataOnly, tacBytes.length, mac2Bytes, 0, mac2Bytes.length);

					// 成功的确认
					confirmCommissionPay(resCommissionBean, reqbean, Long.valueOf(HexUtil.bytesToHexString(tacBytes), 16), Long.valueOf(HexUtil.bytesToHexString(mac2Bytes), 16), true);
					resData = new ResData(100, "\u51b2\u96f6\u6210\u529f\uff01");
				} else {
					// 失败的确认
					confirmCommissionPay(resCommissionBean, reqbean, 0, 0, false);
					// The sent and received hex are uploaded so the failed card exchange can be
					// traced.
					networkClient.uploadLog("CommissionPay", String.format("%s-->%s", HexUtil.bytesToHexString(authCmdBytes), HexUtil.bytesToHexString(bytAuthRes)));
					resData = new ResData(2109, "\u8bfb\u5361\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u653e\u5361\uff082109\uff09");
				}
			} catch (Exception e) {
				e.printStackTrace();
				resData = new ResData(-9, StringUtil.isNotEmpty(resData.getMSG()) ? resData.getMSG() : failMsg);
			}
			break;
		// Codes from invokeService other than 100 are mapped to negative codes for the caller,
		// with default as -8.
		case 10001:
			resData = new ResData(-6, "\u6ca1\u6709\u68c0\u6d4b\u5230\u53ef\u7528\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u5f00\u542f\uff01");
			break;
		case 10003:
			resData = new ResData(-7, "\u62b1\u6b49\uff0c\u670d\u52a1\u5f00\u5c0f\u5dee\u4e86~");
			break;
		default:
			resData = new ResData(-8, StringUtil.isNotEmpty(resData.getMSG()) ? resData.getMSG() : failMsg);
			break;
		}
		return resData;
	}

	/**
	 * 做冲零确认
	 * 
	 * @param cwr_bean
	 *            冲零取令的结果
	 * @param crweb_bean
	 *            冲零的请求
	 * @param tacHex
	 * @param mac2Hex
	 * @param isSuccess
	 *            卡片冲零是否成功
	 */
	private void confirmCommissionPay(ResCommissionPayBean cwr_bean, ReqCommissionPayBean crweb_bean, long tacHex, long mac2Hex, boolean isSuccess) {
		this.callBack.updateProgress("\u6b63\u5728\u51b2\u96f6\u786e\u8ba4\uff0c\u8bf7\u7a0d\u5019...", true);
		// Builds a fresh request from the first request plus the service reply; the result of
		// sending it is not checked.
		ReqCommissionPayBean reqbean = new ReqCommissionPayBean();
		reqbean.setImportid(crweb_bean.getImportid());
		reqbean.setFareid(cwr_bean.getFAREID());
		reqbean.setAcccode(crweb_bean.getAcccode());
		reqbean.setAsn(crweb_bean.getAsn());
		reqbean.setCardno(crweb_bean.getCardno());
		reqbean.setCardsn(crweb_bean.getCardsn());
		reqbean.setCustomerid(crweb_bean.getCustomerid());
		reqbean.setOutid(crweb_bean.getOutid());
		reqbean.setDelegateoutid(crweb_bean.getDelegateoutid());

		// Success reports both balances as 0 and the operation count one higher, as they stand
		// after the card step; failure repeats the values read from the card.
		if (isSuccess) {
			// 成功
			reqbean.setOperationtype(1);
			reqbean.setOddfare(0L);
			reqbean.setSubidyoddfare(0L);
			reqbean.setOpcount(crweb_bean.getOpcount() + 1);
		} else {
			// 失败
			reqbean.setOperationtype(2);
			reqbean.setOddfare(crweb_bean.getOddfare());
			reqbean.setSubidyoddfare(crweb_bean.getSubidyoddfare());
			reqbean.setOpcount(crweb_bean.getOpcount());
		}

		reqbean.setSamcardno(crweb_bean.getSamcardno());
		reqbean.setMac2(mac2Hex);
		reqbean.setNotecase(1);
		reqbean.setAppid("09");
		reqbean.setOpdt(cwr_bean.getOPDT());

		reqbean.setOpfare(crweb_bean.getOpfare());
		reqbean.setRandomno(crweb_bean.getRandomno());
		reqbean.setSumfare(0);
		reqbean.setTac(tacHex);
		reqbean.setTradecardtype(127);
		networkClient.invokeService("CommissionPay", reqbean.toString());
	}

	/**
	 * 设置是否输出调试耗时信息
	 * 
	 * @param debug
	 */
	public void setDebug_time_consuming(boolean debug) {
		// Guarded because it only forwards to the network client.
		if (networkClient != null) {
			networkClient.setDebugEnabled(debug);
		}
	}

	@Override
	protected void onPostExecute(ResData result) {
		// The base class handles the result first, then the caller's callback receives the final
		// ResData.
		super.onPostExecute(result);
		if (this.callBack != null) {
			this.callBack.doFinish(result);
		}
	}

	@Override
	protected void onCancelled() {
		// Cancellation is reported through doCancel rather than doFinish.
		super.onCancelled();
		if (this.callBack != null) {
			this.callBack.doCancel();
		}
	}

	@Override
	protected void asynLogUpload(String tag, String log) {
		// Empty logs are dropped, and nothing is sent when no uploader exists.
		if (logUploader != null && StringUtil.isNotEmpty(log)) {
			logUploader.uploadLog(tag, log);
		}
	}
}
