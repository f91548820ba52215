/*
 * Collects subsidy payments onto a wristband's secure element over Bluetooth, or rewrites subsidy
 * reset dates from stored records, depending on which constructor built the task. In payment mode
 * runTask opens the card and asks the server for a terminal number. doPayment then walks
 * pendingPlans from index 0: it reads card data with APDUs, sends a BankLK request, writes the
 * server's reply back to the card and recurses to the next plan, after which readCardInfo fills
 * cardInfo. In log mode each stored SysLog is passed to rewriteResetDate, which writes its date to
 * the card. Reset dates for business type 6 are saved through SysLogDao before charging and
 * deleted only after a successful card write, so failed writes remain for log mode. The secure
 * element channel is closed when runTask ends or the task is cancelled.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.task;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.ble.watchdata.database.SysLogDao;
import com.drarara.mobile.ncp.ble.watchdata.util.BluetoothUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.DebugUtil2;
import com.drarara.mobile.ncp.ble.watchdata.util.StringUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.ApduResponses;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.ByteUtils;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.HexUtils;
import com.drarara.mobile.ncp.ble.watchdata.util.network.CoreHttpClient;
import com.drarara.mobile.ncp.ble.watchdata.util.network.req.ReqBankLKBean;
import com.drarara.mobile.ncp.ble.watchdata.util.network.req.ReqWriteResetDT;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResBankQCBean;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResData;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResReplacementBean;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.SysLog;
import com.drarara.mobile.ncp.ble.watchdata.util.task.async.SeBaseTask;
import com.drarara.mobile.ncp.ble.watchdata.util.task.async.TaskCallback2;
import com.drarara.mobile.ncp.ble.watchdata.util.task.bean.BelvaZaLKInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 补助领款的任务
 */
public class ReplacementTask extends SeBaseTask {
    /**
     * Plans to collect in payment mode, in the order doPayment walks them by index; it stays null
     * in log mode, where no code path reads it.
     */
    private List<ResReplacementBean> pendingPlans;
	private String uid;
	private TaskCallback2 listener;
	private Context appContext;
	/**
	 * Chooses the branch in runTask: true only for the log constructor, where reset dates are
	 * rewritten and no payment is made.
	 */
	private boolean fromLog=false;
	/**
	 * Stored reset-date records replayed in log mode; each record's content is used as the
	 * year-month written to the card.
	 */
	private List<SysLog> syslogs;
	/**
	 * Shared by every server request, log upload and error report in this task.
	 */
	private CoreHttpClient client;
	/**
	 * 领取结果 
	 * */
	private List<ResReplacementBean> replacements;
	/**
	 * Gathers card details plus every successfully collected plan; filled by addReplacement and
	 * readCardInfo and returned by getCardInfo.
	 */
	private BelvaZaLKInfoBean cardInfo;

	/**
	 * 根据本地记录重写补助充零日期
	 */
	public ReplacementTask(Context appContext,
                           BluetoothUtil btUtil,
                           String uid,
                           String baseurl,
                           String appid,
                           String appsecret,
                           TaskCallback2 listener,
                           List<SysLog> syslogs) {
		super(appContext,btUtil);
		this.appContext=appContext;
		this.uid = uid;
		this.client = new CoreHttpClient(appContext,baseurl,appid,appsecret);
		this.syslogs=syslogs;
		this.listener = listener;
		// Log mode leaves pendingPlans null, so runTask must take the log branch for this
		// instance.
		this.fromLog=true;
		this.replacements=new ArrayList<>();
		this.cardInfo=new BelvaZaLKInfoBean();
	}

	public ReplacementTask(Context appContext,
                           BluetoothUtil btUtil,
                           String uid,
                           String baseurl,
                           String appid,
                           String appsecret,
                           List<ResReplacementBean> pendingPlans,
                           TaskCallback2 listener) {
		super(appContext,btUtil);
		this.appContext=appContext;
		this.uid = uid;
		this.client = new CoreHttpClient(appContext,baseurl,appid,appsecret);
		// Builds a new list instead of keeping the caller's, dropping plans with ID -2 because the
		// reset-date plan arrives in the same list, e.g. IDs [5, -2, 7] leave [5, 7].
		this.pendingPlans=new ArrayList<>();
		for (int notReplaceI = 0; notReplaceI < pendingPlans.size(); notReplaceI++) {
			ResReplacementBean pendingPlan = pendingPlans.get(notReplaceI);
			//充零日期计划包含在pendingPlans里面，需要剔除
			if (pendingPlan.ID==-2) continue;
			this.pendingPlans.add(pendingPlan);
		}
		this.listener = listener;
		this.replacements=new ArrayList<>();
		this.cardInfo=new BelvaZaLKInfoBean();
	}
	
