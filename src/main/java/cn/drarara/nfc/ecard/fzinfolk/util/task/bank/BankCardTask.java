/*
 * Applies a list of server plans to an NFC campus card's main (EC11) and subsidy (EC12) wallets,
 * and replays stored subsidy reset-date writes. runBankTask is the entry point. In plan mode it
 * fetches the SAM number, then runs each plan in order: repayByHK for a negative amount, claimByLK
 * otherwise. Each of these reads the card by APDU, sends a request to the TSM service and writes
 * the returned data back to the card, then reports a follow-up record. In replay mode, chosen by
 * the first constructor, it calls writeResetDate once per stored log. The cancelled flag, the
 * progress settings, the replacements list and cardInfo are shared across these calls, and the
 * secure-element connection is closed whenever runBankTask returns.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.bank;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.syslog.LogDatabase;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ApduResponseUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ByteUtil2;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.DrawMoneyVo;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqBankHKBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqBankLKBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqWriteResetDT;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResBankHKBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResBankQCBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.SysLog;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IApduCallback;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.TaskParser;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One instance holds one card session's state. Its synchronized methods lock on the instance, so
 * repay, claim and reset-date steps never interleave on the same task. parseJson, used on service
 * bodies, is inherited.
 */
public class BankCardTask extends TaskParser {
	/**
	 * Set through setCancelled. runBankTask checks it before each plan, and repayByHK and
	 * claimByLK check it just before invoking the service, turning that step into result 10006.
	 */
	private boolean cancelled;
	/**
	 * Passed as the finished flag to updateProgress in claim and reset-date progress messages;
	 * repay progress always passes false instead.
	 */
	private boolean progressFinished;
	/**
	 * When non-empty, replaces the default claim progress text.
	 */
	private String progressMessage;
	/**
	 * Prepended to the ASN key of reset-date log rows, and stored as the card uid by readCardInfo.
	 */
	private String logPrefix;
	/**
	 * True only when the log constructor is used, and that alone sends runBankTask into the replay
	 * branch.
	 */
	private boolean logReplay = false;
	/**
	 * Stored reset-date logs to replay; each entry's content is the date handed to writeResetDate.
	 * Null in plan mode.
	 */
	private List<SysLog> pendingLogs;
	/**
	 * Plans to apply in order, with every ID -2 removed; null in replay mode.
	 */
	private List<ResReplacementBean> pendingBeans;
	/**
	 * Summary returned by getCardInfo: confirmed claims are added as children, the failing plan
	 * through addChild4Fail, and readCardInfo fills the card fields after the plan loop.
	 */
	private BelvaZaLKInfoBean cardInfo;
	/**
	 * Plans whose claim the card confirmed during this run; its size is the completed count shown
	 * in progress messages.
	 */
	private List<ResReplacementBean> replacements;
	private Context context;
	private IBaseCallBack callback;
	private TsmServiceClient networkClient;
	private IApduCallback apduCallback;

	public BankCardTask(Context context, String logPrefix, String clientId, String uid, String ecode, String sessionKey,
			IBaseCallBack callback, List<SysLog> logs, IApduCallback apduCallback) {
		this.context = context;
		this.logPrefix = logPrefix;
		// Each constructor builds its own service client from the session credentials;
		// setSessionKey and setNetworkDebug adjust it afterwards.
		networkClient = new TsmServiceClient(context, clientId, uid, ecode, sessionKey);
		this.pendingLogs = logs;
		this.callback = callback;
		this.apduCallback = apduCallback;
		// Replay mode: pendingBeans stays null, and this flag keeps runBankTask from ever reading
		// it.
		this.logReplay = true;
		replacements = new ArrayList<>();
		// Starts empty; in replay mode nothing adds to it, so getCardInfo returns a bare bean.
		cardInfo = new BelvaZaLKInfoBean();
	}

	/**
	 * Plan-mode constructor; pendingLogs stays null, and logReplay keeps its default false, so
	 * runBankTask takes the plan branch.
	 */
	public BankCardTask(Context context, String logPrefix, String clientId, String uid, String ecode, String sessionKey,
			List<ResReplacementBean> replacements, IBaseCallBack callback, IApduCallback apduCallback) {
		this.context = context;
		this.logPrefix = logPrefix;
		networkClient = new TsmServiceClient(context, clientId, uid, ecode, sessionKey);
		this.pendingBeans = new ArrayList<>();
		// Copies the caller's list, dropping every bean whose ID is -2. For example IDs [5, -2, 7]
		// leave [5, 7]. Later changes to the caller's list do not reach this task.
		for (int i = 0; i < replacements.size(); i++) {
			ResReplacementBean bean = replacements.get(i);
			if (bean.ID == -2) {
				continue;
			}
			this.pendingBeans.add(bean);
		}
		this.callback = callback;
		this.apduCallback = apduCallback;
		this.replacements = new ArrayList<>();
		cardInfo = new BelvaZaLKInfoBean();
	}

