/*
 * Claims pending subsidy payments onto a contactless CPU card by alternating card APDU exchanges
 * with requests sent to a remote platform through TsmServiceClient. executeClaim drives each run:
 * it opens the secure-element connection, reads the card number and application data, totals the
 * pending amounts, and then calls initClaimAmount and applyWriteCardInfo in that order. The second
 * call uses values the first returns as ResData transfer parameters. applyWriteCardInfo writes the
 * platform's MAC2 to the card and reports the outcome through notifyWriteCardResult. Results come
 * back as ResData with RESULT 100 on success, and callers read cardInfo and claimedList after
 * executeClaim returns.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.subsidy;

import android.content.Context;

import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ApduResponseUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ByteUtil2;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.base.response.CommonDataResp;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.DrawMoneyVo;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.req.ReqGetWriteCardInfo4SW;
import cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.req.ReqNotifyWriteCardInfo4SW;
import cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.req.ReqUnclaimedInit4SW;
import cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.res.ResGetWriteCardInfo4SW;
import cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.res.ResNotifyWriteCardInfo4SW;
import cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.res.ResUnclaimedInit4SW;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IApduCallback;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.TaskParser;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SubsidyTask extends TaskParser {
    private TsmServiceClient client;
    /**
     * Starts empty; children are added on most failure paths, but fillCardInfo runs only once
     * applyWriteCardInfo has returned.
     */
    private BelvaZaLKInfoBean cardInfo;
    private IApduCallback apduCallback;
    private IBaseCallBack callback;
    /**
     * Pending subsidy entries from the caller; every loop over this list skips entries whose ID is
     * -2, so only the rest are summed, sent as rows, reported and attached to cardInfo.
     */
    private List<ResReplacementBean> replacements;
    private List<ResReplacementBean> claimedList;//一次可以领多笔补助，此处用于存放领取成功的子订单
    private String cardPhysicalId;

    public SubsidyTask(Context contexts, String cardPhysicalId, String eCode, String msisdn, String baseUrl,
                       List<ResReplacementBean> replacements, IBaseCallBack callBack, IApduCallback apduCallbacks) {

        this.callback = callBack;
        this.apduCallback = apduCallbacks;
        this.cardPhysicalId = cardPhysicalId;
        this.replacements = replacements;
        this.claimedList = new ArrayList<>();
        this.cardInfo = new BelvaZaLKInfoBean();
        // This client carries the eCode, msisdn and base URL used for every platform request and
        // log upload in this class.
        this.client = new TsmServiceClient(contexts, eCode, msisdn, baseUrl);
    }

    /**
     * 给第三方补助发消息，注册写卡信息
     *
     * @return 返回ResData，如果出错则RESULT!=100并附带错误码和错误信息，如果成功则RESULT==100，
     * 如果紧接着还有写卡操作需要附带写卡信息：payCnt、dpsCnt、cardBefBal、randomNum、mac1
     */
    private ResData initClaimAmount(int amount) {
        //更新进度
        updateClaimProgress();
        ReqUnclaimedInit4SW req = new ReqUnclaimedInit4SW();
        ResData resData;
        // The request is a single row whose columns are added alongside the card reads: physical
        // ID and amount first, then paycnt, cardbefbal and dpscnt once the card has supplied them.
        req.setRowcnt(1);
        try {
            req.addColnameDescRowdata("cardphyid", "物理卡号", cardPhysicalId);
            req.addColnameDescRowdata("amount", "金额（分）", String.valueOf(amount));
            //先以金额0初始化，从应答中取消费次数
            byte[] amountHex = ByteUtil2.intToBytes(0);
            byte[] samNo = HexUtil.hexStringToBytes("000000000000");
            // Command layout: five header bytes, one byte at offset 5, the amount bytes copied to
            // offset 6 and the six-byte SAM number right after them; a four-byte amount fills the
            // 16-byte command exactly, ending at offset 15.
            byte[] chargeApdu = HexUtil.hexStringToBytes("805001020B0100000000000000000000");
            ByteUtil2.copyBytes(amountHex, 0, chargeApdu, 6, amountHex.length);
            ByteUtil2.copyBytes(samNo, 0, chargeApdu, amountHex.length + 6, samNo.length);
            byte[] balanceResponse = apduCallback.transceiveAPDU(chargeApdu);
            // toResData converts the raw response; any RESULT other than 100 logs the sent command
            // with the returned body and stops the claim before the platform is contacted.
            ResData resData1 = toResData(balanceResponse);
            if (resData1.getRESULT() != 100) {
                client.uploadLog("FZinfoLK4SupWisdom", String.format("%s-->%s", HexUtil.bytesToHexString(chargeApdu), resData1.getBODY()));
                return resData1;
            }

            byte[] data = ApduResponseUtil.stripStatusWord(balanceResponse);
            byte[] payCntHex = new byte[2];
            // The pay count comes from bytes 4 and 5 of the response data after the status word is
            // removed; it is the only value used from this zero-amount exchange.
            ByteUtil2.copyBytes(data, 4, payCntHex, 0, payCntHex.length);
            int payCnt = ByteUtil2.readShortAt(payCntHex, 0);
            req.addColnameDescRowdata("paycnt", "消费次数", String.valueOf(payCnt));

            //校验口令
            byte[] verifyResponse = apduCallback.transceiveAPDU("0020000003000000");
            // The password check must pass before the second initialization, which carries the
            // real amount, is sent.
            ResData resData2 = toResData(verifyResponse);
            if (resData2.getRESULT() != 100) {
                client.uploadLog("FZinfoLK4SupWisdom", String.format("%s-->%s", "0020000003000000", resData2.getBODY()));
                return resData2;
            }

            byte[] amountHex1 = ByteUtil2.intToBytes(amount);
            // Same layout as the first command, but the byte at offset 2 is 00 instead of 01 and
            // the real amount is used; its response supplies the balance, deposit count, random
            // number and MAC1 that go to the platform.
            byte[] paymentApdu = HexUtil.hexStringToBytes("805000020B0100000000000000000000");
            ByteUtil2.copyBytes(amountHex1, 0, paymentApdu, 6, amountHex1.length);
            ByteUtil2.copyBytes(samNo, 0, paymentApdu, amountHex1.length + 6, samNo.length);
            byte[] paymentResponse = apduCallback.transceiveAPDU(paymentApdu);
            ResData resData3 = toResData(paymentResponse);
            if (resData3.getRESULT() != 100) {
                client.uploadLog("FZinfoLK4SupWisdom", String.format("%s-->%s", HexUtil.bytesToHexString(paymentApdu), resData3.getBODY()));
                return resData3;
            }

            byte[] paymentDataHex = ApduResponseUtil.stripStatusWord(paymentResponse);
            byte[] cardBeforeBalanceHex = new byte[4];
            byte[] dpsCntHex = new byte[2];
            byte[] randomNumHex = new byte[4];
            byte[] mac1Hex = new byte[4];
            // Balance and deposit count are read from the front (offsets 0–3 and 4–5), while the
            // random number and MAC1 come from the last eight bytes; with 16 data bytes that means
            // offsets 8–11 and 12–15.
            ByteUtil2.copyBytes(paymentDataHex, 0, cardBeforeBalanceHex, 0, cardBeforeBalanceHex.length);
            ByteUtil2.copyBytes(paymentDataHex, 4, dpsCntHex, 0, dpsCntHex.length);
            ByteUtil2.copyBytes(paymentDataHex, paymentDataHex.length - 8, randomNumHex, 0, randomNumHex.length);
            ByteUtil2.copyBytes(paymentDataHex, paymentDataHex.length - 4, mac1Hex, 0, mac1Hex.length);
            String randomNum = HexUtil.bytesToHexString(randomNumHex);
            String mac1 = HexUtil.bytesToHexString(mac1Hex);
            int cardBefBal = ByteUtil2.bytesToInt(cardBeforeBalanceHex);
            int dpsCnt = ByteUtil2.readShortAt(dpsCntHex, 0);
            req.addColnameDescRowdata("cardbefbal", "交易前余额", String.valueOf(cardBefBal));
            req.addColnameDescRowdata("dpscnt", "充值次数", String.valueOf(dpsCnt));

            //调用平台的领补助接口
            CommonDataResp commonResp = client.sendWisdomRequest(req.toString());
            // A failure at the client level returns the client's own result code and message
            // unchanged.
            if (commonResp.getResultCode() != 0) {
                return new ResData(commonResp.getResultCode(), commonResp.getResultMessage());
            }

            // A missing parsed body maps to 10003 and a nonzero retcode to 10004; only on success
            // are the card values attached as transfer parameters, under the keys that
            // executeClaim reads back.
            ResUnclaimedInit4SW resUnclaimedInit4SW = parseJson(commonResp.getData(), ResUnclaimedInit4SW.class);
            if (resUnclaimedInit4SW == null) {
                resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
            } else if (resUnclaimedInit4SW.getRetcode() != 0) {
                resData = new ResData(10004, resUnclaimedInit4SW.getRetmsg());//领取失败
            } else {
                resData = new ResData(100);
                resData.setTransParam(resUnclaimedInit4SW);
                resData.addTransParam("paycnt", payCnt);
                resData.addTransParam("rand", randomNum);
                resData.addTransParam("mac1", mac1);
                resData.addTransParam("dpscnt", dpsCnt);
                resData.addTransParam("cardbefbal", cardBefBal);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the card exchanges or parsing in this method becomes result 2107
            // and is not rethrown.
            resData = new ResData(2107, "读卡失败，请重新放卡（2109）");
        }
        return resData;
    }

    /**
     * 给第三方补助发消息，获取写卡信息
     *
     * @return 返回ResData，如果出错则RESULT!=100并附带错误码和错误信息，如果成功则RESULT==100
     */
    private ResData applyWriteCardInfo(String accDate, int amount, int cardAftBal, int cardBefBal,
                                       int cardNo, int dpsAmt, int dpsCnt, String mac1, int payCnt, String randomNum,
                                       String refNo) {
        ReqGetWriteCardInfo4SW req = new ReqGetWriteCardInfo4SW();
        ResData resData;
        req.setCardphyid(cardPhysicalId);
        req.setAccdate(accDate);
        req.setAmount(amount);
        req.setCardbefbal(cardBefBal);
        req.setCardaftbal(cardAftBal);
        req.setCardno(cardNo);
        req.setDpsamt(dpsAmt);
        req.setDpscnt(dpsCnt);
        req.setMac1(mac1);
        req.setPaycnt(payCnt);
        req.setRandomnum(randomNum);
        req.setRefno(refNo);
        // Matches the SAM number placed in both initialization commands.
        req.setSamno("000000000000");
        req.addColnameDesc("batchno", "导入批次号");
        req.addColnameDesc("seqno", "导入序号");
        // Each non-skipped subsidy becomes one row of batch number and ID, and rowcnt counts the
        // rows actually added; three entries with one ID of -2 give rowcnt 2.
        for (ResReplacementBean item : replacements) {
            if (item.ID != -2) {
                List<String> list = new ArrayList<>();
                list.add(item.getBatchno());
                list.add(String.valueOf(item.ID));
                req.addRowdatas(list);
            }
        }
        req.setRowcnt(req.getRowdata().size());

        //调用平台接口
        CommonDataResp commonResp = client.sendWisdomRequest(req.toString());
        if (commonResp.getResultCode() != 0) {
            return new ResData(commonResp.getResultCode(), commonResp.getResultMessage());
        }

        // Each failure after the platform answers is also sent through notifyWriteCardResult with
        // isok 0; that call's own result is ignored, and the returned ResData describes the
        // original failure.
        ResGetWriteCardInfo4SW resGetWriteCardInfo = parseJson(commonResp.getData(), ResGetWriteCardInfo4SW.class);
        if (resGetWriteCardInfo == null) {
            notifyWriteCardResult(accDate, refNo, cardNo, "", "0", "0", "resGetWriteCardInfo == null");
            resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
        } else if (resGetWriteCardInfo.getRetcode() != 0) {
            notifyWriteCardResult(accDate, refNo, cardNo, "", "0", "0", "1010[补助领取]-->" + resGetWriteCardInfo.getRetcode());
            resData = new ResData(10004, resGetWriteCardInfo.getRetmsg());//领取失败
        } else {
            // Only the first row is used, and columns are matched by name rather than position;
            // any of mac2, hostdate or hosttime that is absent stays an empty string.
            List<String> rowdata = resGetWriteCardInfo.getRowdata().get(0);
            if (rowdata == null || rowdata.size() == 0) {
                notifyWriteCardResult(accDate, refNo, cardNo, "", "0", "0", "1010[补助领取]-->rowdata is null");
                resData = new ResData(-7, "抱歉，服务开小差了~");
            } else {
                String mac2 = "";
                String hostDate = "";
                String hostTime = "";
                List<String> colname = resGetWriteCardInfo.getColname();
                for (int i = 0; i < colname.size(); i++) {
                    String item = colname.get(i);
                    if ("mac2".equals(item)) {
                        mac2 = rowdata.get(i);
                    } else if ("hostdate".equals(item)) {
                        hostDate = rowdata.get(i);
                    } else if ("hosttime".equals(item)) {
                        hostTime = rowdata.get(i);
                    }
                }
                //805200000B0000000000000000000000
                String writeCardApduCmd = "805200000B0000000000000000000000";
                // Host date and time bytes go in from offset 5 and MAC2 follows directly; an
                // eight-digit date, six-digit time and eight-hex-character MAC2 give 7 and 4
                // bytes, filling offsets 5–15.
                byte[] writeCardApduCmdHex = HexUtil.hexStringToBytes(writeCardApduCmd);
                byte[] dateTimeHex = ByteUtil2.hexToBytes(hostDate.concat(hostTime));
                byte[] mac2Hex = HexUtil.hexStringToBytes(mac2);
                ByteUtil2.copyBytes(dateTimeHex, 0, writeCardApduCmdHex, 5, dateTimeHex.length);
                ByteUtil2.copyBytes(mac2Hex, 0, writeCardApduCmdHex, 5 + dateTimeHex.length, mac2Hex.length);
                byte[] writeCardRes;
                try {
                    // An IOException here means the card link failed during the write, so isbreak
                    // is sent as 1; every other notification sends 0.
                    writeCardRes = apduCallback.transceiveAPDU(writeCardApduCmdHex);
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyWriteCardResult(accDate, refNo, cardNo, "", "0", "1",
                            "1010[补助领取]-->" + (e == null ? "IOException" : e.getMessage()));
                    return new ResData(2109, "读卡失败，请重新放卡（2109）");
                }
                // After a successful write the response body is sent as the TAC with isok 1; any
                // other status is reported with the command hex and the response body in the
                // remark.
                resData = toResData(writeCardRes);
                if (resData.getRESULT() == 100) {
                    notifyWriteCardResult(accDate, refNo, cardNo, resData.getBODY(), "1", "0", "充值成功");
                } else {
                    notifyWriteCardResult(accDate, refNo, cardNo, "", "0", "0",
                            "1010[补助领取]-->" + HexUtil.bytesToHexString(writeCardApduCmdHex) + "==>" + resData.getBODY());
                }
            }
        }
        return resData;
    }

    /**
     * 通知第三方补助写卡结果
     */
    private ResData notifyWriteCardResult(String accdate, String refno, int cardno, String tac,
                                          String isok, String isbreak, String remark) {
        // Builds one row with updtype fixed to cardbal and endflag to 1, and maps the reply like
        // the other requests: the client's code on failure, 10003 for no body, 10004 for a nonzero
        // retcode, and 100 otherwise.
        ReqNotifyWriteCardInfo4SW req = new ReqNotifyWriteCardInfo4SW();
        ResData resData;
        req.setRowcnt(1);
        req.addColnameDescRowdata("accdate", "记账日期", accdate);
        req.addColnameDescRowdata("refno", "交易参考号", refno);
        req.addColnameDescRowdata("cardno", "卡号", String.valueOf(cardno));
        req.addColnameDescRowdata("tac", "TAC码", tac);
        req.addColnameDescRowdata("updtype", "更新类型", "cardbal");
        req.addColnameDescRowdata("isok", "是否更新成功", isok);
        req.addColnameDescRowdata("isbreak", "是否中途拔卡", isbreak);
        req.addColnameDescRowdata("endflag", "是否有后续业务", "1");
        req.addColnameDescRowdata("remark", "备注", remark);

        //调用平台接口
        CommonDataResp commonResp = client.sendWisdomRequest(req.toString());
        if (commonResp.getResultCode() != 0) {
            resData = new ResData(commonResp.getResultCode(), commonResp.getResultMessage());
        } else {
            ResNotifyWriteCardInfo4SW resGetWriteCardInfo = parseJson(commonResp.getData(), ResNotifyWriteCardInfo4SW.class);
            if (resGetWriteCardInfo == null) {
                resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
            } else if (resGetWriteCardInfo.getRetcode() != 0) {
                resData = new ResData(10004, resGetWriteCardInfo.getRetmsg());//领取失败
            } else {
                resData = new ResData(100);
            }
        }
        return resData;
    }

    /**
     * Stores the card number as a decimal string, the school code as outId and the physical ID as
     * uid, zeroes the numeric fields and sets card type 2; exceptions from the setters are logged,
     * not thrown.
     */
    private void fillCardInfo(int asn, String outId, String icno) {
        try {
            cardInfo.setAsn(String.valueOf(asn));
            cardInfo.setOutId(outId);
            cardInfo.setCardSn(0);
            cardInfo.setCardNo(0L);
            cardInfo.setCustomerId(0L);
            cardInfo.setOddfare(0);
            cardInfo.setSubOddfare(0);
            cardInfo.setIcno(icno);
            cardInfo.setCardType("2");
            cardInfo.setUid(cardPhysicalId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            client.logError("getCardInfo4WanXiao", e);
        } catch (Exception e) {
            e.printStackTrace();
            client.logError("getCardInfo4WanXiao", e);
        }
    }

    /**
     * 上传圈存成功日志
     *
     * @param cardNo    卡号
     * @param startTime 开始时间
     */
    private void reportSuccess(String cardNo, long startTime) {
        reportDrawMoney(cardNo, startTime, true, "");
    }

    /**
     * 上传圈存操作结果
     *
     * @param cardNo    卡号
     * @param startTime 开始时间
     * @param isSuccess 是否成功
     * @param msg       失败信息
     */
    private void reportDrawMoney(String cardNo, long startTime, boolean isSuccess, String msg) {
        // Builds one log item per non-skipped subsidy with its OPFARE amount and keeps the message
        // only on failure; nothing is uploaded when every entry is skipped, and the elapsed time
        // is now minus startTime.
        if (replacements.size() > 0) {
            List<DrawMoneyVo> items = new ArrayList<>();
            for (ResReplacementBean item : replacements) {
                if (item.ID != -2) {
                    items.add(new DrawMoneyVo(item.OPFARE, System.currentTimeMillis(), isSuccess,
                            isSuccess ? "" : msg, startTime));
                }
            }
            if (items.size() > 0) {
                client.uploadDrawMoneyLog(cardNo, "CPU卡", System.currentTimeMillis() - startTime, items);
            }
        }
    }

    /**
     * Called only after a successful write; it attaches the entries to cardInfo and also records
     * them in claimedList.
     */
    private void addClaimedChildren() {
        if (replacements.size() > 0) {
            for (ResReplacementBean item : replacements) {
                if (item.ID != -2) {
                    cardInfo.addChild(item);
                    claimedList.add(item);
                }
            }
        }
    }

    /**
     * Failure counterpart of addClaimedChildren: the same entries go onto cardInfo, but
     * claimedList is left unchanged.
     */
    private void addUnclaimedChildren() {
        if (replacements.size() > 0) {
            for (ResReplacementBean item : replacements) {
                if (item.ID != -2) {
                    cardInfo.addChild(item);
                }
            }
        }
    }

    /**
     * 上传领取进度
     */
    private void updateClaimProgress() {
        // The completed count is added only once claimedList has entries, so two entries add
        // "已完成2笔"; nothing is reported when no callback is set.
        if (claimedList.size() > 0) {
            if (callback != null) {
                callback.updateProgress(String.format(Locale.CHINA, "%s，已完成%d笔",
                        "正在领款，不要移动卡片哦", claimedList.size()), true);
            }
        } else {
            if (callback != null) {
                callback.updateProgress("正在领款，不要移动卡片哦", true);
            }
        }
    }

    /**
     * 返回已完成领取的子订单
     * 如果失败，返回的是空集合
     */
    public List<ResReplacementBean> getClaimedList() {
        // Returns the field itself rather than a copy, so the list also shows additions made by
        // later runs on this instance.
        return claimedList;
    }

    public BelvaZaLKInfoBean getCardInfo() {
        return cardInfo;
    }

    public ResData executeClaim() {
        ResData resData;
        // Taken before the card is opened, so the reported duration covers the card reads and both
        // platform rounds.
        long startTime = System.currentTimeMillis();
        try {
            //1.打开卡片
            try {
                // If opening fails, 2110 is returned, and the finally block still calls
                // closeSEConnection on this path.
                apduCallback.openSEConnection();
            } catch (IOException e) {
                e.printStackTrace();
                client.logError("FZinfoLK4SupWisdom", e);
                return new ResData(2110, "读卡失败，请重新放卡（2110）");
            }
            //2.选择主目录文件(0x3F00)
            apduCallback.transceiveAPDU("00A40000023F00");
            //3.根据AID 'DF03'获取一应用目录
            byte[] mainDir = apduCallback.transceiveAPDU("00A4000002DF03");
            if (!ApduResponseUtil.isSuccess(mainDir)) {
                client.uploadLog("FZinfoLK4SupWisdom", String.format("%s-->%s", "00A4000002DF03",
                        HexUtil.bytesToHexString(mainDir)));
                resData = new ResData(2109, "读卡失败，请重新放卡（2109）");
                return resData;
            }
            //4.读取卡号前10个字节
            byte[] cardNoResponse = apduCallback.transceiveAPDU("00B095000A");
            if (!ApduResponseUtil.isSuccess(cardNoResponse)) {
                client.uploadLog("FZinfoLK4SupWisdom", String.format("%s-->%s", "00B095000A",
                        HexUtil.bytesToHexString(cardNoResponse)));
                resData = new ResData(2109, "读卡失败，请重新放卡（2109）");
                return resData;
            }
            int asn = toInt(ApduResponseUtil.getDataHex(cardNoResponse));
            //5.读取App数据(姓名、学工号)
            byte[] appDataResponse = apduCallback.transceiveAPDU("00B096006F");
            if (!ApduResponseUtil.isSuccess(appDataResponse)) {
                client.uploadLog("FZinfoLK4SupWisdom", String.format("%s-->%s", "00B096006F",
                        HexUtil.bytesToHexString(appDataResponse)));
                resData = new ResData(2109, "读卡失败，请重新放卡（2109）");
                return resData;
            }
            byte[] appDataHex = ApduResponseUtil.stripStatusWord(appDataResponse);
            byte[] cardholderNameHex = new byte[32];
            ByteUtil2.copyBytes(appDataHex, 0, cardholderNameHex, 0, cardholderNameHex.length);
            String cardholderName = ByteUtil2.decodeBytes(cardholderNameHex, 0,
                    cardholderNameHex.length, "gbk").trim();
            // The school code also serves as the card number in the draw-money logs and as outId
            // in cardInfo.
            byte[] schoolCodeHex = new byte[20];
            ByteUtil2.copyBytes(appDataHex, 66, schoolCodeHex, 0, schoolCodeHex.length);
            String schoolCode = ByteUtil2.decodeBytes(schoolCodeHex, 0, schoolCodeHex.length,
                    "UTF-8").trim();
            byte[] icNoHex = new byte[32];
            ByteUtil2.copyBytes(appDataHex, 32, icNoHex, 0, icNoHex.length);
            String icNo = ByteUtil2.decodeBytes(icNoHex, 0, icNoHex.length, "UTF-8").trim();


            // Total in fen over non-skipped entries; OPFARE values 500 and 300 plus one entry with
            // ID -2 give 800.
            int amount = 0;
            for (ResReplacementBean item : replacements) {
                if (item.ID != -2) {
                    amount += item.OPFARE;
                }
            }
            //领补助第一步
            ResData resDataInit = initClaimAmount(amount);
            // This step fails before any card credit, so entries are attached as unclaimed and the
            // failure is logged without filling card info.
            if (resDataInit.getRESULT() != 100) {
                resData = resDataInit;
                addUnclaimedChildren();
                reportDrawMoney(schoolCode, startTime, false, resData.getMSG());
                return resData;
            }
            // These keys match the ones set by initClaimAmount on success; the casts rely on the
            // types stored there.
            int payCnt = (int) resDataInit.getTransParam("paycnt");
            int dpsCnt = (int) resDataInit.getTransParam("dpscnt");
            int cardBefBal = (int) resDataInit.getTransParam("cardbefbal");
            String randomNum = (String) resDataInit.getTransParam("rand");
            String mac1 = (String) resDataInit.getTransParam("mac1");
            ResUnclaimedInit4SW resUnclaimedInit4SW = (ResUnclaimedInit4SW) resDataInit.getTransParam();
            //colname和rowdata一一对应
            String refNo = "";
            String accDate = "";
            int amountResp = 0;
            int dpsAmt = 0;
            int cardAftBal = 0;
            // Columns and the first row are paired by index, and any column absent from the reply
            // leaves its default; for colname [refno, amount] and rowdata [r, 800], refNo is r and
            // amountResp is 800.
            List<String> rowdata = resUnclaimedInit4SW.getRowdata().get(0);
            if (rowdata == null || rowdata.size() == 0) {
                addUnclaimedChildren();
                reportDrawMoney(schoolCode, startTime, false, "抱歉，服务开小差了~");
                resData = new ResData(-7, "抱歉，服务开小差了~");
                return resData;
            } else {
                List<String> colname = resUnclaimedInit4SW.getColname();
                for (int i = 0; i < colname.size(); i++) {
                    String item = colname.get(i);
                    if ("refno".equals(item)) {
                        refNo = rowdata.get(i);
                    } else if ("accdate".equals(item)) {
                        accDate = rowdata.get(i);
                    } else if ("amount".equals(item)) {
                        amountResp = toInt(rowdata.get(i));//分
                    } else if ("dpsamt".equals(item)) {
                        dpsAmt = toInt(rowdata.get(i));//分
                    } else if ("cardaftbal".equals(item)) {
                        cardAftBal = toInt(rowdata.get(i));//分
                    }
                }
            }

            //领补助第二步
            ResData resDataApply = applyWriteCardInfo(accDate, amountResp, cardAftBal, cardBefBal, asn, dpsAmt,
                    dpsCnt, mac1, payCnt, randomNum, refNo);
            // The amount from the platform reply, not the local total, is what the write request
            // sends.
            if (resDataApply.getRESULT() != 100) {
                resData = resDataApply;
                addUnclaimedChildren();
                fillCardInfo(asn, schoolCode, icNo);
                reportDrawMoney(schoolCode, startTime, false, resData.getMSG());
                return resData;
            } else {
                // On success the entries are attached as claimed, so getClaimedList and later
                // progress text include them.
                addClaimedChildren();
                fillCardInfo(asn, schoolCode, icNo);
                reportSuccess(schoolCode, startTime);
                resData = new ResData(100, "成功！");
                return resData;
            }
        } catch (Exception e) {
            e.printStackTrace();
            client.logError("FZinfoLK4SupWisdom", e);
            // Exceptions not handled by the steps above are logged here and mapped to 2107.
            resData = new ResData(2107, "读卡失败，请重新放卡（2109）");
        } finally {
            // Runs on every exit, including the early returns, so the connection is closed whether
            // or not the claim succeeded.
            apduCallback.closeSEConnection();
        }
        return resData;
    }
}