	/**
	 * 补助领取
	 * @param replaceI 当前领取对象
	 * @param comConsStartDate 终端机编号（SAM卡号）
	 */
	private synchronized ResData doPayment(int replaceI, String comConsStartDate) {
		// Runs before every plan, including recursive calls, so the progress text shows how many
		// plans are already collected.
		showProgress();
		ReqBankLKBean data = new ReqBankLKBean();
		try {
			ResData resData;
			// Plans after the first reselect the application with selectEcApp, because the
			// previous plan ended with other applications and wallets selected; a non-100 result
			// is returned as is and ends the chain.
			if(replaceI>0) {
				resData = selectEcApp();
				if (resData.getRESULT()!=100) {
					return resData;
				}
			}
			
			
			//1 获取ASN
			byte[] asnArr1 = bluetoothUtil.transceiveAPDU("00B0950A0A");
			// Each of these card reads returns -2 when its status word is not success, so no
			// request is built from partial card data.
			if (!ApduResponses.isSuccessStatus(asnArr1)) {
				return new ResData(-2, "领款不成功，请重新连接手环后重试");
			}
			String asn = ApduResponses.getDataHexSkipPrefix(asnArr1);
			data.setAsn(asn);
			
			//2 获取学工号
			byte[] sanfurencardId_cardId3 = bluetoothUtil.transceiveAPDU("00B0968414");
			if (!ApduResponses.isSuccessStatus(sanfurencardId_cardId3)) {
				return new ResData(-2, "领款不成功，请重新连接手环后重试");
			}
			// The student or staff number is the reply without its status word, decoded as UTF-8
			// and trimmed.
			byte[] sanfurencardId_data = ApduResponses.stripStatusWord(sanfurencardId_cardId3);
			String outid = ByteUtils.bytesToString(sanfurencardId_data, 0, sanfurencardId_data.length, "UTF-8").trim();
			data.setOutid(outid);
			
			//3 获取客户编号、卡号、卡序号
			byte[] customerNo_cardNo_cardSnResponse = bluetoothUtil.transceiveAPDU("00B0820109");
			if (!ApduResponses.isSuccessStatus(customerNo_cardNo_cardSnResponse)) {
				return new ResData(-2, "领款不成功，请重新连接手环后重试");
			}else {
				byte[] customno=new byte[3];
				byte[] cardno=new byte[4];
				byte[] cardflag=new byte[1];
				// The reply is sliced by position: bytes 0–2 give the customer number, bytes 3–6
				// the card number and byte 8 the card sequence, each read as unsigned hex; e.g.
				// customer bytes 01 02 03 become 66051, and masking makes sequence byte FF 255,
				// not -1.
				ByteUtils.copyBytes(customerNo_cardNo_cardSnResponse,0,customno,0,customno.length);
				ByteUtils.copyBytes(customerNo_cardNo_cardSnResponse,0+customno.length,cardno,0,cardno.length);
				ByteUtils.copyBytes(customerNo_cardNo_cardSnResponse,8,cardflag,0,cardflag.length);
				long customerNo = Long.valueOf(HexUtils.encodeHexString(customno), 16);
				long cardNo = Long.valueOf(HexUtils.encodeHexString(cardno), 16);
				data.setCardsn(cardflag[0] & 0xff);
				data.setCardno(cardNo);
				data.setCustomerid(customerNo);
			}
			ResReplacementBean curReplac;
			// The plan is read by index, so replaceI must stay below the list size; with an empty
			// list this throws and the outer catch returns the card-operation failure.
			curReplac = this.pendingPlans.get(replaceI);
			// A non-positive ACCCODE falls back to 560 and a BUSINESSTYPE of 0 to 17;
			// recordRecharge applies the same defaults so both requests agree.
			data.setAcccode(curReplac.ACCCODE>0?curReplac.ACCCODE:560);
			// For business type 6 the reset date is saved locally before any money moves, so it
			// survives a failed later rewrite and can be replayed in log mode.
			if(curReplac!=null&&curReplac.BUSINESSTYPE==6)
				saveWriteResetDTLog(data.getAsn(), curReplac.RESETDT);
			data.setBusinesstype(curReplac.BUSINESSTYPE==0?17:curReplac.BUSINESSTYPE);
			data.setNotecase(curReplac.NOTECASE);

			// NOTECASE 0 picks the main wallet with appid 04 and any other value the subsidy
			// wallet with appid 09; the selection reply is only logged, not checked.
			if (curReplac.NOTECASE==0) {
				//5 选主钱包
				String res=HexUtils.encodeHexString(bluetoothUtil.transceiveAPDU("00A4000002EC11"));
				Log.d("5、选主钱包应用：", res);

                data.setAppid("04");
			}else {
				//6 选补助钱包
				String res=HexUtils.encodeHexString(bluetoothUtil.transceiveAPDU("00A4000002EC12"));
				Log.d("6、选补助钱包应用：", res);

                data.setAppid("09");
			}
            //7 读钱包余额
            byte[] curWalletBalance = bluetoothUtil.transceiveAPDU("805C000204");
            Log.d("7.1、读钱包余额：", HexUtils.encodeHexString(curWalletBalance));
            if (!ApduResponses.isSuccessStatus(curWalletBalance)) {
                return new ResData(-2, "领款不成功，请重新连接手环后重试");
            } else {
                // Balance is the reply data without status word read as unsigned hex, e.g. 00 00
                // 27 10 gives 10000.
                data.setOddfare(Long.valueOf(HexUtils.encodeHexString(ApduResponses.stripStatusWord(curWalletBalance)), 16));
            }
            // The terminal number from querySamNo is parsed as decimal, turned into hex and
            // left-padded with zeros to 12 digits, e.g. 255 becomes ff, then 0000000000ff, six
            // bytes; a non-numeric value throws NumberFormatException, caught below as a format
            // failure.
            String customRemark = Long.toHexString(Long.parseLong(comConsStartDate));
            String strCustomerRemark = "";
            for (int i = 0; i < 12 - customRemark.length(); i++) {
                strCustomerRemark += "0";
            }
            customRemark = strCustomerRemark + customRemark;

            byte[] customRemark_month = ByteUtils.intToBytes(0);

            byte[] customRemark_2 = HexUtils.decodeHex(customRemark);
            // This initialise command carries a zero amount at offset 6 followed by the six
            // terminal bytes; its reply is used only for the transaction counter.
            byte[] commandBytes = HexUtils.decodeHex("805001020B0100000000000000000000");
            ByteUtils.copyBytes(customRemark_month, 0, commandBytes, 6, customRemark_month.length);
            ByteUtils.copyBytes(customRemark_2, 0, commandBytes, 6 + customRemark_month.length, customRemark_2.length);
            byte[] customRemark_3 = bluetoothUtil.transceiveAPDU(commandBytes);
            Log.d("BankLK", "消费初始化" + HexUtils.encodeHexString(commandBytes) + "-->" + HexUtils.encodeHexString(customRemark_3));

            // If it fails the counter stays unset and the flow goes on; otherwise bytes 4–5 of the
            // reply data become opcount, e.g. 00 1A gives 26.
            if (ApduResponses.isSuccessStatus(customRemark_3)) {
                byte[] customremark = new byte[2];
                ByteUtils.copyBytes(ApduResponses.stripStatusWord(customRemark_3), 4, customremark, 0, customremark.length);
                data.setOpcount(Integer.valueOf(HexUtils.encodeHexString(customremark), 16));
            }
			// This command must succeed before the recharge initialise below; otherwise the plan
			// is abandoned with -2.
			String customRemark_4 = "0020000003000000";
			byte[] customRemark_5 = HexUtils.decodeHex(customRemark_4);
			byte[] customRemark_6 = bluetoothUtil.transceiveAPDU(customRemark_5);
            Log.d("验证：", HexUtils.encodeHexString(customRemark_6));
            if (!ApduResponses.isSuccessStatus(customRemark_6)) {
                return new ResData(-2, "领款不成功，请重新连接手环后重试");
            }

			//8 领款
			byte[] customRemark_7 = ByteUtils.intToBytes(curReplac.OPFARE);
			data.setPlanid(curReplac.ID);
			data.setOpfare(curReplac.OPFARE);
			byte[] customRemark_8 = HexUtils.decodeHex("805000020B0100000000000000000000");

			ByteUtils.copyBytes(customRemark_7, 0, customRemark_8, 6, customRemark_7.length);
			ByteUtils.copyBytes(customRemark_2, 0, customRemark_8, 6 + customRemark_7.length, customRemark_2.length);
			byte[] replacement = bluetoothUtil.transceiveAPDU(customRemark_8);
			Log.d("BankLK", "充值初始化" + HexUtils.encodeHexString(customRemark_8) + "-->" + HexUtils.encodeHexString(replacement));
			// On failure the sent and received hex are uploaded before returning -2.
			if (!ApduResponses.isSuccessStatus(replacement)) {
                String command=String.format("%s-->%s",HexUtils.encodeHexString(customRemark_8),HexUtils.encodeHexString(replacement));
                client.uploadLog("submitBankQC", command);
				return new ResData(-2, "领款不成功，请重新连接手环后重试");
			}else {
				byte[] remark=new byte[2];
				byte[] balance=new byte[4];
				byte[] tac=new byte[4];
				// From the reply data, bytes 4–5 give saveopcount, the four bytes ending four
				// before the end go to rand and the last four go to mac1; all are sent in the
				// BankLK request.
				ByteUtils.copyBytes(ApduResponses.stripStatusWord(replacement),4,remark,0,remark.length);
				ByteUtils.copyBytes(ApduResponses.stripStatusWord(replacement),ApduResponses.stripStatusWord(replacement).length-8,balance,0,balance.length);
				ByteUtils.copyBytes(ApduResponses.stripStatusWord(replacement),ApduResponses.stripStatusWord(replacement).length-4,tac,0,tac.length);

				data.setSaveopcount(ByteUtils.readUnsignedShort(remark,0));
				data.setRand(Long.valueOf(HexUtils.encodeHexString(balance), 16));
				data.setMac1(Long.valueOf(HexUtils.encodeHexString(tac), 16));


			}
			data.setSamcardno(comConsStartDate);
		}  catch (NumberFormatException e) {
            e.printStackTrace();
			client.logError("submitBankQC", e);
            return new ResData(-2, "卡数据格式化失败，请稍后再试...");
        } catch (Exception e) {
            e.printStackTrace();
			client.logError("submitBankQC", e);
			return new ResData(-2, "卡操作失败，请稍后再试...");
		}
		data.setSumfare(0);
		data.setTradecardtype(127);
		data.setRectype("02");
		// Cancellation is checked after the card work but before the request, so no BankLK request
		// is sent once the task is silent.
		if (isSilent()) return new ResData(10006, "操作已取消！");
		ResData resData = client.transfer("BankLK", data.toString());
		ResData result;
		// Results 100 and 101 are both treated as approval; 10001 and 10003 map to network and
		// server messages, and any other code keeps the server message or a default.
		switch (resData.getRESULT()){
		case 100:
		case 101:
			ResReplacementBean replacement1 = this.pendingPlans.get(replaceI);
			try {
				// The server body supplies OPDT and MAC2: OPDT bytes go from offset 5 of the
				// credit command and MAC2 follows them; MAC2 arrives as a decimal string and is
				// turned into hex first, e.g. 305419896 becomes 12345678, four bytes.
				ResBankQCBean bandBean = JSONObject.parseObject(resData.getBODY(),ResBankQCBean.class);
				byte[] commandBytes = HexUtils.decodeHex("805200000B0000000000000000000000");
				byte[] bankQCBytes = ByteUtils.hexStringToBytes(bandBean.getOPDT());
				byte[] mac2_bytes = ByteUtils.hexStringToBytes(Long.toHexString(Long.parseLong(bandBean.getMAC2())));
				ByteUtils.copyBytes(bankQCBytes, 0, commandBytes, 5, bankQCBytes.length);
				ByteUtils.copyBytes(mac2_bytes, 0, commandBytes, 5 + bankQCBytes.length, mac2_bytes.length);
				byte[] consumeBytes = bluetoothUtil.transceiveAPDU(commandBytes);
				String bankQCSendBytesStr = HexUtils.encodeHexString(commandBytes);
				String bankQCReciveBytesStr = HexUtils.encodeHexString(consumeBytes);
				Log.d("BankLK", "充值" + bankQCSendBytesStr + "-->" + bankQCReciveBytesStr);
				// Only a successful card write records the plan, reports it and shows it, e.g.
				// OPFARE 1250 appears as 12.50元.
				if (ApduResponses.isSuccessStatus(consumeBytes)) {
					this.addReplacement(replacement1);
					resData.getRESULT();
					// The credit reply data, read as unsigned hex, is passed on as the TAC of the
					// second BankLK record.
					recordRecharge(bandBean, Long.valueOf(HexUtils.encodeHexString(ApduResponses.stripStatusWord(consumeBytes)), 16), data, replaceI);
					String otype = (replacement1.NOTECASE == 0 ? "主钱包" : "补助钱包");
					listener.showError(String.format("%s\t%.2f元领款成功！", otype, replacement1.OPFARE/100.0f));
					// Recursion moves to the next plan until the list ends or the task turns
					// silent; the last call's result is returned, so a later failure hides earlier
					// successes in the result but not in replacements.
					if(!isSilent()&& pendingPlans.size()>replaceI+1){
						result=doPayment(replaceI+1,comConsStartDate);
					}else
						result=new ResData(100, "成功！");
				} else {
                    client.uploadLog("submitBankQC", String.format("%s-->%s",bankQCSendBytesStr,bankQCReciveBytesStr));
					String otype = (replacement1.NOTECASE == 0 ? "主钱包" : "补助钱包");
					result=new ResData(-2, String.format("%s\t%.2f元领款失败了，请重试...", otype, replacement1.OPFARE/100.0f));
				}
			}catch (Exception e){
				e.printStackTrace();
				client.logError("submitBankQC", e);
				String msg = StringUtil.isNotEmpty(resData.getMSG()) ? resData.getMSG() : "领款失败了，请重试...";
				result= new ResData(-9, msg);
			}
			break;
		case 10001:
			result= new ResData(-6, "没有检测到可用网络，请检查网络是否开启！");
			break;
		case 10003:
			result= new ResData(-7,"抱歉，服务器开小差了~");
			break;
		default:
            String msg = StringUtil.isNotEmpty(resData.getMSG()) ? resData.getMSG() : "领款失败了，请重试...";
			result= new ResData(-8, msg);
            break;
		}
		return result;
	}
	
	
	/**
	 * With doIt true (after a payment) the application is reselected and its body used as fid;
	 * with false (log mode) the fid passed from runTask is used and progress is shown.
	 */
	private synchronized ResData rewriteResetDate(boolean doIt, String sanfurencardId,String yearMonth){
		DebugUtil2.logDebugIfNotEmpty("mtcle","reWriteResetDT开始写补助充零！");
		ReqWriteResetDT request = new ReqWriteResetDT();
		request.setResetdt(yearMonth);
		// Step, key data and key type are fixed; ASN, outid and icno below are set only when their
		// reads succeed, while the random number is required.
		request.setStep(-9999);
		request.setKeyattrdata(" ");
		request.setKeytype("02");
		// 2 选智慧城市应用
		ResData resData;
		try {
			if(doIt) {
				resData = selectEcApp();
				if (resData.getRESULT() != 100) {
					return resData;
				}
				request.setFid(resData.getBODY());
			}else {
				listener.showProgress("正在补助冲零，不要退出哦");
				request.setFid(sanfurencardId);
			}
			
			//2 选一卡通主应用
			String res=HexUtils.encodeHexString(bluetoothUtil.transceiveAPDU("00A404000E4E432E65436172642E4444463031"));
			DebugUtil2.logDebugIfNotEmpty("2、选一卡通主应用：",res);
			
			//3 获取ASN
			byte[] asnArr = bluetoothUtil.transceiveAPDU("00B0950A0A");
			if(ApduResponses.isSuccessStatus(asnArr))
				request.setAsn(ApduResponses.getDataHexSkipPrefix(asnArr));

			//4 获取学工号
			byte[] amountArr = bluetoothUtil.transceiveAPDU("00B0968414");
			Log.d("mtcle","充零日期学工号："+ HexUtils.encodeHexString(amountArr));
			if(ApduResponses.isSuccessStatus(amountArr)) {
				byte[] stripStatusWord = ApduResponses.stripStatusWord(amountArr);
				// Unlike doPayment, the number is decoded here as GBK.
				String iccardno = ByteUtils.bytesToString(stripStatusWord, 0, stripStatusWord.length, "gbk").trim();
				request.setOutid(iccardno);
			}
			
			//5 获取ICNO，无卡标识号
			byte[] cardnoArr = bluetoothUtil.transceiveAPDU("00B0961612");
			if(ApduResponses.isSuccessStatus(cardnoArr)){
				byte[] stripStatusWord = ApduResponses.stripStatusWord(cardnoArr);
				String newicno = ByteUtils.bytesToString(stripStatusWord, 0, stripStatusWord.length, "gbk").trim();
				request.setIcno(newicno);
			}

			// 6 获取随机数 用于认证
			byte[] hsmcNo = bluetoothUtil.transceiveAPDU("0084000008");
			// The random number is the only read that aborts: failure uploads the raw reply and
			// returns -2 before any request is sent.
			if (ApduResponses.isSuccessStatus(hsmcNo)) {
				String randomno=ApduResponses.getDataHex(hsmcNo);
				request.setRandomno(randomno);
			}else {
				String mac=HexUtils.encodeHexString(hsmcNo);
                client.uploadLog("ReWriteResetDT","取随机数：" + mac);
				return new ResData(-2,"未读取到信息，请检查手环是否发卡！");
			}

		} catch (Exception e) {
			client.logError("ReWriteResetDT", e);
			return new ResData(-2,"未读取到信息，请检查手环是否发卡！");
		}
		
		ResData response = client.transfer("ReWriteResetDT", request.toString());
		// A non-100 result keeps its code, with the server message or a default, after the request
		// and reply are uploaded.
		String msg = StringUtil.isEmpty(response.getMSG()) ? "写冲零日期失败！" : response.getMSG();
		ResData result;
		if (response.getRESULT() != 100) {
			client.uploadLog("ReWriteResetDT","发送：" + request.toString() + "\t接收：" + response.toString());
			result= new ResData(response.getRESULT(), msg);
		} else {
			try {
				DebugUtil2.logDebugIfNotEmpty("mtcle","充零日期开始写卡");
				// The server's COMMAND hex is decoded and its first 8 bytes fill offsets 5–12 of
				// the 13-byte authentication command, so COMMAND must hold at least 8 bytes.
				String COMMANDBeanStr = JSONObject.parseObject(response.getBODY()).getString("COMMAND");
				byte[] commandBytes = HexUtils.decodeHex("00820004080000000000000000");
				byte[] authBytes = HexUtils.decodeHex(COMMANDBeanStr);
				ByteUtils.copyBytes(authBytes, 0, commandBytes, 5, 8);
				byte[] externalR = bluetoothUtil.transceiveAPDU(commandBytes);
				String externalAuthenSendBytesStr = HexUtils.encodeHexString(commandBytes);
				String externalAuthenReciveBytesStr = HexUtils.encodeHexString(externalR);
				if (ApduResponses.isSuccessStatus(externalR)) {
					// After authentication the year-month is written as hex text in the command;
					// only a successful write deletes the local record, so failed dates stay for a
					// later log-mode run.
					String burnCommand = String.format("00D6840C04%s",yearMonth);
					byte[] resetdt = bluetoothUtil.transceiveAPDU(burnCommand);
					String resetdt_str = HexUtils.encodeHexString(resetdt );
					if (ApduResponses.isSuccessStatus(resetdt)) {
						deleteWriteResetDTLog(request.getAsn(),yearMonth);
						DebugUtil2.logDebugIfNotEmpty("mtcle","充零日期写入本地缓存成功");
						result= new ResData(100, "补助冲零日期写入完成！");
					} else {
						DebugUtil2.logErrorWithTag("mtcle","充零日期写卡失败");
						listener.showError("有一笔冲零日期写入失败！");
                        client.uploadLog("ReWriteResetDT","发送：" + burnCommand + "\t接收：" + resetdt_str);
						result= new ResData(-2, "补助冲零日期写入失败，请稍后再试...");
					}
				} else {
                    client.uploadLog("ReWriteResetDT",externalAuthenSendBytesStr + "\t-外部认证：" + externalAuthenReciveBytesStr);
					result= new ResData(-2, "卡认证失败，请稍后再试...");
				}
			} catch (Exception e) {
				client.logError("ReWriteResetDT", e);
				result= new ResData(-9, "网络数据异常，请稍后重试！");
			}
		}
		return result;
	}