	/**
	 * 还款
	 * 
	 * @param opFare
	 *            单位分
	 */
	private synchronized ResData repayByHK(boolean readCardInfo, ResReplacementBean bankBean, int opFare,
			String samCardNo, int notecase, int repayfare, int subrepayfare) {
		// Reads the card identity and both wallets, builds a BankHK request, sends it, then writes
		// the returned OPDT and MAC1 to the card. The notecase argument is also sent as
		// repayrequestno: 0 marks a first call that may repay from the subsidy wallet, 1 a
		// follow-up that takes the main-wallet branch. opFare arrives positive, because
		// runBankTask passes the negated plan amount.
		updateRepayProgress();
		byte[] apdu, resp;
		ReqBankHKBean reqBankHKBean = new ReqBankHKBean();
		reqBankHKBean.setRepayrequestno(notecase);
		reqBankHKBean.setRepayfare(repayfare);
		reqBankHKBean.setSubrepayfare(subrepayfare);
		ResData result, rd;
		try {
			// With readCardInfo false the e-card selection still runs but its result is ignored;
			// runBankTask uses this for the first plan, right after selecting the root.
			if (readCardInfo) {
				rd = apduCallback.transceiveAPDU4SelEcard();
				if (rd.getRESULT() != 100) {
					return rd;
				}
			} else {
				apduCallback.transceiveAPDU4SelEcard();
			}
			// 获取ASN
			String apduStr = "00B0950A0A";
			resp = apduCallback.transceiveAPDU(apduStr);
			if (ApduResponseUtil.isSuccess(resp)) {
				reqBankHKBean.setAsn(ApduResponseUtil.getDataHexSkipHeader(resp));
			} else {
				networkClient.logError("BankHK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
				// Every card-read failure in this method ends the repayment before any request is
				// sent, with result 2109 and the re-present-card message.
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			// 获取外部编号
			resp = apduCallback.transceiveAPDU("00B0968414");
			if (ApduResponseUtil.isSuccess(resp)) {
				byte[] buf = ApduResponseUtil.stripStatusWord(resp);
				// The external number is decoded as UTF-8 and trimmed of surrounding whitespace.
				reqBankHKBean.setOutid(ByteUtil2.decodeBytes(buf, 0, buf.length, "UTF-8").trim());
			} else {
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			// 获取顾客编号
			apduStr = "00B0820109";
			resp = apduCallback.transceiveAPDU(apduStr);
			if (ApduResponseUtil.isSuccess(resp)) {
				// Slices the raw response: bytes 0-2 are the customer id, bytes 3-6 the card
				// number and byte 8 the card serial, with byte 7 skipped. For example a leading 00
				// 01 02 gives customer id 0x000102 = 258.
				byte[] buf = new byte[3];
				byte[] buf2 = new byte[4];
				byte[] buf3 = new byte[1];
				ByteUtil2.copyBytes(resp, 0, buf, 0, buf.length);
				ByteUtil2.copyBytes(resp, buf.length, buf2, 0, buf2.length);
				ByteUtil2.copyBytes(resp, 8, buf3, 0, buf3.length);
				long customerid = Long.valueOf(HexUtil.bytesToHexString(buf), 16);
				long cardno = Long.valueOf(HexUtil.bytesToHexString(buf2), 16);
				// Masking with 0xff keeps the serial unsigned, so a byte 0x80 becomes 128 instead
				// of -128.
				reqBankHKBean.setCardsn(buf3[0] & 0xff);
				reqBankHKBean.setCardno(cardno);
				reqBankHKBean.setCustomerid(customerid);
			} else {
				networkClient.logError("BankHK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			// 获取重置日期
			// 00B0840C04
			apduStr = "00B0840C04";
			resp = apduCallback.transceiveAPDU(apduStr);
			if (ApduResponseUtil.isSuccess(resp)) {
				// Kept as the hex text of the raw bytes, so a BCD date reads back as its plain
				// digits.
				reqBankHKBean.setResetdate(HexUtil.bytesToHexString(ApduResponseUtil.stripStatusWord(resp)));
			} else {
				networkClient.logError("BankHK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			byte[] buf;
			String str;

			// A plan BUSINESSTYPE of 0 is sent as 17; the plan ID is sent as planid.
			reqBankHKBean.setBusinesstype(bankBean.BUSINESSTYPE == 0 ? 17 : bankBean.BUSINESSTYPE);
			reqBankHKBean.setPlanid(bankBean.ID);

			// SAM卡号转为12位十六进制
			str = Long.toHexString(Long.parseLong(samCardNo));
			String samr = "";
			for (int i = 0; i < 12 - str.length(); i++) {
				samr += "0";
			}
			byte[] fid = HexUtil.hexStringToBytes(samr + str);

			// EC12为补助钱包，EC11为主钱包
			apduStr = "00A4000002EC12";
			resp = apduCallback.transceiveAPDU(apduStr);
			if (!ApduResponseUtil.isSuccess(resp)) {
				networkClient.logError("BankHK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			apduStr = "805C000204";
			resp = apduCallback.transceiveAPDU(apduStr);
			if (!ApduResponseUtil.isSuccess(resp)) {
				networkClient.logError("BankHK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			// The subsidy balance goes into the request whichever branch runs.
			reqBankHKBean.setSuboddfare(ByteUtil2.bytesToInt(ApduResponseUtil.stripStatusWord(resp)));
			// Subsidy-first branch: taken only on a first call (notecase 0) with a positive
			// subsidy balance. A follow-up call, or an empty subsidy wallet, runs the main-wallet
			// branch below.
			if (notecase == 0 && reqBankHKBean.getSuboddfare() > 0) {
				// 补助余额不足时，以补助余额作为还款金额
				if (reqBankHKBean.getSuboddfare() < Math.abs(opFare)) {
					opFare = (int) reqBankHKBean.getSuboddfare();
				}
				reqBankHKBean.setAppid("09");
				reqBankHKBean.setNotecase(1);

				// 主钱包
				apduStr = "00A4000002EC11";
				resp = apduCallback.transceiveAPDU(apduStr);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				apduStr = "805C000204";
				resp = apduCallback.transceiveAPDU(apduStr);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				reqBankHKBean.setOddfare(ByteUtil2.bytesToInt(ApduResponseUtil.stripStatusWord(resp)));
				// This fixed command precedes each pair of counter queries after a wallet is
				// selected; its failure aborts with 2109 like the other reads.
				apduStr = "0020000003000000";
				apdu = HexUtil.hexStringToBytes(apduStr);
				resp = apduCallback.transceiveAPDU(apdu);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", HexUtil.bytesToHexString(apdu), HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				// 获取主余额追加交易次数
				byte[] optype = ByteUtil2.intToBytes(1);
				apdu = HexUtil.hexStringToBytes("805000020B0100000000000000000000");
				ByteUtil2.copyBytes(optype, 0, apdu, 6, optype.length);
				ByteUtil2.copyBytes(fid, 0, apdu, 6 + optype.length, fid.length);
				resp = apduCallback.transceiveAPDU(apdu);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", HexUtil.bytesToHexString(apdu), HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				buf = new byte[2];
				// The two-byte counter is read from offset 4 of the response data.
				ByteUtil2.copyBytes(ApduResponseUtil.stripStatusWord(resp), 4, buf, 0, buf.length);
				reqBankHKBean.setSaveopcount(ByteUtil2.readShortAt(buf, 0));
				// 获取主余额支出交易次数
				optype = ByteUtil2.intToBytes(0);
				apdu = HexUtil.hexStringToBytes("805001020B0100000000000000000000");
				ByteUtil2.copyBytes(optype, 0, apdu, 6, optype.length);
				ByteUtil2.copyBytes(fid, 0, apdu, 6 + optype.length, fid.length);
				resp = apduCallback.transceiveAPDU(apdu);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", HexUtil.bytesToHexString(apdu), HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				byte[] resp1 = ApduResponseUtil.stripStatusWord(resp);
				buf = new byte[2];
				ByteUtil2.copyBytes(resp1, 4, buf, 0, buf.length);
				reqBankHKBean.setOpcount(ByteUtil2.readShortAt(buf, 0));
				// 补助钱包
				apduStr = "00A4000002EC12";
				resp = apduCallback.transceiveAPDU(apduStr);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				apdu = HexUtil.hexStringToBytes("0020000003000000");
				resp = apduCallback.transceiveAPDU(apdu);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", HexUtil.bytesToHexString(apdu), HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				// 获取副余额追加交易次数
				optype = ByteUtil2.intToBytes(1);
				apdu = HexUtil.hexStringToBytes("805000020B0100000000000000000000");
				ByteUtil2.copyBytes(optype, 0, apdu, 6, optype.length);
				ByteUtil2.copyBytes(fid, 0, apdu, 6 + optype.length, fid.length);
				resp = apduCallback.transceiveAPDU(apdu);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", HexUtil.bytesToHexString(apdu), HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				buf = new byte[2];
				ByteUtil2.copyBytes(ApduResponseUtil.stripStatusWord(resp), 4, buf, 0, buf.length);
				reqBankHKBean.setSubsaveopcount(ByteUtil2.readShortAt(buf, 0));
				// MAC1 is sent as 0 in repayment requests; the card's random number is sent
				// instead.
				reqBankHKBean.setMac1(0L);
				// 获取补助转出随机数
				byte[] fare = ByteUtil2.intToBytes(opFare);
				apdu = HexUtil.hexStringToBytes("805001020B0100000000000000000000");
				ByteUtil2.copyBytes(fare, 0, apdu, 6, fare.length);
				ByteUtil2.copyBytes(fid, 0, apdu, 6 + fare.length, fid.length);
				resp = apduCallback.transceiveAPDU(apdu);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", HexUtil.bytesToHexString(apdu), HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				resp1 = ApduResponseUtil.stripStatusWord(resp);
				buf = new byte[2];
				ByteUtil2.copyBytes(resp1, 4, buf, 0, buf.length);
				reqBankHKBean.setSubopcount(ByteUtil2.readShortAt(buf, 0));
				byte[] rand = new byte[4];
				ByteUtil2.copyBytes(resp1, resp1.length - 4, rand, 0, rand.length);
				reqBankHKBean.setRand(Long.valueOf(HexUtil.bytesToHexString(rand), 16));
			} else {
				// Main-wallet branch. It reads the subsidy counters while the subsidy wallet is
				// still selected, then selects the main wallet, reads its balance and counters,
				// and ends with a spend query carrying opFare.
				reqBankHKBean.setNotecase(0);
				reqBankHKBean.setAppid("04");
				byte[] verifyApdu = HexUtil.hexStringToBytes("0020000003000000");
				resp = apduCallback.transceiveAPDU(verifyApdu);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", HexUtil.bytesToHexString(verifyApdu), HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				// 获取副余额追加交易次数
				byte[] optype = ByteUtil2.intToBytes(1);
				// loadApdu and purchaseApdu are reused for the main wallet later. Their amount and
				// fid fields are overwritten in place before each resend.
				byte[] loadApdu = HexUtil.hexStringToBytes("805000020B0100000000000000000000");
				ByteUtil2.copyBytes(optype, 0, loadApdu, 6, optype.length);
				ByteUtil2.copyBytes(fid, 0, loadApdu, 6 + optype.length, fid.length);
				resp = apduCallback.transceiveAPDU(loadApdu);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", HexUtil.bytesToHexString(loadApdu), HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				byte[] resp1 = ApduResponseUtil.stripStatusWord(resp);
				buf = new byte[2];
				ByteUtil2.copyBytes(resp1, 4, buf, 0, buf.length);
				reqBankHKBean.setSubsaveopcount(ByteUtil2.readShortAt(buf, 0));
				// 获取副余额支出交易次数
				optype = ByteUtil2.intToBytes(0);
				byte[] purchaseApdu = HexUtil.hexStringToBytes("805001020B0100000000000000000000");
				ByteUtil2.copyBytes(optype, 0, purchaseApdu, 6, optype.length);
				ByteUtil2.copyBytes(fid, 0, purchaseApdu, 6 + optype.length, fid.length);
				resp = apduCallback.transceiveAPDU(purchaseApdu);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", HexUtil.bytesToHexString(purchaseApdu), HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				resp1 = ApduResponseUtil.stripStatusWord(resp);
				buf = new byte[2];
				ByteUtil2.copyBytes(resp1, 4, buf, 0, buf.length);
				reqBankHKBean.setSubopcount(ByteUtil2.readShortAt(buf, 0));
				// 主钱包
				apduStr = "00A4000002EC11";
				resp = apduCallback.transceiveAPDU(apduStr);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				apduStr = "805C000204";
				resp = apduCallback.transceiveAPDU(apduStr);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				reqBankHKBean.setOddfare(ByteUtil2.bytesToInt(ApduResponseUtil.stripStatusWord(resp)));

				// Resends the same fixed command after selecting the main wallet, as the
				// subsidy-first branch does after each selection.
				resp = apduCallback.transceiveAPDU(verifyApdu);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", HexUtil.bytesToHexString(verifyApdu), HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				// 获取主余额追加交易次数
				optype = ByteUtil2.intToBytes(1);
				ByteUtil2.copyBytes(optype, 0, loadApdu, 6, optype.length);
				ByteUtil2.copyBytes(fid, 0, loadApdu, 6 + optype.length, fid.length);
				resp = apduCallback.transceiveAPDU(loadApdu);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", HexUtil.bytesToHexString(loadApdu), HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				byte[] buf1 = new byte[2];
				ByteUtil2.copyBytes(ApduResponseUtil.stripStatusWord(resp), 4, buf1, 0, buf1.length);

				reqBankHKBean.setSaveopcount(ByteUtil2.readShortAt(buf1, 0));
				reqBankHKBean.setMac1(0L);
				// 获取主余额消费随机数
				byte[] fare = ByteUtil2.intToBytes(opFare);
				ByteUtil2.copyBytes(fare, 0, purchaseApdu, 6, fare.length);
				ByteUtil2.copyBytes(fid, 0, purchaseApdu, 6 + fare.length, fid.length);
				resp = apduCallback.transceiveAPDU(purchaseApdu);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("BankHK", String.format("%s-->%s", HexUtil.bytesToHexString(purchaseApdu), HexUtil.bytesToHexString(resp)));
					return new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
				resp1 = ApduResponseUtil.stripStatusWord(resp);
				buf = new byte[2];
				ByteUtil2.copyBytes(resp1, 4, buf, 0, buf.length);
				reqBankHKBean.setOpcount(ByteUtil2.readShortAt(buf, 0));
				byte[] rand = new byte[4];
				ByteUtil2.copyBytes(resp1, resp1.length - 4, rand, 0, rand.length);
				reqBankHKBean.setRand(Long.valueOf(HexUtil.bytesToHexString(rand), 16));
			}
			reqBankHKBean.setSamcardno(samCardNo);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			networkClient.logError("BankHK", e);
			return new ResData(-2, "卡数据格式化失败，请稍后再试...", e);
		} catch (Exception e) {
			e.printStackTrace();
			networkClient.logError("BankHK", e);
			return new ResData(2107, "读卡失败，请重新放卡（2109）", e);
		}
		// An ACCCODE of 0 or below falls back to 560; tradecardtype is always 0x7F and rectype
		// "02".
		reqBankHKBean.setOpfare(opFare);
		reqBankHKBean.setAcccode(bankBean.ACCCODE > 0 ? bankBean.ACCCODE : 560);
		reqBankHKBean.setSumfare(0);
		reqBankHKBean.setTradecardtype(0x7F);
		reqBankHKBean.setRectype("02");
		// Cancellation is checked here after all card reads. A cancel arriving after this point
		// still lets the service call and the card write go ahead.
		if (cancelled) {
			result = new ResData(10006, "操作已取消！");
		} else {
			rd = networkClient.invokeService("BankHK", reqBankHKBean.toString());
			switch (rd.getRESULT()) {
			// Service results 100 and 101 are both handled as success.
			case 100:
			case 101:
				try {
					ResBankHKBean resBankHKBean = parseJson(rd.getBODY(), ResBankHKBean.class);
					// Builds a 20-byte write command: the opcount bytes at offset 5, then the OPDT
					// bytes, then the MAC1 bytes, each placed straight after the previous field.
					apdu = HexUtil.hexStringToBytes("805401000F000000000000000000000000000000");
					byte[] userIdBytes = ByteUtil2.intToBytes(reqBankHKBean.getOpcount());
					byte[] secretBytes = ByteUtil2.hexToBytes(resBankHKBean.OPDT);
					byte[] mac1Bytes = HexUtil.hexStringToBytes(resBankHKBean.MAC1);
					ByteUtil2.copyBytes(userIdBytes, 0, apdu, 5, userIdBytes.length);
					ByteUtil2.copyBytes(secretBytes, 0, apdu, 5 + userIdBytes.length, secretBytes.length);
					ByteUtil2.copyBytes(mac1Bytes, 0, apdu, 5 + userIdBytes.length + secretBytes.length, mac1Bytes.length);
					resp = apduCallback.transceiveAPDU(apdu);
					if (ApduResponseUtil.isSuccess(resp)) {
						byte[] reData = ApduResponseUtil.stripStatusWord(resp);
						byte[] newRandNumberBytes = new byte[4];
						byte[] newTradeNumBytes = new byte[4];
						// The first four response data bytes are parsed as the tac passed to
						// submitHKRecord.
						ByteUtil2.copyBytes(reData, 0, newRandNumberBytes, 0, newRandNumberBytes.length);
						ByteUtil2.copyBytes(reData, newRandNumberBytes.length, newTradeNumBytes, 0, newTradeNumBytes.length);
						long tac = Long.valueOf(HexUtil.bytesToHexString(newRandNumberBytes), 16);
						long newTradeNum = Long.valueOf(HexUtil.bytesToHexString(newTradeNumBytes), 16);
						// Split repayment. On a first call, when the service reports both
						// REPAYFARE and SUBREPAYFARE above zero, the method recurses with notecase
						// 1, REPAYFARE as the amount and a fresh e-card selection, so the
						// recursion takes the main-wallet branch. The recursive result becomes
						// this call's result, and submitHKRecord runs only on the other path.
						if (notecase == 0 && resBankHKBean.SUBREPAYFARE > 0 && resBankHKBean.REPAYFARE > 0) {
							callback.showCommNotice(String.format("%s\t%.02f元还款成功！",
									(reqBankHKBean.getNotecase() == 0 ? "主钱包" : "补助钱包"), Math.abs(opFare) / 100f));
							result = repayByHK(true, bankBean, resBankHKBean.REPAYFARE, samCardNo, 1,
									resBankHKBean.REPAYFARE, resBankHKBean.SUBREPAYFARE);
						} else {
							submitHKRecord(resBankHKBean, tac, reqBankHKBean, bankBean, samCardNo,
									reqBankHKBean.getNotecase());
							callback.showCommNotice(String.format("%s\t%.02f元还款成功！",
									(reqBankHKBean.getNotecase() == 0 ? "主钱包" : "补助钱包"), Math.abs(opFare) / 100f));
							result = new ResData(100, "还款成功！");
						}
					} else {
						String exceptionMessage = String.format("%s-->%s", HexUtil.bytesToHexString(apdu), HexUtil.bytesToHexString(resp));
						networkClient.logError("BankHK", exceptionMessage);
						// The failure text shows opFare on a first call and the service's
						// REPAYFARE on a follow-up.
						if (notecase == 0) {
							result = new ResData(-2, String.format("%s\t%.02f元还款失败了，请重试...",
									(reqBankHKBean.getNotecase() == 0 ? "主钱包" : "补助钱包"), opFare / 100f))
											.setExceptionMessage(exceptionMessage);
						} else {
							result = new ResData(-2, String.format("%s\t%.02f元还款失败了，请重试...",
									(reqBankHKBean.getNotecase() == 0 ? "主钱包" : "补助钱包"), resBankHKBean.REPAYFARE / 100f))
											.setExceptionMessage(exceptionMessage);
						}
					}
				} catch (Exception e) {
					// A parse or card error after a successful service reply yields -9, after the
					// service may already have accepted the request.
					e.printStackTrace();
					networkClient.logError("BankHK", e);
					result = new ResData(-9, "还款失败了，请重试...", e);
				}
				break;
			// Client codes 10001 and 10003 map to -6 and -7; any other code maps to -8, using the
			// service message when it is present.
			case 10001:
				// 手机网络异常
				result = new ResData(-6, "没有检测到可用网络，请检查网络是否开启！");
				break;
			case 10003:
				// 服务异常
				result = new ResData(-7, "抱歉，服务开小差了~");
				break;
			default:
				result = new ResData(-8, StringUtil.isNotEmpty(rd.getMSG()) ? rd.getMSG() : "还失败了，请重试...");
				break;
			}
		}
		return result;
	}

	/**
	 * 领款
	 */
	private synchronized ResData claimByLK(boolean readCard, ResReplacementBean replacement, String samCardNo) {
		// Handles a plan with a non-negative amount. It reads the card, queries the counters of
		// the one wallet the plan picks, sends BankLK, then writes the returned OPDT and MAC2.
		// With readCard false the e-card is not reselected at all, which runBankTask uses for the
		// first plan after selecting the root.
		updateClaimProgress();
		ResData result, rd1;
		ReqBankLKBean lkbean = new ReqBankLKBean();
		byte[] apdu, resp;
		try {
			if (readCard) {
				rd1 = apduCallback.transceiveAPDU4SelEcard();
				if (rd1.getRESULT() != 100) {
					return rd1;
				}
			}
			// 获取ASN
			String apduStr = "00B0950A0A";
			resp = apduCallback.transceiveAPDU(apduStr);
			if (ApduResponseUtil.isSuccess(resp)) {
				lkbean.setAsn(ApduResponseUtil.getDataHexSkipHeader(resp));
			} else {
				networkClient.logError("BankLK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			// 获取外部编号
			apduStr = "00B0968414";
			resp = apduCallback.transceiveAPDU(apduStr);
			if (ApduResponseUtil.isSuccess(resp)) {
				byte[] buf = ApduResponseUtil.stripStatusWord(resp);
				lkbean.setOutid(ByteUtil2.decodeBytes(buf, 0, buf.length, "UTF-8").trim());
			} else {
				networkClient.logError("BankLK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			// 获取顾客编号
			apduStr = "00B0820109";
			resp = apduCallback.transceiveAPDU(apduStr);
			if (ApduResponseUtil.isSuccess(resp)) {
				byte[] buf = new byte[3];
				byte[] buf2 = new byte[4];
				byte[] buf3 = new byte[1];
				ByteUtil2.copyBytes(resp, 0, buf, 0, buf.length);
				ByteUtil2.copyBytes(resp, buf.length, buf2, 0, buf2.length);
				ByteUtil2.copyBytes(resp, 8, buf3, 0, buf3.length);
				long customerid = Long.valueOf(HexUtil.bytesToHexString(buf), 16);
				long cardno = Long.valueOf(HexUtil.bytesToHexString(buf2), 16);
				lkbean.setCardsn(buf3[0] & 0xff);
				lkbean.setCardno(cardno);
				lkbean.setCustomerid(customerid);
			} else {
				networkClient.logError("BankLK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			// 获取重置日期
			// 00B0840C04
			apduStr = "00B0840C04";
			resp = apduCallback.transceiveAPDU(apduStr);
			if (ApduResponseUtil.isSuccess(resp)) {
				lkbean.setResetdate(HexUtil.bytesToHexString(ApduResponseUtil.stripStatusWord(resp)));
			} else {
				networkClient.logError("BankLK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}

			// Business type and wallet are taken from the plan; 0 becomes 17, as in repayment.
			lkbean.setBusinesstype(replacement.BUSINESSTYPE == 0 ? 17 : replacement.BUSINESSTYPE);
			lkbean.setNotecase(replacement.NOTECASE);
			// NOTECASE 1 or BUSINESSTYPE 6 selects the subsidy wallet with app id 09; any other
			// plan uses the main wallet with 04. The selection response only goes to the debug
			// log, so the balance read below is the first step whose failure aborts.
			if (replacement.NOTECASE == 1 || replacement.BUSINESSTYPE == 6) {
				// 补助钱包
				apduStr = "00A4000002EC12";
				resp = apduCallback.transceiveAPDU(apduStr);
				Log.d("补：", HexUtil.bytesToHexString(resp));
				lkbean.setAppid("09");
			} else {
				// 主钱包
				apduStr = "00A4000002EC11";
				resp = apduCallback.transceiveAPDU(apduStr);
				Log.d("主：", HexUtil.bytesToHexString(resp));
				lkbean.setAppid("04");
			}
			apduStr = "805C000204";
			resp = apduCallback.transceiveAPDU(apduStr);
			if (!ApduResponseUtil.isSuccess(resp)) {
				networkClient.logError("BankLK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			// The balance of whichever wallet was selected above.
			lkbean.setOddfare(ByteUtil2.bytesToInt(ApduResponseUtil.stripStatusWord(resp)));
			// SAM卡号转为12位十六进制
			String str = Long.toHexString(Long.parseLong(samCardNo));
			String samr = "";
			for (int i = 0; i < 12 - str.length(); i++) {
				samr += "0";
			}
			byte[] fid = HexUtil.hexStringToBytes(samr + str);
			// Spend-counter query with a zero amount, using the same fid layout as repayByHK.
			byte[] optype = ByteUtil2.intToBytes(0);
			apdu = HexUtil.hexStringToBytes("805001020B0100000000000000000000");
			ByteUtil2.copyBytes(optype, 0, apdu, 6, optype.length);
			ByteUtil2.copyBytes(fid, 0, apdu, 6 + optype.length, fid.length);
			resp = apduCallback.transceiveAPDU(apdu);
			if (!ApduResponseUtil.isSuccess(resp)) {
				networkClient.logError("BankLK", String.format("%s-->%s", HexUtil.bytesToHexString(apdu), HexUtil.bytesToHexString(resp)));
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			byte[] buf = new byte[2];
			ByteUtil2.copyBytes(ApduResponseUtil.stripStatusWord(resp), 4, buf, 0, buf.length);
			lkbean.setOpcount(ByteUtil2.readShortAt(buf, 0));

			apdu = HexUtil.hexStringToBytes("0020000003000000");
			resp = apduCallback.transceiveAPDU(apdu);
			if (!ApduResponseUtil.isSuccess(resp)) {
				networkClient.logError("BankLK", String.format("%s-->%s", HexUtil.bytesToHexString(apdu), HexUtil.bytesToHexString(resp)));
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			// This load query carries the plan amount. Its response gives the load counter at
			// offset 4, the random number in the second-to-last four bytes and MAC1 in the last
			// four. With 16 data bytes, for example, rand is bytes 8-11 and MAC1 bytes 12-15.
			byte[] fare = ByteUtil2.intToBytes(replacement.OPFARE);
			lkbean.setPlanid(replacement.ID);
			lkbean.setOpfare(replacement.OPFARE);
			apdu = HexUtil.hexStringToBytes("805000020B0100000000000000000000");
			ByteUtil2.copyBytes(fare, 0, apdu, 6, fare.length);
			ByteUtil2.copyBytes(fid, 0, apdu, 6 + fare.length, fid.length);
			resp = apduCallback.transceiveAPDU(apdu);
			if (!ApduResponseUtil.isSuccess(resp)) {
				networkClient.logError("BankLK", String.format("%s-->%s", HexUtil.bytesToHexString(apdu), HexUtil.bytesToHexString(resp)));
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}

			byte[] buf1 = new byte[2];
			byte[] buf2 = new byte[4];
			byte[] buf3 = new byte[4];
			ByteUtil2.copyBytes(ApduResponseUtil.stripStatusWord(resp), 4, buf1, 0, buf1.length);
			ByteUtil2.copyBytes(ApduResponseUtil.stripStatusWord(resp), ApduResponseUtil.stripStatusWord(resp).length - 8, buf2, 0, buf2.length);
			ByteUtil2.copyBytes(ApduResponseUtil.stripStatusWord(resp), ApduResponseUtil.stripStatusWord(resp).length - 4, buf3, 0, buf3.length);
			lkbean.setSaveopcount(ByteUtil2.readShortAt(buf1, 0));
			lkbean.setRand(Long.valueOf(HexUtil.bytesToHexString(buf2), 16));
			lkbean.setMac1(Long.valueOf(HexUtil.bytesToHexString(buf3), 16));
			lkbean.setSamcardno(samCardNo);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			networkClient.logError("BankLK", e);
			return new ResData(-2, "卡数据格式化失败，请稍后再试...", e);
		} catch (Exception e) {
			e.printStackTrace();
			networkClient.logError("BankLK", e);
			return new ResData(2107, "读卡失败，请重新放卡（2109）", e);
		}
		// Account code, sumfare, card type and record type are set exactly as in repayByHK.
		lkbean.setAcccode(replacement.ACCCODE > 0 ? replacement.ACCCODE : 560);
		lkbean.setSumfare(0);
		lkbean.setTradecardtype(0x7F);
		lkbean.setRectype("02");
		// As in repayment, this is the last point where a cancel stops the claim.
		if (cancelled) {
			result = new ResData(10006, "操作已取消！");
		} else {
			rd1 = networkClient.invokeService("BankLK", lkbean.toString());
			switch (rd1.getRESULT()) {
			case 100:
			case 101:
				try {
					ResBankQCBean resbean = parseJson(rd1.getBODY(), ResBankQCBean.class);
					// Builds a 16-byte write with the OPDT bytes at offset 5 and MAC2 right after
					// them. MAC2 arrives as a decimal string and is re-encoded as hex, so "255"
					// becomes ff.
					apdu = HexUtil.hexStringToBytes("805200000B0000000000000000000000");
					byte[] opdt = ByteUtil2.hexToBytes(resbean.OPDT);
					byte[] mac2 = ByteUtil2.hexToBytes(Long.toHexString(Long.parseLong(resbean.MAC2)));
					ByteUtil2.copyBytes(opdt, 0, apdu, 5, opdt.length);
					ByteUtil2.copyBytes(mac2, 0, apdu, 5 + opdt.length, mac2.length);
					resp = apduCallback.transceiveAPDU(apdu);
					if (ApduResponseUtil.isSuccess(resp)) {
						// Only a claim the card confirmed is recorded in replacements and
						// cardInfo, which also raises the progress count.
						logReplay(replacement);
						// For a subsidy plan whose reset date, with dashes removed, does not start
						// with 9999 or with the card's current reset date, a pending log row is
						// saved. writeResetDate deletes that row once the card holds the date;
						// until then it stays available for a replay run.
						if (replacement != null && (replacement.NOTECASE == 1 || replacement.BUSINESSTYPE == 6)//
								&& StringUtil.isNotEmpty(replacement.RESETDT)) {// 有重置时间

							String resettime = replacement.RESETDT.replaceAll("-", "");
							if (!resettime.startsWith("9999") && !resettime.startsWith(lkbean.getResetdate())) {
								saveWriteResetLog(lkbean.getAsn(), replacement.RESETDT);
							}
						}
						if (rd1.getRESULT() == 101) {
						}
						// The response data is read as one hex number, treated as the new balance
						// and passed to submitLKRecord, which reports it as tac.
						byte[] dt = ApduResponseUtil.stripStatusWord(resp);
						long newBal = Long.valueOf(HexUtil.bytesToHexString(dt), 16);
						submitLKRecord(resbean, newBal, lkbean, replacement, samCardNo);
						callback.showCommNotice(String.format("%s\t%.02f元领款成功！",
								(replacement.NOTECASE == 0 ? "主钱包" : "补助钱包"), replacement.OPFARE / 100f));
						result = new ResData(100, "领款成功！");
					} else {
						String exceptionMessage = String.format("%s-->%s", HexUtil.bytesToHexString(apdu), HexUtil.bytesToHexString(resp));
						networkClient.logError("BankLK", exceptionMessage);
						result = new ResData(-2, String.format("%s\t%.02f元领款失败了，请重试...",
								(replacement.NOTECASE == 0 ? "主钱包" : "补助钱包"), replacement.OPFARE / 100f))
										.setExceptionMessage(exceptionMessage);
					}
				} catch (Exception e) {
					e.printStackTrace();
					networkClient.logError("BankLK", e);
					// Here the service message, when present, is preferred over the generic
					// failure text.
					result = new ResData(-9, StringUtil.isNotEmpty(rd1.getMSG()) ? rd1.getMSG() : "领款失败了，请重试...", e);
				}
				break;
			case 10001:
				// 手机网络异常
				result = new ResData(-6, "没有检测到可用网络，请检查网络是否开启！");
				break;
			case 10003:
				// 服务异常
				result = new ResData(-7, "抱歉，服务开小差了~");
				break;
			default:
				result = new ResData(-8, StringUtil.isNotEmpty(rd1.getMSG()) ? rd1.getMSG() : "领款失败了，请重试...");
				break;
			}
		}
		return result;
	}

	/**
	 * 写入补助冲零日期
	 * 
	 * @param resetDate
	 *            冲零日期
	 * @return
	 */
	private synchronized ResData writeResetDate(boolean readCard, String uid, String resetDate) {
		// Brings the card's subsidy reset date to resetDate. If the card already holds it, or
		// resetDate is empty, it only deletes the pending log row. Otherwise it takes a random
		// number from the card, sends it to ReWriteResetDT, puts the returned COMMAND into an
		// authentication APDU and then writes the date digits. With readCard true, uid is replaced
		// by the body of the e-card selection.
		byte[] data, resp;
		ResData rd, result;
		ReqWriteResetDT reqWriteResetDT = new ReqWriteResetDT();
		reqWriteResetDT.setResetdt(resetDate);
		// Fixed request fields: step -9999, keyattrdata a single space, keytype "02".
		reqWriteResetDT.setStep(-9999);
		reqWriteResetDT.setKeyattrdata(" ");
		reqWriteResetDT.setKeytype("02");
		try {
			if (readCard) {
				rd = apduCallback.transceiveAPDU4SelEcard();
				if (rd.getRESULT() != 100) {
					return rd;
				}
				uid = rd.getBODY();
				reqWriteResetDT.setFid(uid);
			} else {
				// Without a fresh selection, the caller-supplied uid is used as fid and only the
				// progress text is updated.
				callback.updateProgress("正在补助冲零，不要移动卡片哦",progressFinished);
				reqWriteResetDT.setFid(uid);
			}
			// 获取ASN
			resp = apduCallback.transceiveAPDU("00B0950A0A");
			if (ApduResponseUtil.isSuccess(resp)) {
				reqWriteResetDT.setAsn(ApduResponseUtil.getDataHexSkipHeader(resp));
			}
			// 外部编号
			resp = apduCallback.transceiveAPDU("00B0968414");
			if (ApduResponseUtil.isSuccess(resp)) {
				data = ApduResponseUtil.stripStatusWord(resp);
				reqWriteResetDT.setOutid(ByteUtil2.decodeBytes(data, 0, data.length, "gbk").trim());
			}
			// IC卡编号
			resp = apduCallback.transceiveAPDU("00B0961612");
			if (ApduResponseUtil.isSuccess(resp)) {
				data = ApduResponseUtil.stripStatusWord(resp);
				reqWriteResetDT.setIcno(ByteUtil2.decodeBytes(data, 0, data.length, "gbk").trim());
			}
			// 获取重置日期
			// 00B0840C04
			String apduStr = "00B0840C04";
			// Only this reset-date read is mandatory; its failure returns 2109.
			resp = apduCallback.transceiveAPDU(apduStr);
			if (ApduResponseUtil.isSuccess(resp)) {
			} else {
				networkClient.logError("BankLK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			byte[] resetdt = ApduResponseUtil.stripStatusWord(resp);// 重置日期BCD
			try {
				String agreeResetDate = HexUtil.bytesToHexString(resetdt);
				String nowResetDate = resetDate.replaceAll("-", "");
				// Prefix match: the target date with dashes removed is compared with the hex of
				// the card bytes, and a match writes nothing. An exception inside this check is
				// only logged, and the write path then runs.
				if (StringUtil.isEmpty(nowResetDate) || nowResetDate.startsWith(agreeResetDate)) {
					deleteWriteResetLog(reqWriteResetDT.getAsn(), resetDate);
					return new ResData(100, "补助冲零日期写入完成！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				networkClient.logError("ReWriteResetDT", e);
			}
			// ---------------------------------------走重置流程
			resp = apduCallback.transceiveAPDU("0084000008");
			if (!ApduResponseUtil.isSuccess(resp)) {
				String info = HexUtil.bytesToHexString(resp);
				networkClient.logError("ReWriteResetDT", "取随机数：" + info);
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			// 随机数
			reqWriteResetDT.setRandomno(ApduResponseUtil.getDataHex(resp));
		} catch (Exception e) {
			networkClient.logError("ReWriteResetDT", e);
			return new ResData(2107, "读卡失败，请重新放卡（2109）", e);
		}
		// Runs outside the card try block. A non-100 result logs both request and response and
		// passes the service's code and message through unchanged.
		ResData rd2 = networkClient.invokeService("ReWriteResetDT", reqWriteResetDT.toString());
		String msg = StringUtil.isEmpty(rd2.getMSG()) ? "写冲零日期失败！" : rd2.getMSG();
		if (rd2.getRESULT() != 100) {
			// 接口返回错误信息
			networkClient.logError("ReWriteResetDT", "发送：" + reqWriteResetDT.toString() + "\t接收：" + rd2.toString());
			result = new ResData(rd2.getRESULT(), msg);
		} else {
			try {
				JSONObject jo = JSONObject.parseObject(rd2.getBODY());
				String v = jo.getString("COMMAND");
				String apduStr = "00820004080000000000000000";
				byte[] apdus = HexUtil.hexStringToBytes(apduStr);
				byte[] ds = HexUtil.hexStringToBytes(v);
				// Copies exactly eight COMMAND bytes into the 13-byte template from offset 5,
				// which fills it to the end (5 + 8 = 13).
				ByteUtil2.copyBytes(ds, 0, apdus, 5, 8);
				resp = apduCallback.transceiveAPDU(apdus);
				if (!ApduResponseUtil.isSuccess(resp)) {
					String info = HexUtil.bytesToHexString(apdus) + "\t-外部认证：" + HexUtil.bytesToHexString(resp);
					networkClient.logError("ReWriteResetDT", info);
					result = new ResData(2109, "读卡失败，请重新放卡（2109）");
				} else {
					// The date is written as its digits appended to the write header, so dashes
					// are removed first and the digits are sent as hex, that is as BCD.
					String newResetDate = resetDate.contains("-") ? resetDate.replaceAll("-", "") : resetDate;
					apduStr = "00D6840C04" + newResetDate;// 写重置日期BCD
					resp = apduCallback.transceiveAPDU(apduStr);
					if (!ApduResponseUtil.isSuccess(resp)) {
						// A write failure also raises a notice, so the user sees it even when the
						// caller ignores this result.
						callback.showCommNotice("有一笔冲零日期写入失败！");
						String info = "发送：" + apduStr + "\t接收：" + HexUtil.bytesToHexString(resp);
						networkClient.logError("ReWriteResetDT", info);
						result = new ResData(2109, "读卡失败，请重新放卡（2109）");
					} else {
						// The pending row is removed only after the card has accepted the new
						// date.
						deleteWriteResetLog(reqWriteResetDT.getAsn(), resetDate);
						result = new ResData(100, "补助冲零日期写入完成！");
					}
				}
			} catch (Exception e) {
				networkClient.logError("ReWriteResetDT", e);
				result = new ResData(2107, "读卡失败，请重新放卡（2109）", e);
			}
		}
		return result;
	}

	/**
	 * 还款成功后重新读卡并提交记录
	 * 
	 * @param bean
	 *            :服务端返回的还款结果,
	 * @param reqLifeCardUpgradeBean
	 *            :还款时的请求,
	 * @param record
	 *            :记录,
	 * @param samCardNo
	 *            :SAM卡号,
	 */
	private void submitHKRecord(ResBankHKBean bean, long tac, ReqBankLKBean reqLifeCardUpgradeBean,
			ResReplacementBean record, String samCardNo, int notecase) {
		// Runs after a confirmed repayment. It re-reads the card and reports the post-transaction
		// state as a second BankHK call with processtype 1. Every card step here is best effort: a
		// failure is logged and leaves its field unset. The service reply is only logged, so this
		// method never changes what repayByHK returns. The request argument receives repayByHK's
		// ReqBankHKBean.
		try {
			ReqBankHKBean dbean = new ReqBankHKBean();
			try {
				apduCallback.transceiveAPDU4SelEcard();
				// 获取重置日期
				// 00B0840C04
				String apduStr = "00B0840C04";
				byte[] resp = apduCallback.transceiveAPDU(apduStr);
				if (ApduResponseUtil.isSuccess(resp)) {
					dbean.setResetdate(HexUtil.bytesToHexString(ApduResponseUtil.stripStatusWord(resp)));
				} else {
					networkClient.logError("submitBankHK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
					// When the card's reset date cannot be read, the service's RESETDT is used,
					// falling back to the plan's.
					dbean.setResetdate(StringUtil.isEmpty(bean.RESETDT) ? record.RESETDT : bean.RESETDT);
				}

				// SAM卡号转为12位十六进制
				String str = Long.toHexString(Long.parseLong(samCardNo));
				String samr = "";
				for (int i = 0; i < 12 - str.length(); i++) {
					samr += "0";
				}
				byte[] fid = HexUtil.hexStringToBytes(samr + str);
				// 补助钱包
				apduStr = "00A4000002EC12";
				resp = apduCallback.transceiveAPDU(apduStr);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("submitBankHK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
				} else {
					apduStr = "805C000204";
					resp = apduCallback.transceiveAPDU(apduStr);
					if (!ApduResponseUtil.isSuccess(resp)) {
						networkClient.logError("submitBankHK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
					}
					dbean.setSuboddfare(ByteUtil2.bytesToInt(ApduResponseUtil.stripStatusWord(resp)));
					String apdu = "0020000003000000";
					byte[] apdus = HexUtil.hexStringToBytes(apdu);
					resp = apduCallback.transceiveAPDU(apdus);
					if (!ApduResponseUtil.isSuccess(resp)) {
						networkClient.logError("submitBankHK", String.format("%s-->%s", HexUtil.bytesToHexString(apdus), HexUtil.bytesToHexString(resp)));
					} else {
						// 获取副余额追加交易次数
						byte[] optype = ByteUtil2.intToBytes(1);
						apdus = HexUtil.hexStringToBytes("805000020B0100000000000000000000");
						ByteUtil2.copyBytes(optype, 0, apdus, 6, optype.length);
						ByteUtil2.copyBytes(fid, 0, apdus, 6 + optype.length, fid.length);
						resp = apduCallback.transceiveAPDU(apdus);
						if (!ApduResponseUtil.isSuccess(resp)) {
							networkClient.logError("submitBankHK", String.format("%s-->%s", HexUtil.bytesToHexString(apdus), HexUtil.bytesToHexString(resp)));
						} else {
							byte[] buf = new byte[2];
							ByteUtil2.copyBytes(ApduResponseUtil.stripStatusWord(resp), 4, buf, 0, buf.length);
							dbean.setSubsaveopcount(ByteUtil2.readShortAt(buf, 0));
						}
						// 获取副余额支出交易次数
						optype = ByteUtil2.intToBytes(0);
						apdus = HexUtil.hexStringToBytes("805001020B0100000000000000000000");
						ByteUtil2.copyBytes(optype, 0, apdus, 6, optype.length);
						ByteUtil2.copyBytes(fid, 0, apdus, 6 + optype.length, fid.length);
						resp = apduCallback.transceiveAPDU(apdus);
						if (!ApduResponseUtil.isSuccess(resp)) {
							networkClient.logError("submitBankHK", String.format("%s-->%s", HexUtil.bytesToHexString(apdus), HexUtil.bytesToHexString(resp)));
						} else {
							byte[] resp1 = ApduResponseUtil.stripStatusWord(resp);
							byte[] buf = new byte[2];
							ByteUtil2.copyBytes(resp1, 4, buf, 0, buf.length);
							dbean.setSubopcount(ByteUtil2.readShortAt(buf, 0));
						}
					}
				}
				// 主钱包
				apduStr = "00A4000002EC11";
				resp = apduCallback.transceiveAPDU(apduStr);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("submitBankHK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
				} else {
					apduStr = "805C000204";
					resp = apduCallback.transceiveAPDU(apduStr);
					if (!ApduResponseUtil.isSuccess(resp)) {
						networkClient.logError("submitBankHK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
					} else {
						dbean.setOddfare(ByteUtil2.bytesToInt(ApduResponseUtil.stripStatusWord(resp)));
					}
					String apdu = "0020000003000000";
					byte[] apdus = HexUtil.hexStringToBytes(apdu);
					resp = apduCallback.transceiveAPDU(apdus);
					if (!ApduResponseUtil.isSuccess(resp)) {
						networkClient.logError("submitBankHK", String.format("%s-->%s", HexUtil.bytesToHexString(apdus), HexUtil.bytesToHexString(resp)));
					} else {
						// 获取主余额追加交易次数
						byte[] optype = ByteUtil2.intToBytes(1);
						apdus = HexUtil.hexStringToBytes("805000020B0100000000000000000000");
						ByteUtil2.copyBytes(optype, 0, apdus, 6, optype.length);
						ByteUtil2.copyBytes(fid, 0, apdus, 6 + optype.length, fid.length);
						resp = apduCallback.transceiveAPDU(apdus);
						if (!ApduResponseUtil.isSuccess(resp)) {
							networkClient.logError("submitBankHK", String.format("%s-->%s", HexUtil.bytesToHexString(apdus), HexUtil.bytesToHexString(resp)));
						} else {
							byte[] buf = new byte[2];
							ByteUtil2.copyBytes(ApduResponseUtil.stripStatusWord(resp), 4, buf, 0, buf.length);
							dbean.setSaveopcount(ByteUtil2.readShortAt(buf, 0));
							dbean.setMac1(0L);
						}
					}
					// 获取主余额支出交易次数
					byte[] optype = ByteUtil2.intToBytes(0);
					apdus = HexUtil.hexStringToBytes("805001020B0100000000000000000000");
					ByteUtil2.copyBytes(optype, 0, apdus, 6, optype.length);
					ByteUtil2.copyBytes(fid, 0, apdus, 6 + optype.length, fid.length);
					resp = apduCallback.transceiveAPDU(apdus);
					if (!ApduResponseUtil.isSuccess(resp)) {
						networkClient.logError("submitBankHK", String.format("%s-->%s", HexUtil.bytesToHexString(apdus), HexUtil.bytesToHexString(resp)));
					} else {
						byte[] resp1 = ApduResponseUtil.stripStatusWord(resp);
						byte[] buf = new byte[2];
						byte[] buf2 = new byte[4];
						ByteUtil2.copyBytes(resp1, 4, buf, 0, buf.length);
						ByteUtil2.copyBytes(resp1, resp1.length - 4, buf2, 0, buf2.length);
						dbean.setOpcount(ByteUtil2.readShortAt(buf, 0));
					}
				}
				// appid follows the notecase argument, which repayByHK passes from its request: 1
				// gives the subsidy id 09, anything else 04.
				if (notecase == 1) {
					// 补助钱包
					dbean.setAppid("09");
				} else {
					// 主钱包
					dbean.setAppid("04");
				}
			} catch (Exception e) {
				e.printStackTrace();
				networkClient.logError("submitBankHK", e);
			}
			// Repay amounts and OPDT come from the service reply; identity fields come from the
			// original repayment request.
			dbean.setRepayfare(bean.REPAYFARE);
			dbean.setSubrepayfare(bean.SUBREPAYFARE);
			dbean.setRand(0L);
			dbean.setSamcardno(reqLifeCardUpgradeBean.getSamcardno());
			dbean.setAsn(reqLifeCardUpgradeBean.getAsn());
			dbean.setCardsn(reqLifeCardUpgradeBean.getCardsn());
			dbean.setCustomerid(reqLifeCardUpgradeBean.getCustomerid());
			dbean.setCardno(reqLifeCardUpgradeBean.getCardno());
			dbean.setBusinesstype(record.BUSINESSTYPE == 0 ? 17 : record.BUSINESSTYPE);
			dbean.setAcccode(record.ACCCODE > 0 ? record.ACCCODE : 560);
			dbean.setNotecase(notecase);
			dbean.setSumfare(0);
			dbean.setTac(tac);
			dbean.setOpdt(bean.OPDT);
			// opfare is the absolute plan amount, not the capped or split amount sent in the
			// repayment itself.
			dbean.setOpfare(Math.abs(record.OPFARE));
			dbean.setPlanid(record.ID);
			dbean.setProcesstype(1);
			dbean.setTradecardtype(0x7F);
			dbean.setRectype("02");
			ResData rd = networkClient.invokeService("BankHK", dbean.toString());
			Log.d("submitBankHK", rd.toString());
		} catch (Exception e) {
			e.printStackTrace();
			networkClient.logError("submitBankHK", e);
		}
	}

	/**
	 * 领款成功后重新读卡并提交记录
	 * 
	 * @param info
	 *            :服务端返回的领款结果,
	 * @param reqLifeCardUpgradeBean
	 *            :领款时的请求,
	 * @param record
	 *            :记录,
	 * @param samCardNo
	 *            :SAM卡号,
	 */
	private void submitLKRecord(ResBankQCBean info, long newBal, ReqBankLKBean reqLifeCardUpgradeBean,
			ResReplacementBean record, String samCardNo) {
		// Runs after a confirmed claim. It re-reads the claimed wallet and sends a BankLK record
		// with processtype 1. Card failures are logged and leave fields unset, and the service
		// reply is only logged, so the claim result is unaffected.
		try {
			ReqBankLKBean dbean = new ReqBankLKBean();
			try {
				apduCallback.transceiveAPDU4SelEcard();
				// 获取重置日期
				// 00B0840C04
				String apduStr = "00B0840C04";
				byte[] resp = apduCallback.transceiveAPDU(apduStr);
				if (ApduResponseUtil.isSuccess(resp)) {
					dbean.setResetdate(HexUtil.bytesToHexString(ApduResponseUtil.stripStatusWord(resp)));
				} else {
					networkClient.logError("submitBankLK", String.format("%s-->%s", apduStr, HexUtil.bytesToHexString(resp)));
					dbean.setResetdate(StringUtil.isEmpty(info.RESETDT) ? record.RESETDT : info.RESETDT);
				}
				// Reselects the same wallet claimByLK used, by the same NOTECASE / BUSINESSTYPE
				// rule.
				if (record.NOTECASE == 1 || record.BUSINESSTYPE == 6) {
					// 补助钱包
					apduStr = "00A4000002EC12";
					resp = apduCallback.transceiveAPDU(apduStr);
					Log.d("补：", HexUtil.bytesToHexString(resp));
					dbean.setAppid("09");
				} else {
					// 主钱包
					apduStr = "00A4000002EC11";
					resp = apduCallback.transceiveAPDU(apduStr);
					Log.d("主：", HexUtil.bytesToHexString(resp));
					dbean.setAppid("04");
				}

				apduStr = "805C000204";
				resp = apduCallback.transceiveAPDU(apduStr);
				if (ApduResponseUtil.isSuccess(resp)) {
					dbean.setOddfare(ByteUtil2.bytesToInt(ApduResponseUtil.stripStatusWord(resp)));
				}
				// SAM卡号转为12位十六进制
				String str = Long.toHexString(Long.parseLong(samCardNo));
				String samr = "";
				for (int i = 0; i < 12 - str.length(); i++) {
					samr += "0";
				}
				byte[] fid = HexUtil.hexStringToBytes(samr + str);
				byte[] optype = ByteUtil2.intToBytes(0);
				byte[] apdu = HexUtil.hexStringToBytes("805001020B0100000000000000000000");
				ByteUtil2.copyBytes(optype, 0, apdu, 6, optype.length);
				ByteUtil2.copyBytes(fid, 0, apdu, 6 + optype.length, fid.length);
				resp = apduCallback.transceiveAPDU(apdu);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("submitBankLK", String.format("%s-->%s", HexUtil.bytesToHexString(apdu), HexUtil.bytesToHexString(resp)));
				} else {
					byte[] buf = new byte[2];
					ByteUtil2.copyBytes(ApduResponseUtil.stripStatusWord(resp), 4, buf, 0, buf.length);
					dbean.setOpcount(ByteUtil2.readShortAt(buf, 0));
				}

				apdu = HexUtil.hexStringToBytes("0020000003000000");
				resp = apduCallback.transceiveAPDU(apdu);
				if (!ApduResponseUtil.isSuccess(resp)) {
					networkClient.logError("submitBankLK", String.format("%s-->%s", HexUtil.bytesToHexString(apdu), HexUtil.bytesToHexString(resp)));
				} else {
					// The load-count query here carries 1 rather than the plan amount; only its
					// counter at offset 4 is stored.
					optype = ByteUtil2.intToBytes(1);
					dbean.setPlanid(record.ID);
					apdu = HexUtil.hexStringToBytes("805000020B0100000000000000000000");
					ByteUtil2.copyBytes(optype, 0, apdu, 6, optype.length);
					ByteUtil2.copyBytes(fid, 0, apdu, 6 + optype.length, fid.length);
					resp = apduCallback.transceiveAPDU(apdu);
					if (!ApduResponseUtil.isSuccess(resp)) {
						networkClient.logError("submitBankLK", String.format("%s-->%s", HexUtil.bytesToHexString(apdu), HexUtil.bytesToHexString(resp)));
					} else {
						byte[] buf = new byte[2];
						byte[] buf2 = new byte[4];
						ByteUtil2.copyBytes(ApduResponseUtil.stripStatusWord(resp), 4, buf, 0, buf.length);
						ByteUtil2.copyBytes(ApduResponseUtil.stripStatusWord(resp), ApduResponseUtil.stripStatusWord(resp).length - 8, buf2, 0, buf2.length);
						dbean.setSaveopcount(ByteUtil2.readShortAt(buf, 0));
					}
				}
				// rand and the identity fields are taken from the original claim request, not
				// re-read.
				dbean.setRand(reqLifeCardUpgradeBean.getRand());
			} catch (Exception e) {
				e.printStackTrace();
				networkClient.logError("submitBankLK", e);
			}
			dbean.setSamcardno(reqLifeCardUpgradeBean.getSamcardno());
			dbean.setAsn(reqLifeCardUpgradeBean.getAsn());
			dbean.setCardsn(reqLifeCardUpgradeBean.getCardsn());
			dbean.setCustomerid(reqLifeCardUpgradeBean.getCustomerid());
			dbean.setCardno(reqLifeCardUpgradeBean.getCardno());
			dbean.setBusinesstype(record.BUSINESSTYPE == 0 ? 17 : record.BUSINESSTYPE);
			dbean.setAcccode(record.ACCCODE > 0 ? record.ACCCODE : 560);
			dbean.setNotecase(record.NOTECASE);
			dbean.setSumfare(0);
			dbean.setTac(newBal);
			dbean.setOpdt(info.OPDT);
			dbean.setOpfare(reqLifeCardUpgradeBean.getOpfare());
			// PLANID from the service replaces the record.ID set above when the card steps reached
			// that point.
			dbean.setPlanid(info.PLANID);
			dbean.setProcesstype(1);
			dbean.setTradecardtype(0x7F);
			dbean.setRectype("02");
			ResData rd = networkClient.invokeService("BankLK", dbean.toString());
			Log.d("submitBankLK", rd.toString());
		} catch (Exception e) {
			e.printStackTrace();
			networkClient.logError("submitBankLK", e);
		}
	}

	/**
	 * Records a confirmed claim in both cardInfo and replacements.
	 */
	private void logReplay(ResReplacementBean bean) {
		cardInfo.addChild(bean);
		replacements.add(bean);
	}

	/**
	 * Refreshes cardInfo after the plan loop with identity, both wallet balances and the GBK IC
	 * number. Nothing is filled unless the e-card selection returns 100, each read is optional,
	 * and errors are logged, never returned.
	 */
	private void readCardInfo() {
		try {
			ResData rd = apduCallback.transceiveAPDU4SelEcard();
			if (rd.getRESULT() == 100) {
				// 获取ASN
				String apduStr = "00B0950A0A";
				byte[] bytes = apduCallback.transceiveAPDU(apduStr);
				if (ApduResponseUtil.isSuccess(bytes)) {
					cardInfo.setAsn(ApduResponseUtil.getDataHexSkipHeader(bytes));
				}
				// 获取外部编号
				bytes = apduCallback.transceiveAPDU("00B0968414");
				if (ApduResponseUtil.isSuccess(bytes)) {
					byte[] buf = ApduResponseUtil.stripStatusWord(bytes);
					cardInfo.setOutId(ByteUtil2.decodeBytes(buf, 0, buf.length, "UTF-8").trim());
				}
				// 获取顾客编号
				apduStr = "00B0820109";
				bytes = apduCallback.transceiveAPDU(apduStr);
				if (ApduResponseUtil.isSuccess(bytes)) {
					byte[] buf = new byte[3];
					byte[] buf2 = new byte[4];
					byte[] buf3 = new byte[1];
					ByteUtil2.copyBytes(bytes, 0, buf, 0, buf.length);
					ByteUtil2.copyBytes(bytes, buf.length, buf2, 0, buf2.length);
					ByteUtil2.copyBytes(bytes, 8, buf3, 0, buf3.length);
					long customerid = Long.valueOf(HexUtil.bytesToHexString(buf), 16);
					long cardno = Long.valueOf(HexUtil.bytesToHexString(buf2), 16);
					cardInfo.setCardSn(buf3[0] & 0xff);
					cardInfo.setCardNo(cardno);
					cardInfo.setCustomerId(customerid);
				}
				// Selects and reads each wallet in turn, so a failed main-wallet read does not
				// block the subsidy read.
				apduStr = "00A4000002EC11";
				bytes = apduCallback.transceiveAPDU(apduStr);
				if (ApduResponseUtil.isSuccess(bytes)) {
					apduStr = "805C000204";
					bytes = apduCallback.transceiveAPDU(apduStr);
					if (ApduResponseUtil.isSuccess(bytes)) {
						cardInfo.setOddfare(ByteUtil2.bytesToInt(ApduResponseUtil.stripStatusWord(bytes)));
					}
				}
				apduStr = "00A4000002EC12";
				bytes = apduCallback.transceiveAPDU(apduStr);
				if (ApduResponseUtil.isSuccess(bytes)) {
					apduStr = "805C000204";
					bytes = apduCallback.transceiveAPDU(apduStr);
					if (ApduResponseUtil.isSuccess(bytes)) {
						cardInfo.setSubOddfare(ByteUtil2.bytesToInt(ApduResponseUtil.stripStatusWord(bytes)));
					}
				}
				// 获取IC卡编号
				bytes = apduCallback.transceiveAPDU("00B0961612");
				if (ApduResponseUtil.isSuccess(bytes)) {
					byte[] buf = ApduResponseUtil.stripStatusWord(bytes);
					cardInfo.setIcno(ByteUtil2.decodeBytes(buf, 0, buf.length, "gbk").trim());
				}

				cardInfo.setCardType("2");
				// The uid field receives logPrefix.
				cardInfo.setUid(logPrefix);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			networkClient.logError("getCardInfo4WanXiao", e);
		} catch (Exception e) {
			e.printStackTrace();
			networkClient.logError("getCardInfo4WanXiao", e);
		}
	}

	/**
	 * For example, after two confirmed claims the default text becomes "正在领款，不要移动卡片哦，已完成2笔".
	 */
	private void updateClaimProgress() {
		if (replacements.size() > 0) {
			callback.updateProgress(String.format(Locale.CHINA, "%s，已完成%d笔",
					(StringUtil.isEmpty(progressMessage) ? "正在领款，不要移动卡片哦" : progressMessage), replacements.size()),progressFinished);
		} else {
			callback.updateProgress((StringUtil.isEmpty(progressMessage) ? "正在领款，不要移动卡片哦" : progressMessage),progressFinished);
		}
	}

	/**
	 * Counts replacements as claim progress does, since only claims are added there; finished is
	 * always false.
	 */
	private void updateRepayProgress() {
		if (replacements.size() > 0) {
			callback.updateProgress(
					String.format(Locale.CHINA, "%s，已完成%d笔", "正在还款，不要移动卡片哦", replacements.size()),false);
		} else {
			callback.updateProgress("正在还款，不要移动卡片哦",false);
		}
	}

	/**
	 * Asks GetSamNO for the terminal's SAM number. On 100, BODY is replaced by the SAMCARDNO
	 * string, or the result becomes 10003 when the JSON is unparsable or lacks that key. Other
	 * results keep their code and gain a default message only when theirs is empty.
	 */
	private ResData querySamNo() {
		updateClaimProgress();
		ResData rd = networkClient.invokeService("GetSamNO", null);
		JSONObject jo = null;
		if (rd.getRESULT() == 100) {
			try {
				jo = JSONObject.parseObject(rd.getBODY());
			} catch (Exception e) {
				e.printStackTrace();
			}
			String samcardno = null;
			if (jo == null || !jo.containsKey("SAMCARDNO")) {
				rd.setRESULT(10003);
				rd.setMSG("查询终端机编号失败，请稍后再试...！");
			} else {
				samcardno = jo.getString("SAMCARDNO");
				rd.setBODY(samcardno);
			}
		} else if (StringUtil.isEmpty(rd.getMSG())) {
			rd.setMSG("查询终端机编号失败，请稍后再试...！");
		}
		return rd;
	}

	/**
	 * Returns the field itself, so callers see later additions during a run.
	 */
	public List<ResReplacementBean> getReplacements() {
		return replacements;
	}

	/**
	 * 写冲零日期的日志
	 * 
	 * @param asn
	 * @param resetdt
	 */
	protected void saveWriteResetLog(String asn, String resetdt) {
		// Stores one pending reset-date row keyed by logPrefix plus asn, with the date as content.
		// db.exists is called with asn and resetdt before the insert. Only SQLiteException is
		// caught, and the database is closed whenever it was created.
		LogDatabase db = null;
		try {
			db = new LogDatabase(context);
			db.open();
			SysLog log = new SysLog();
			if (StringUtil.isNotEmpty(logPrefix)) {
				log.setAsn(logPrefix.concat(asn));
			} else {
				log.setAsn(asn);
			}
			log.setContent(resetdt);
			if (!db.exists(asn, resetdt)) {// 不存在
				db.insert(log);
			}
		} catch (SQLiteException e1) {
			e1.printStackTrace();
			Log.e("saveWriteResetDTLog\t-", e1 == null ? "" : e1.getMessage(), e1);
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * Takes effect at the next check: before the next plan, or before the next service call.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public BelvaZaLKInfoBean getCardInfo() {
		return cardInfo;
	}

	/**
	 * 删除冲零日期的日志
	 * 
	 * @param asn
	 * @param resetdt
	 */
	protected void deleteWriteResetLog(String asn, String resetdt) {
		// Deletes by the same key saveWriteResetLog stores: logPrefix plus asn when the prefix is
		// non-empty, the bare asn otherwise.
		LogDatabase db = null;
		try {
			db = new LogDatabase(context);
			db.open();
			if (StringUtil.isNotEmpty(logPrefix)) {
				db.delete(logPrefix.concat(asn), resetdt);
			} else {
				db.delete(asn, resetdt);
			}
		} catch (SQLiteException e1) {
			e1.printStackTrace();
			Log.e("delWriteResetDTLog\t-", e1 == null ? "" : e1.getMessage(), e1);
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * @param debug
	 *            the debug to set
	 */
	public void setNetworkDebug(boolean debug) {
		if (networkClient != null) {
			networkClient.setDebugEnabled(debug);
		}
	}

	/**
	 * Entry point. The secure-element connection is closed in finally on every path, including
	 * early returns and exceptions.
	 */
	public ResData runBankTask() {
		ResData rd1, rd2;
		long startTm = System.currentTimeMillis();
		int c = 0;
		String msg;
		try {
			// 选中Root
			rd1 = apduCallback.transceiveAPDU4SelRoot();
			if (rd1.getRESULT() != 100) {
				return rd1;
			}
			if (!logReplay) {
				rd2 = querySamNo();
				if (rd2.getRESULT() == 100) {
					String samcardno = rd2.getBODY();
					// 获取外部编号
					String apduStr = "00B0968414";
					// The external number read here is only used to tag the uploaded attempt log.
					byte[] bytes = apduCallback.transceiveAPDU(apduStr);
					if (ApduResponseUtil.isSuccess(bytes)) {
						byte[] buf = ApduResponseUtil.stripStatusWord(bytes);
						String outid = ByteUtil2.decodeBytes(buf, 0, buf.length, "UTF-8").trim();
						List<DrawMoneyVo> fromMap = new ArrayList<>();
						rd2 = null;
						// Plans run in order and stop at the first failure, which cardInfo records
						// as a failed child; earlier successes stay applied to the card. Each
						// attempt, whether it succeeds or fails, adds a DrawMoneyVo with its own
						// duration.
						for (int i = 0; i < pendingBeans.size(); i++) {
							ResReplacementBean bankBean = pendingBeans.get(i);
							if (cancelled) {
								rd2 = new ResData(10006, "操作已取消！");
								break;
							}
							long startTime = System.currentTimeMillis();
							// A negative OPFARE is a repayment of its absolute value, anything
							// else a claim; for example -300 repays 300 fen. Only the first plan
							// skips the e-card reselect, because the root was just selected.
							if (bankBean.OPFARE < 0) {
								if (i == 0) {
									rd2 = repayByHK(false, bankBean, -bankBean.OPFARE, samcardno, 0, 0, 0);
								} else {
									rd2 = repayByHK(true, bankBean, -bankBean.OPFARE, samcardno, 0, 0, 0);
								}
							} else {
								if (i == 0) {
									rd2 = claimByLK(false, bankBean, samcardno);
								} else {
									rd2 = claimByLK(true, bankBean, samcardno);
								}
							}
							int resultCode = rd2.getRESULT();
							if (resultCode != 100) {
								cardInfo.addChild4Fail(bankBean);
								// The logged reason prefers the exception message, such as the
								// APDU and response hex, over the user-facing text.
								fromMap.add(new DrawMoneyVo(bankBean.OPFARE, System.currentTimeMillis(), false,
										StringUtil.isEmpty(rd2.getExceptionMessage()) ? rd2.getMSG()
												: rd2.getExceptionMessage(),
										System.currentTimeMillis() - startTime));
								break;
							} else {
								fromMap.add(new DrawMoneyVo(bankBean.OPFARE, System.currentTimeMillis(), true, "",
										System.currentTimeMillis() - startTime));
								// Subsidy plans get an immediate reset-date write with a fresh
								// card selection; its result is not checked here.
								if (bankBean.NOTECASE == 1 || bankBean.BUSINESSTYPE == 6) {// 补助钱包,需要冲零
									writeResetDate(true, null, bankBean.RESETDT);
								}
							}
						}
						// The card summary and the upload run after the loop whether it ended by
						// success, failure or cancel.
						readCardInfo();
						if (fromMap.size() > 0) {
							networkClient.uploadDrawMoneyLog(outid, "CPU卡", System.currentTimeMillis() - startTm, fromMap);
						}
						// Returns the last plan's result, or 10006 when the loop stopped on a
						// cancel.
						return rd2;
					} else {
						return new ResData(2109, "读卡失败，请重新放卡（2109）");
					}
				} else {
					return rd2;
				}
			} else {// 日志重放
				// Replay: each log's content is the target date. With a single log, its failure is
				// returned as is; with more, failures are counted. For example three logs with two
				// failures give -9 and "有2条补助冲零日期写入失败！".
				for (SysLog log : pendingLogs) {
					rd2 = writeResetDate(false, rd1.getBODY(), log.getContent());
					if (rd2.RESULT != 100) {
						if (pendingLogs.size() == 1) {
							return rd2;
						} else {
							c++;
						}
					}
				}
				if (c > 0) {
					msg = String.format("有%d条补助冲零日期写入失败！", c);
					return new ResData(-9, msg);
				} else
					return new ResData(100, "补助冲零日期写入完成！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			networkClient.logError("doFZinfoLK", e);
			return new ResData(2107, "读卡失败，请重新放卡（2109）", e);
		} finally {
			apduCallback.closeSEConnection();
		}
	}

	/**
	 * The key is handed to the client through its setEcode.
	 */
	public void setSessionKey(String sessionKey) {
		if (networkClient != null)
			networkClient.setEcode(sessionKey);
	}

	public void setProgressFinished(boolean finished) {
		progressFinished = finished;
	}

	public void setProgressMessage(String message) {
		this.progressMessage = message;
	}

}
