/*
 * Claims pending payouts onto a contactless card over NFC, or writes stored reset dates, depending
 * on which constructor built the task. In plan mode, doWork selects the applet, fetches a terminal
 * number from the server, and calls recharge for plan 0. Each recharge round reads card
 * identifiers, initialises a recharge on the card, and sends the card data to the server's BankLK
 * call. It then writes the returned OPDT and MAC2 to the card, confirms through recordRecharge and
 * recurses to the next plan. In log mode, reset dates kept in the local SysLog table are written
 * through writeResetDate. Business type 6 plans save their reset date before charging and delete
 * it once it has been written.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.task;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.ble.db.SysLogDao;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes.ApduUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes.BytesUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes.Hex2;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.HttpClientHelper;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req.ReqBankLKBean;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req.ReqWriteResetDT;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.ResBankQCBean;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.SysLog;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.callback.BaseNfcTask;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.callback.TaskCallback2;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReplacementSubmitTask extends BaseNfcTask {
    private Context context2;
    private HttpClientHelper serverApi;
    private TaskCallback2 callback;
    /**
     * Set only by the log-mode constructor; doWork uses it to choose between replaying logs and
     * charging plans.
     */
    private boolean fromLogs = false;
    private List<SysLog> logs;
    /**
     * Filled only by the plan-mode constructor and stays null in log mode; recharge indexes it
     * from 0 upward, one plan per round.
     */
    private List<ResReplacementBean> plans;
    /**
     * Plans whose card write succeeded, in order. showProgress uses its size as the completed
     * count, and doWork runs fillCardInfo only when it is non-empty.
     */
    private List<ResReplacementBean> replacements;
    private BelvaZaLKInfoBean cardInfo;
    /**
     * Supplier string, prepended to the ASN to key local log rows and stored as the card info uid.
     */
    private String prefix;

    /**
     * Log-mode constructor: each SysLog's content is a reset date to write. plans stays null,
     * which is fine because fromLogs routes doWork away from recharge.
     */
    public ReplacementSubmitTask(Context ctx, String supplier, String phone, String ecardNetworkUrl,
                                 String sid, TaskCallback2 callback, List<SysLog> idList) {
        super(ctx);
        context2 = ctx;
        this.prefix = supplier;
        serverApi = new HttpClientHelper(ctx, phone, ecardNetworkUrl, sid);
        this.logs = idList;
        this.callback = callback;
        this.fromLogs = true;
        this.replacements = new ArrayList<>();
        cardInfo = new BelvaZaLKInfoBean();
    }

    /**
     * Plan-mode constructor: copies the given list into a new one, so later changes to the
     * caller's list don't affect this task; the argument must not be null.
     */
    public ReplacementSubmitTask(Context context2, String supplier, String phone, String ecardNetworkUrl,
                                 String sid, List<ResReplacementBean> plans, TaskCallback2 callback) {
        super(context2);
        this.context2 = context2;
        this.prefix = supplier;
        this.serverApi = new HttpClientHelper(context2, phone, ecardNetworkUrl, sid);
        this.plans = new ArrayList<>();
        for (int i = 0; i < plans.size(); i++) {
            ResReplacementBean bean = plans.get(i);
            if (bean.ID != -2) {//跳过ID为-2的计划
                this.plans.add(bean);
            }
        }
        this.callback = callback;
        this.replacements = new ArrayList<>();
        cardInfo = new BelvaZaLKInfoBean();
    }

    /**
     * Returns 100 on success and a negative or server code otherwise. The finally block
     * disconnects on every path, including the early returns.
     */
    @Override
    protected ResData doWork(Integer... params) {
        ResData result;
        try {
            if (!fromLogs)
                setMessage("领款不成功，请将卡片放置在手机背后重试");
            // In log mode, the applet selection's BODY is reused as the fid for every log write.
            ResData appletResult = selectApplet();
            if (appletResult.getRESULT() != 100) {
                return appletResult;
            }
            if (!fromLogs) {
                result = querySamNo();
                if (result.getRESULT() != 100) {
                    return result;
                }

                // Charging starts at plan 0, and recharge recurses through the rest. With an empty
                // plan list, plans.get(0) throws inside recharge's try, and the generic
                // card-failure result comes back.
                result = recharge(0, result.getBODY());
                // Card details are re-read only after at least one charge, so cardInfo carries the
                // balances after the payout.
                if (replacements.size() > 0) {
                    fillCardInfo();
                }

                return result;
            } else {
                // With a single log, its failure result is returned as is. With several, every log
                // is still attempted and failures are counted; for example, 3 logs with 1 failure
                // give -9 and "有1条…".
                int errorCnt = 0;
                for (SysLog log : logs) {
                    result = writeResetDate(false,
                            appletResult.getBODY(), log.getContent());
                    if (result.RESULT != 100) {
                        if (logs.size() == 1) {
                            return result;
                        } else {
                            errorCnt++;
                        }
                    }
                }
                if (errorCnt > 0) {
                    return new ResData(-9, String.format("有%d条补助冲零日期写入失败！", errorCnt));
                }
                return new ResData(100, "补助冲零日期写入完成！");
            }
        } catch (Exception e) {
            // Any unexpected exception becomes -2 with a prompt to put the card back.
            e.printStackTrace();
            serverApi.logError("submitBankQC", e);
            result = new ResData(-2, "未读取到信息，请将卡片放置在手机背后");
        } finally {
            disconnect();
        }
        return result;
    }


    /**
     * Charges plans.get(index) and, on success, calls itself for index + 1. The returned result is
     * that of the last round run, so a later failure hides earlier successes, which stay listed in
     * replacements.
     */
    private synchronized ResData recharge(int index, String samNo) {
        showProgress();
        ReqBankLKBean req = new ReqBankLKBean();
        ResData result;
        try {
            // Later rounds select the card file again, because the previous round's recordRecharge
            // left a wallet application selected and the identity reads below need the card file.
            if (index > 0) {
                result = checkCardFile();//选择应用
                if (result.getRESULT() != 100)
                    return result;
            }

            // Every read in this method must succeed, or the round ends with -2, unlike the
            // best-effort reads in writeResetDate and fillCardInfo.
            byte[] bs = transceiveHex("00B0950A0A");
            if (!ApduUtil.isSuccessStatus(bs)) {
                return new ResData(-2, "领款不成功，请将卡片放置在手机背后重试");
            }
            String ASN = ApduUtil.getDataHexPayload(bs);
            req.setAsn(ASN);//asn

            byte[] buff = transceiveHex("00B0968414");
            if (!ApduUtil.isSuccessStatus(buff)) {
                return new ResData(-2, "领款不成功，请将卡片放置在手机背后重试");
            }
            buff = ApduUtil.stripStatusWord(buff);
            String OUTID = BytesUtil.readString(buff, 0, buff.length, "UTF-8").trim();
            req.setOutid(OUTID);//学工号

            bs = transceiveHex("00B0820109");
            if (!ApduUtil.isSuccessStatus(bs)) {
                return new ResData(-2, "领款不成功，请将卡片放置在手机背后重试");
            }
            // Slices the record: bytes 0–2 are the customer id, 3–6 the card number and byte 8 the
            // serial, while byte 7 is skipped. The offsets stay below the trailing status word.
            byte[] tmp1 = new byte[3];
            byte[] tmp2 = new byte[4];
            byte[] tmp3 = new byte[1];
            BytesUtil.copyBytes(bs, 0, tmp1, 0, tmp1.length);
            BytesUtil.copyBytes(bs, tmp1.length, tmp2, 0, tmp2.length);
            BytesUtil.copyBytes(bs, 8, tmp3, 0, tmp3.length);
            // Parsed as unsigned hex, so bytes 00 01 2C give 300.
            long customerid = Long.valueOf(Hex2.encodeHexString(tmp1), 16);//客户ID 学号
            long cardno = Long.valueOf(Hex2.encodeHexString(tmp2), 16);//卡号（钱包号）
            // Masking keeps the serial unsigned, so byte 0xFF gives 255 and not -1.
            int cardsn = tmp3[0] & 0xFF;//卡序列号 1～255 ==>1～255
            req.setCardsn(cardsn);
            req.setCardno(cardno);
            req.setCustomerid(customerid);

            ResReplacementBean plan = plans.get(index);

            // An ACCCODE of 0 or below falls back to 560.
            req.setAcccode(plan.ACCCODE > 0 ? plan.ACCCODE : 560);//账户类型/账号标识
            // For business type 6, the reset date is stored locally before any charge. If the
            // session fails later, log mode can still write it.
            if (plan != null && plan.BUSINESSTYPE == 6)
                saveWriteResetLog(req.getAsn(), plan.RESETDT);
            // A BUSINESSTYPE of 0 means the default 17.
            req.setBusinesstype(plan.BUSINESSTYPE == 0 ? 17 : plan.BUSINESSTYPE);
            req.setNotecase(plan.NOTECASE);
            // NOTECASE 0 selects the main wallet with appid 04, and any other value selects the
            // subsidy wallet with 09. The selection response is only logged, not checked.
            if (plan.NOTECASE == 0) {
                Log.d("5、选主钱包应用：", Hex2.encodeHexString(transceiveHex("00A4000002EC11")));//选钱包
                req.setAppid("04");
            } else {
                Log.d("6、选补助钱包应用：", Hex2.encodeHexString(
                        transceiveHex("00A4000002EC12")));//选副钱包
                req.setAppid("09");
            }
            bs = transceiveHex("805C000204");
            Log.d("7.1、读钱包余额：", Hex2.encodeHexString(bs));//读钱包余额
            if (!ApduUtil.isSuccessStatus(bs)) {
                return new ResData(-2, "领款不成功，请将卡片放置在手机背后重试");
            }
            // The balance is the data bytes read as one unsigned hex number; for example, 00 00 27
            // 10 gives 10000.
            long oddfare = Long.valueOf(Hex2.encodeHexString(ApduUtil.stripStatusWord(bs)),
                    16);//读余额
            req.setOddfare(oddfare);

            // 消费初始化：金额 + 终端机编号（6字节，不足左补零）

            byte[] price = BytesUtil.intToBytes(0);
            // samNo is a decimal string turned into hex and left-padded to 12 hex digits (6
            // bytes). For example, "123456" gives "1e240", then "00000001e240". A non-numeric
            // samNo throws NumberFormatException, which the catch below maps to the format error.
            String snr = Long.toHexString(Long.parseLong(samNo));
            String zo = "";
            for (int i = 0; i < 12 - snr.length(); i++) {
                zo += "0";
            }
            byte[] tid = Hex2.decodeHex(zo + snr);
            // Template layout: a 4-byte amount at offset 6 and the 6-byte terminal id at offset
            // 10. This first init uses amount 0 only to learn the operation count.
            String apdu = "805001020B0100000000000000000000";
            byte[] initApdu = Hex2.decodeHex(apdu);
            BytesUtil.copyBytes(price, 0, initApdu, 6, price.length);
            BytesUtil.copyBytes(tid, 0, initApdu, price.length + 6, tid.length);
            bs = transceive(initApdu);
            Log.d("BankLK", "消费初始化"
                    + Hex2.encodeHexString(initApdu)
                    + "-->" + Hex2.encodeHexString(bs));
            // A failed status here isn't fatal; opcount is then simply left unset in the request.
            if (ApduUtil.isSuccessStatus(bs)) {
                byte[] opCount = new byte[2];
                BytesUtil.copyBytes(ApduUtil.stripStatusWord(bs), 4, opCount, 0, opCount.length);
                req.setOpcount(Integer.valueOf(Hex2.encodeHexString(opCount), 16));
            }

            //PIN验证
            bs = transceive(Hex2.decodeHex("0020000003000000"));
            Log.d("验证：", Hex2.encodeHexString(bs));//PIN验证 成功9000
            // A failed PIN check ends the round before any amount is involved.
            if (!ApduUtil.isSuccessStatus(bs))
                return new ResData(-2, "领款不成功，请将卡片放置在手机背后重试");

            // OPFARE is in cents; the messages below divide it by 100 for yuan.
            price = BytesUtil.intToBytes(plan.OPFARE);
            req.setPlanid(plan.ID);
            req.setOpfare(plan.OPFARE);

            //充值初始化：金额 + 终端机编号

            String init = "805000020B0100000000000000000000";
            // Same layout as the first init, now carrying the plan's amount.
            byte[] initBank = Hex2.decodeHex(init);
            BytesUtil.copyBytes(price, 0, initBank, 6, price.length);
            BytesUtil.copyBytes(tid, 0, initBank, price.length + 6, tid.length);
            bs = transceive(initBank);
            Log.d("BankLK", "充值初始化"
                    + Hex2.encodeHexString(initBank)
                    + "-->" + Hex2.encodeHexString(bs));
            if (!ApduUtil.isSuccessStatus(bs))
            {
                // The raw exchange is uploaded so a failed recharge init can be traced on the
                // server.
                serverApi.uploadLog("submitBankQC", String.format("%s-->%s",
                        Hex2.encodeHexString(initBank), Hex2.encodeHexString(bs)));
                return new ResData(-2, "领款不成功，请将卡片放置在手机背后重试");
            }
            byte[] opCount2 = new byte[2];
            byte[] sam = new byte[4];
            byte[] mac = new byte[4];
            // From the response data: bytes 4–5 become saveopcount, the 4 bytes ending 8 from the
            // end become rand, and the last 4 bytes become mac1.
            BytesUtil.copyBytes(ApduUtil.stripStatusWord(bs), 4, opCount2, 0, opCount2.length);
            BytesUtil.copyBytes(ApduUtil.stripStatusWord(bs),
                    ApduUtil.stripStatusWord(bs).length - 8, sam, 0, sam.length);
            BytesUtil.copyBytes(ApduUtil.stripStatusWord(bs),
                    ApduUtil.stripStatusWord(bs).length - 4, mac, 0, mac.length);
            req.setSaveopcount(BytesUtil.readShort(opCount2, 0));
            req.setRand(Long.valueOf(Hex2.encodeHexString(sam), 16));
            req.setMac1(Long.valueOf(Hex2.encodeHexString(mac), 16));
            req.setSamcardno(samNo);
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
            serverApi.logError("submitBankQC", nfe);
            return new ResData(-2, "卡数据格式化失败，请稍后再试...");
        } catch (Exception e) {
            e.printStackTrace();
            serverApi.logError("submitBankQC", e);
            return new ResData(-2, "卡操作失败，请稍后再试...");
        }
        // These fields are set only after every card step above has succeeded.
        req.setSumfare(0);
        req.setTradecardtype(0x7F);//0x7F 读取卡类型
        req.setRectype("02");

        // Checked before the network call, so no server transaction starts once the task has been
        // cancelled.
        if (isSuppressed())
            return new ResData(10006, "操作已取消！");
        ResData res = serverApi.transfer("BankLK", req.toString());
        // 100 and 101 go on to the card write. 10003 and 10001 become -7 and -6. Anything else
        // becomes -8, using the server's message when there is one.
        switch (res.getRESULT()) {
            case 100:
            case 101: {
                ResReplacementBean plan = plans.get(index);

                try {
                    // OPDT arrives as hex. MAC2 arrives as a decimal string and is converted to
                    // hex bytes; for example, "305419896" gives "12345678", which is 4 bytes. MAC2
                    // is placed directly after OPDT, starting at offset 5 + OPDT.length.
                    ResBankQCBean bean = JSONObject.parseObject(res.getBODY(), ResBankQCBean.class);
                /*3、补助写入： 8052 00 00 0B (OPDT) (MAC2) →9000
                “补助写入”操作时间	OPDT	4B  取自返回交易明细信息的 操作时间
                MAC2	4B  取自响应帧*/
                    byte[] cmd = Hex2.decodeHex("805200000B0000000000000000000000");
                    byte[] OPDT = BytesUtil.hexStringToBytes(bean.getOPDT());
                    byte[] MAC2 = BytesUtil.hexStringToBytes(Long.toHexString(Long.parseLong(bean.getMAC2())));
                    BytesUtil.copyBytes(OPDT, 0, cmd, 5, OPDT.length);
                    BytesUtil.copyBytes(MAC2, 0, cmd, OPDT.length + 5, MAC2.length);
                    byte[] bs = transceive(cmd);
                    String cmdStr = Hex2.encodeHexString(cmd);
                    String resStr = Hex2.encodeHexString(bs);
                    Log.d("BankLK", "充值" + cmdStr + "-->" + resStr);
                    if (ApduUtil.isSuccessStatus(bs)) {
                        // The plan is recorded before confirming, so the next round's progress
                        // count includes it even if the confirmation fails.
                        addResult(plan);
                        res.getRESULT();
                        // The write response's data, read as a hex number, is passed on as the TAC
                        // for the confirmation request.
                        recordRecharge(bean, Long.valueOf(Hex2.encodeHexString(ApduUtil.stripStatusWord(bs)), 16),
                                req, index);
                        // The success text goes through onError, which the callback uses here as
                        // its message channel.
                        callback.onError(String.format("%s\t%.2f元领款成功！",
                                plan.NOTECASE == 0 ? "主钱包" : "补助钱包",
                                plan.OPFARE / 100f));
                        // Recursion stops on cancellation or after the last plan; its depth equals
                        // the number of plans charged.
                        if (!isSuppressed() && plans.size() > index + 1) {
                            result = recharge(index + 1, samNo);
                        } else {
                            result = new ResData(100, "成功！");
                        }
                    } else {
                        serverApi.uploadLog("submitBankQC", String.format("%s-->%s", cmdStr, resStr));
                        // The message names the wallet and the amount; for example, OPFARE 1050
                        // shows as 10.50元.
                        result = new ResData(-2, String.format("%s\t%.2f元领款失败了，请重试...",
                                plan.NOTECASE == 0 ? "主钱包" : "补助钱包",
                                plan.OPFARE / 100f));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    serverApi.logError("submitBankQC", e);
                    result = new ResData(-9,
                            StringUtil.isNotEmpty(res.getMSG()) ? res.getMSG() : "领款失败了，请重试...");
                }
                break;
            }
            case 10003:
                result = new ResData(-7, "抱歉，服务器开小差了~");
                break;
            case 10001:
                result = new ResData(-6, "没有检测到可用网络，请检查网络是否开启！");
                break;
            default:
                result = new ResData(-8,
                        StringUtil.isNotEmpty(res.getMSG()) ? res.getMSG() : "领款失败了，请重试...");
                break;
        }
        return result;
    }

    /**
     * Writes one reset date to the card. Log mode passes selectApplet2 false with the applet's
     * fid. recordRecharge passes true, which re-selects the card file and takes the fid from that
     * selection. The ASN, OUTID and ICNO reads are optional; only the random number must be read.
     * The server answers with an authentication command, and the card must accept it before the
     * date is written.
     */
    private synchronized ResData writeResetDate(boolean selectApplet2, String fid, String resetDate) {
        ResData result;
        ReqWriteResetDT req = new ReqWriteResetDT();
        req.setResetdt(resetDate);
        req.setStep(-9999);
        req.setKeyattrdata(" ");
        req.setKeytype("02");
        try {
            if (selectApplet2) {
                result = checkCardFile();//选择应用
                if (result.getRESULT() != 100)
                    return result;
                req.setFid(result.getBODY());
            } else {
                this.callback.onStatus("正在补助冲零，不要退出哦");
                req.setFid(fid);
            }

            byte[] bs = transceiveHex("00B0950A0A");
            if (ApduUtil.isSuccessStatus(bs)) {
                String ASN = ApduUtil.getDataHexPayload(bs);
                req.setAsn(ASN);//asn
            }

            bs = transceiveHex("00B0968414");
            Log.d("学工号：", Hex2.encodeHexString(bs));
            if (ApduUtil.isSuccessStatus(bs)) {
                byte[] buff = ApduUtil.stripStatusWord(bs);
                String OUTID = BytesUtil.readString(buff, 0, buff.length, "gbk").trim();
                req.setOutid(OUTID);//学工号
            }

            bs = transceiveHex("00B0961612");
            if (ApduUtil.isSuccessStatus(bs)) {
                byte[] buff = ApduUtil.stripStatusWord(bs);
                String ICNO = BytesUtil.readString(buff, 0, buff.length, "gbk").trim();
                req.setIcno(ICNO);
            }

            bs = transceiveHex("0084000008");
            if (!ApduUtil.isSuccessStatus(bs)) {
                String rs = Hex2.encodeHexString(bs);
                serverApi.uploadLog("ReWriteResetDT", "取随机数：" + rs);
                return new ResData(-2, "未读取到信息，请将卡片放置在手机背后");
            }
            // The random number goes to the server, which uses it to build the COMMAND returned
            // below.
            req.setRandomno(ApduUtil.getDataHexString(bs));//随机数
        } catch (Exception e) {
            serverApi.logError("ReWriteResetDT", e);
            return new ResData(-2, "未读取到信息，请将卡片放置在手机背后");
        }
        ResData res = serverApi.transfer("ReWriteResetDT", req.toString());
        String msg = StringUtil.isEmpty(res.getMSG()) ?
                "写冲零日期失败！" : res.getMSG();
        if (res.getRESULT() == 100) {
            try {
                JSONObject json = JSONObject.parseObject(res.getBODY());
                String command = json.getString("COMMAND");

                byte[] cmd = Hex2.decodeHex("00820004080000000000000000");
                byte[] ext_authen_command = Hex2.decodeHex(command);
                // Exactly 8 bytes of COMMAND are copied at offset 5. A shorter command throws, and
                // the catch turns that into -9.
                BytesUtil.copyBytes(ext_authen_command, 0, cmd, 5, 8);
                byte[] bs = transceive(cmd);
                String cmdHex = Hex2.encodeHexString(cmd);
                String resHex = Hex2.encodeHexString(bs);
                if (!ApduUtil.isSuccessStatus(bs)
                ) {
                    serverApi.uploadLog("ReWriteResetDT", cmdHex + "\t-外部认证：" + resHex);
                    return new ResData(-2, "卡认证失败，请稍后再试...");
                }

                // resetDate is inserted verbatim as hex data, so it must be a hex string of the
                // length the fixed header declares.
                String apduStr = String.format("00D6840C04%s", resetDate);
                bs = transceiveHex(apduStr);
                String apduRes = Hex2.encodeHexString(bs);
                if (ApduUtil.isSuccessStatus(bs)) {
                    // The matching local row is removed so log mode won't write this date again.
                    // The key uses the ASN read above.
                    deleteWriteResetLog(req.getAsn(), resetDate);
                    return new ResData(100, "补助冲零日期写入完成！");
                } else {
                    callback.onError("有一笔冲零日期写入失败！");
                    serverApi.uploadLog("ReWriteResetDT", "发送：" + apduStr + "\t接收：" + apduRes);
                    return new ResData(-2, "补助冲零日期写入失败，请稍后再试...");
                }
            } catch (Exception e) {
                serverApi.logError("ReWriteResetDT", e);
                return new ResData(-9, "网络数据异常，请稍后重试！");
            }
        } else {
            serverApi.uploadLog("ReWriteResetDT", "发送：" + req.toString() + "\t接收：" + res.toString());
            return new ResData(res.getRESULT(), msg);
        }
    }

    /**
     * Sends a second BankLK request with processtype 1 to confirm a completed charge. It carries
     * the TAC, OPDT and the operation count plus one. The balance and random-number reads are
     * best-effort; on failure, their fields stay unset. The server reply is only logged and never
     * changes the round's result.
     */
    private void recordRecharge(ResBankQCBean bean,
                                long tac, ReqBankLKBean req, int index) {
        ResReplacementBean plan = null;
        try {
            ReqBankLKBean req1 = new ReqBankLKBean();
            plan = plans.get(index);
            try {
                checkCardFile();
                if (plan.NOTECASE == 0) {//主钱包余额
                    Log.d("5、选主钱包应用：", Hex2.encodeHexString(transceiveHex("00A4000002EC11")));//选钱包
                    req1.setAppid("04");
                } else {//副钱包余额
                    Log.d("6、选补助钱包应用：", Hex2.encodeHexString(transceiveHex("00A4000002EC12")));//选副钱包
                    req1.setAppid("09");
                }
                String oddfareResp = Hex2.encodeHexString(transceiveHex("805C000204"));
                Log.d("7.1、读钱包余额：", oddfareResp);
                // The status is checked on the hex text: the last 4 characters must be 9000, and
                // the digits before them are the balance.
                if (oddfareResp.substring(oddfareResp.length() - 4).equals("9000")) {
                    long oddFare = Long.valueOf(
                            oddfareResp.substring(0, oddfareResp.length() - 4), 16);//读余额
                    req1.setOddfare(oddFare);
                }
                byte[] bs = transceiveHex("0084000004");
                if (ApduUtil.isSuccessStatus(bs)) {
                    long rand = Long.valueOf(Hex2.encodeHexString(ApduUtil.stripStatusWord(bs)), 16);//随机数
                    req1.setRand(rand);
                }
            } catch (Exception e) {
                e.printStackTrace();
                serverApi.logError("BankLK", e);
            }
            req1.setSamcardno(req.getSamcardno());
            req1.setAsn(req.getAsn());
            req1.setCardsn(req.getCardsn());
            req1.setCustomerid(req.getCustomerid());
            req1.setCardno(req.getCardno());
            req1.setOpcount(req.getOpcount());
            // The stored count was read before this charge, so one is added to report the count
            // after it.
            req1.setSaveopcount(req.getSaveopcount() + 1);
            req1.setBusinesstype(plan.BUSINESSTYPE == 0 ? 17 : plan.BUSINESSTYPE);
            req1.setAcccode(plan.ACCCODE > 0 ? plan.ACCCODE : 560);
            req1.setNotecase(plan.NOTECASE);
            req1.setSumfare(0);

            req1.setTac(tac);
            req1.setOpdt(bean.getOPDT());
            req1.setOpfare(req.getOpfare());
            req1.setPlanid(bean.getPLANID());
            req1.setProcesstype(1);
            req1.setTradecardtype(0x7F);//0x7F 读取卡类型
            req1.setRectype("02");

            ResData res = serverApi.transfer("BankLK", req1.toString());
            Log.d("BankLK", res.toString());
        } catch (Exception e) {
            e.printStackTrace();
            serverApi.logError("BankLK", e);
        }finally {
            // Runs even if the confirmation failed, so a type 6 plan still gets its reset date
            // written after a successful charge.
            if (plan != null && plan.BUSINESSTYPE == 6)
                writeResetDate(true, null, plan.RESETDT);
        }
    }

    /**
     * Adds the plan both to the card info's children and to the list that getReplacements returns.
     */
    private void addResult(ResReplacementBean r) {
        cardInfo.addChild(r);
        replacements.add(r);
    }


    /**
     * Returns the live list, not a copy.
     */
    public List<ResReplacementBean> getReplacements() {
        return replacements;
    }

    /**
     * Runs the base post-execute step first, then hands the result to the callback if one is set.
     */
    protected void postResult(ResData result) {
        super.onPostExecute(result);
        if (callback != null) callback.onResult(result);
    }

    /**
     * Stores the reset date under prefix + ASN when a prefix is set. The duplicate check queries
     * with the plain ASN. Only SQLiteException is caught here; other exceptions reach recharge's
     * catch. The DAO is closed in every case.
     */
    protected void saveWriteResetLog(String asn, String RESETDT) {
        SysLogDao dao = null;
        try {
            dao = new SysLogDao(context2);
            dao.open();
            SysLog log = new SysLog();
            if (StringUtil.isNotEmpty(prefix))
                log.setAsn(prefix.concat(asn));
            else
                log.setAsn(asn);
            log.setContent(RESETDT);
            if (!dao.hasLog(asn, RESETDT))
                dao.insertLog(log);
        } catch (SQLiteException e) {
            e.printStackTrace();
            Log.e("saveWriteResetDTLog\t-",
                    e == null ? "" : e.getMessage(), e);
        } finally {
            if (dao != null)
                dao.close();//关闭数据库
        }
    }

    public BelvaZaLKInfoBean getCardInfo() {
        return cardInfo;
    }

    /**
     * Removes the row under the same prefix + ASN key that saveWriteResetLog writes.
     */
    protected void deleteWriteResetLog(String asn, String RESETDT) {
        SysLogDao dao = null;
        try {
            dao = new SysLogDao(context2);
            dao.open();
            if (StringUtil.isNotEmpty(prefix))
                dao.deleteLog(prefix.concat(asn), RESETDT);
            else
                dao.deleteLog(asn, RESETDT);
        } catch (SQLiteException e) {
            e.printStackTrace();
            Log.e("delWriteResetDTLog\t-",
                    e == null ? "" : e.getMessage(), e);
        } finally {
            if (dao != null)
                dao.close();//关闭数据库
        }
    }

    /**
     * Drops the card connection before notifying the callback of the cancel.
     */
    @Override
    protected void onCancelled() {
        disconnect();
        super.onCancelled();
        if (callback != null) callback.onCancel();
    }

    @Override
    protected void onPostExecute(ResData o) {
        postResult((ResData) o);
    }

    /**
     * Best-effort refresh of cardInfo after charging. Nothing is read unless the card file
     * selection returns 100. Each field is set only when its own read succeeds, and exceptions are
     * logged rather than returned.
     */
    private void fillCardInfo() {
        try {
            ResData res = checkCardFile();//选择应用
            if (res.getRESULT() == 100) {
                byte[] bs = transceiveHex("00B0950A0A");
                if (ApduUtil.isSuccessStatus(bs)) {
                    cardInfo.setAsn(ApduUtil.getDataHex(bs));//asn
                }


                byte[] buff = transceiveHex("00B0968414");
                if (ApduUtil.isSuccessStatus(buff)) {
                    buff = ApduUtil.stripStatusWord(buff);
                    String OUTID = BytesUtil.readString(buff, 0, buff.length, "UTF-8").trim();
                    cardInfo.setOutId(OUTID);//学工号
                }

                bs = transceiveHex("00B0820109");
                if (ApduUtil.isSuccessStatus(bs)) {
                    byte[] tmp1 = new byte[3];
                    byte[] tmp2 = new byte[4];
                    byte[] tmp3 = new byte[1];
                    BytesUtil.copyBytes(bs, 0, tmp1, 0, tmp1.length);
                    BytesUtil.copyBytes(bs, tmp1.length, tmp2, 0, tmp2.length);
                    BytesUtil.copyBytes(bs, 8, tmp3, 0, tmp3.length);
                    long customerid = Long.valueOf(Hex2.encodeHexString(tmp1), 16);//客户ID 学号
                    long cardno = Long.valueOf(Hex2.encodeHexString(tmp2), 16);//卡号（钱包号）
                    int cardsn = tmp3[0] & 0xFF;//卡序列号 1～255 ==>1～255
                    cardInfo.setCardSn(cardsn);
                    cardInfo.setCardNo(cardno);
                    cardInfo.setCustomerId(customerid);
                }
                // Each balance is read only when its wallet selection succeeded. The main wallet
                // is read before the subsidy wallet, because each read applies to whichever wallet
                // is currently selected.
                if (ApduUtil.isSuccessStatus(transceiveHex("00A4000002EC11"))) {
                    bs = transceiveHex("805C000204");
                    if (ApduUtil.isSuccessStatus(bs)) {
                        cardInfo.setOddfare(BytesUtil.bytesToInt(ApduUtil.stripStatusWord(bs)));//主钱包余额
                    }
                }

                if (ApduUtil.isSuccessStatus(transceiveHex("00A4000002EC12"))) {
                    bs = transceiveHex("805C000204");
                    if (ApduUtil.isSuccessStatus(bs)) {
                        cardInfo.setSubOddfare(BytesUtil.bytesToInt(ApduUtil.stripStatusWord(bs)));//补助钱包余额
                    }
                }

                bs = transceiveHex("00B0961612");
                if (ApduUtil.isSuccessStatus(bs)) {
                    buff = ApduUtil.stripStatusWord(bs);
                    String ICNO = BytesUtil.readString(buff, 0, buff.length, "gbk").trim();
                    cardInfo.setIcno(ICNO);
                }
                // Card type and uid are set only on the path where the card file selection
                // succeeded.
                cardInfo.setCardType("2");
                cardInfo.setUid(prefix);
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            serverApi.logError("getCardInfo", nfe);
        } catch (Exception e) {
            e.printStackTrace();
            serverApi.logError("getCardInfo", e);
        }
    }


    /**
     * After two successful charges, this shows "…已完成2笔".
     */
    private void showProgress() {
        if (replacements.size() > 0) {
            callback.onStatus(String.format(Locale.CHINA, "正在领款，不要退出哦，已完成%d笔",
                    replacements.size()));
        } else {
            callback.onStatus("正在领款，不要退出哦");
        }
    }

    /**
     * Asks the server for the terminal number and, on success, replaces BODY with the SAMCARDNO
     * value for recharge to use.
     */
    private ResData querySamNo() {
        showProgress();
        ResData result = serverApi.transfer("GetSamNO", (String) null);
        if (result.getRESULT() == 100) {
            JSONObject jo = JSONObject.parseObject(result.getBODY());
            if (jo != null && jo.containsKey("SAMCARDNO")) {
                result.setBODY(jo.getString("SAMCARDNO"));
            } else {
                // A reply without SAMCARDNO is turned into 10003, so doWork stops before any card
                // write.
                result.setRESULT(10003);
                result.setMSG("查询终端机编号失败，请稍后再试...！");
            }
        } else if (StringUtil.isEmpty(result.getMSG())) {
            result.setMSG("查询终端机编号失败，请稍后再试...！");
        }
        return result;
    }
}