	/**
	 * Sends a second BankLK request with processtype 1 for the finished credit: it reselects the
	 * wallet, reads the new balance and a fresh random number, and copies card fields from the
	 * first request with saveopcount raised by one, e.g. 26 becomes 27; card read errors are
	 * logged and the request is still sent with what was read.
	 */
	private void recordRecharge(ResBankQCBean bankQCBean,long mac2,ReqBankLKBean data,int dataM){
		ResReplacementBean replacement = null;
		try {
			ReqBankLKBean bankLKBean = new ReqBankLKBean();
			replacement = pendingPlans.get(dataM);
			try {
				selectEcApp();

				if (replacement.NOTECASE == 0) {
					//5 选主钱包
					Log.d("5、选主钱包应用：", HexUtils.encodeHexString(bluetoothUtil.transceiveAPDU("00A4000002EC11")));
					bankLKBean.setAppid("04");
				} else {
					//6 选补助钱包
					Log.d("6、选补助钱包应用：", HexUtils.encodeHexString(bluetoothUtil.transceiveAPDU("00A4000002EC12")));
					bankLKBean.setAppid("09");
				}
				//7 读钱包余额
				String curWalletBalance = HexUtils.encodeHexString(bluetoothUtil.transceiveAPDU("805C000204"));
				Log.d("7.1、读钱包余额：", curWalletBalance);
				// Success is judged by the last four hex digits of the raw reply, and the digits
				// before them are the balance.
				String balanceSuccess = curWalletBalance.substring(curWalletBalance.length() - 4);
				if (balanceSuccess.equals("9000")) {
					bankLKBean.setOddfare(Long.valueOf(curWalletBalance.substring(0, curWalletBalance.length() - 4), 16));
				}
				// 取随机数
				byte[] consumeBytes = bluetoothUtil.transceiveAPDU("0084000004");
				if (ApduResponses.isSuccessStatus(consumeBytes))
					bankLKBean.setRand(Long.valueOf(HexUtils.encodeHexString(ApduResponses.stripStatusWord(consumeBytes)),16));
			} catch (Exception e) {
				e.printStackTrace();
				client.logError("BankLK", e);
			}
			bankLKBean.setSamcardno(data.getSamcardno());
			bankLKBean.setAsn(data.getAsn());
			bankLKBean.setCardsn(data.getCardsn());
			bankLKBean.setCustomerid(data.getCustomerid());
			bankLKBean.setCardno(data.getCardno());
			bankLKBean.setOpcount(data.getOpcount());
			bankLKBean.setSaveopcount(data.getSaveopcount() + 1);

			bankLKBean.setBusinesstype(replacement.BUSINESSTYPE == 0 ? 17 : replacement.BUSINESSTYPE);
			bankLKBean.setAcccode(replacement.ACCCODE > 0 ? replacement.ACCCODE : 560);
			bankLKBean.setNotecase(replacement.NOTECASE);
			bankLKBean.setSumfare(0);
			// tac is the credit reply value from doPayment, and planid comes from the server body
			// rather than the plan.
			bankLKBean.setTac(mac2);
			bankLKBean.setOpdt(bankQCBean.getOPDT());
			bankLKBean.setOpfare(data.getOpfare());
			bankLKBean.setPlanid(bankQCBean.getPLANID());
			bankLKBean.setProcesstype(1);
			bankLKBean.setTradecardtype(127);
			bankLKBean.setRectype("02");
			// The response is only logged; it does not change doPayment's result.
			ResData response = client.transfer("BankLK", bankLKBean.toString());
			Log.d("BankLK", response.toString());
		}catch (Exception ex){
			ex.printStackTrace();
			client.logError("BankLK", ex);
		}finally {
			if (replacement != null&&replacement.BUSINESSTYPE==6){
				rewriteResetDate(true, null, replacement.RESETDT);
			}
		}
	}
	/**
	 * 记录已领取的补助
	 */
	private void addReplacement(ResReplacementBean bean){
		// Each collected plan goes into both lists; the size of replacements drives showProgress
		// and decides in runTask whether readCardInfo runs.
		this.cardInfo.addChild(bean);
		this.replacements.add(bean);
	}
	
	/**
	 * 领款完成后，获取手环卡号，主钱包余额，补助钱包余额
	 */
	private void readCardInfo() {
		// Reads run only when selectEcApp returns 100; each field is set only when its read
		// succeeds, and wallet balances pass the raw reply, status word included, to
		// ByteUtils.bytesToInt.
		try {
			// 2 选智慧城市应用
			if (selectEcApp().getRESULT() == 100) {
				//3 获取ASN
				byte[] asnArr = bluetoothUtil.transceiveAPDU("00B0950A0A");
				if (ApduResponses.isSuccessStatus(asnArr))
					this.cardInfo.setAsn(ApduResponses.getPayloadHex(asnArr));

				//4 获取学工号
				byte[] sanfurencardId_cardId3 = bluetoothUtil.transceiveAPDU("00B0968414");
				if (ApduResponses.isSuccessStatus(sanfurencardId_cardId3)) {
					byte[] stripStatusWord = ApduResponses.stripStatusWord(sanfurencardId_cardId3);
					String iccardno = ByteUtils.bytesToString(stripStatusWord, 0, stripStatusWord.length, "UTF-8").trim();
					this.cardInfo.setOutId(iccardno);
				}

				//5 获取客户编号
				byte[] customerNo_cardNo_cardSnResponse = bluetoothUtil.transceiveAPDU("00B0820109");
				if (ApduResponses.isSuccessStatus(customerNo_cardNo_cardSnResponse)) {
					byte[] customno = new byte[3];
					byte[] cardno = new byte[4];
					byte[] cardflag = new byte[1];
					ByteUtils.copyBytes(customerNo_cardNo_cardSnResponse, 0, customno, 0, customno.length);
					ByteUtils.copyBytes(customerNo_cardNo_cardSnResponse, 0 + customno.length, cardno, 0, cardno.length);
					ByteUtils.copyBytes(customerNo_cardNo_cardSnResponse, 8, cardflag, 0, cardflag.length);
					long customerNo = Long.valueOf(HexUtils.encodeHexString(customno), 16);
					long cardNo = Long.valueOf(HexUtils.encodeHexString(cardno), 16);
					this.cardInfo.setCardSn(cardflag[0] & 0xff);
					this.cardInfo.setCardNo(cardNo);
					this.cardInfo.setCustomerId(customerNo);
				}

				//6 选主钱包
				byte[] resp1 = bluetoothUtil.transceiveAPDU("00A4000002EC11");
				if (ApduResponses.isSuccessStatus(resp1)) {
					byte[] curWalletBalance = bluetoothUtil.transceiveAPDU("805C000204");
					if (ApduResponses.isSuccessStatus(curWalletBalance))
						this.cardInfo.setOddfare(ByteUtils.bytesToInt(curWalletBalance));
				}

				//7 选补助钱包
				byte[] resp2 = bluetoothUtil.transceiveAPDU("00A4000002EC12");
				if (ApduResponses.isSuccessStatus(resp2)) {
					byte[] curWalletBalance = bluetoothUtil.transceiveAPDU("805C000204");
					if (ApduResponses.isSuccessStatus(curWalletBalance))
						this.cardInfo.setSubOddfare(ByteUtils.bytesToInt(curWalletBalance));
				}

				//8 获取ICNO，无卡标识号
				byte[] cardnoArr = bluetoothUtil.transceiveAPDU("00B0961612");
				if (ApduResponses.isSuccessStatus(cardnoArr)) {
					byte[] stripStatusWord = ApduResponses.stripStatusWord(cardnoArr);
					String newicno = ByteUtils.bytesToString(stripStatusWord, 0, stripStatusWord.length, "gbk").trim();
					this.cardInfo.setIcno(newicno);
				}

				// Card type is fixed to 2 and uid comes from the constructor.
				this.cardInfo.setCardType("2");
				this.cardInfo.setUid(uid);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			client.logError("getCardInfo", e);
		} catch (Exception e) {
			e.printStackTrace();
			client.logError("getCardInfo", e);
		}
	}
	private void showProgress() {
		// E.g. after two collected plans the text reads 已完成2笔; with none it carries no count.
		if (this.replacements.size() > 0) {
			listener.showProgress(String.format(Locale.CHINA,"正在领款，不要退出哦，已完成%d笔", this.replacements.size()));
		} else {
			listener.showProgress("正在领款，不要退出哦");
		}
	}


	private ResData querySamNo(){
		showProgress();
		// Requests the terminal number with no body; on success the body is replaced by the
		// SAMCARDNO value, which doPayment parses as decimal.
		ResData posInfoResData =client.transfer("GetSamNO",(String) null);//初始化终端机信息
		if (posInfoResData.getRESULT() == 100){
			JSONObject jsonObject = JSONObject.parseObject(posInfoResData.getBODY());
			if (jsonObject!=null && jsonObject.containsKey("SAMCARDNO")){
				posInfoResData.setBODY(jsonObject.getString("SAMCARDNO"));
			}else{
				// A 100 reply without SAMCARDNO is turned into 10003 so runTask stops before any
				// card charge.
				posInfoResData.setRESULT(10003);
				posInfoResData.setMSG("查询终端机编号失败，请稍后再试...！");
			}
		}else if(StringUtil.isEmpty(posInfoResData.getMSG())){
			posInfoResData.setMSG("查询终端机编号失败，请稍后再试...！");
		}
		return posInfoResData;
	}

	@Override
	protected ResData runTask(Integer... params) {
		try {
			if (!fromLog)
				setMessage("领款不成功，请重新连接手环后重试");
			// The card must open and select first; in log mode its body is reused as fid.
			ResData resData = openAndSelectCard();
			if (resData.getRESULT() != 100) {
				return resData;
			}
			ResData result;

			if(!fromLog){
				result=querySamNo();
				if (result.getRESULT() != 100) {
					return result;
				}
				result=doPayment(0,result.getBODY());//领取

				// Card details are read whenever at least one plan was collected, even if a later
				// plan failed.
				if (replacements.size() > 0) {
					readCardInfo();
				}
				return result;
			}
			int exceptions =0;
			// Each stored record is rewritten in turn; a single record returns its own failure,
			// otherwise failures are counted, e.g. three records with one failure return -9 with
			// 有1条; an empty list returns success without writing.
			for (SysLog o : syslogs) {
				result = rewriteResetDate(false, resData.getBODY(),o.getContent());

				if (result.RESULT!=100) {
					if(syslogs.size()==1)
						return result;
					else
						exceptions++;
				}
			}

			if(exceptions>0)
				return new ResData(-9, String.format("有%d条补助冲零日期写入失败！",exceptions));
			return new ResData(100, "补助冲零日期写入完成！");
		} catch (Exception e) {
			e.printStackTrace();
			client.logError("submitBankQC", e);
			return new ResData(-2,"未读取到信息，请检查手环是否发卡！");
		} finally {
			bluetoothUtil.closeSEChannel();
		}
	}
	
	public List<ResReplacementBean> getReplacements() {
		return replacements;
	}
	
	/**
	 * Calls the superclass post-execute, then the listener; onPostExecute routes here after
	 * casting the result.
	 */
	protected void deliverResult(ResData result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onTaskResult(result);
		}
	}
	/**
	 * 把补助充零日期记录存入数据库
	 * @param asn
	 * @param yearMonth
	 */
	protected void saveWriteResetDTLog(String asn, String yearMonth) {
		// The stored key prefixes asn with uid when uid is not empty, while the exists check
		// receives the plain asn and yearMonth; SQLite errors are logged and swallowed, and the
		// DAO is closed in every case.
		SysLogDao dao = null;
		try {
			dao = new SysLogDao(appContext);
			dao.open();
			SysLog record=new SysLog();
			if(StringUtil.isNotEmpty(uid)){
				record.setAsn(uid.concat(asn));
			}else
				record.setAsn(asn);
			record.setContent(yearMonth);
			if(!dao.exists(asn, yearMonth)){
				dao.insert(record);
			}

		} catch (SQLiteException e) {
			e.printStackTrace();
			Log.e("saveWriteResetDTLog\t-", e == null ? "" : e.getMessage(), e);
		}finally{
			if (dao != null) dao.close();
		}
	}
	public BelvaZaLKInfoBean getCardInfo() {
		return cardInfo;
	}
	/**
	 * 从数据库删除补助充零日期记录
	 * @param asn
	 * @param yearMonth
	 */
	protected void deleteWriteResetDTLog(String asn, String yearMonth) {
		// Deletes by the same uid-prefixed key that saveWriteResetDTLog stores, so a record saved
		// under a uid is removed only while the same uid is set.
		SysLogDao dao = null;
		try {
			dao = new SysLogDao(appContext);
			dao.open();
			if(StringUtil.isNotEmpty(uid)){
				dao.delete(uid.concat(asn), yearMonth);
			}else
				dao.delete(asn, yearMonth);
		} catch (SQLiteException e) {
			e.printStackTrace();
			Log.e("delWriteResetDTLog\t-", e == null ? "" : e.getMessage(), e);
		}finally{
			if (dao != null) dao.close();
		}
	}
	@Override
	protected void onCancelled() {
		// The channel is closed before the superclass and listener are notified of the
		// cancellation.
		bluetoothUtil.closeSEChannel();
		super.onCancelled();
		if (listener != null) {
			listener.onTaskCancelled();
		}
	}
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((ResData) result);
	}
}
