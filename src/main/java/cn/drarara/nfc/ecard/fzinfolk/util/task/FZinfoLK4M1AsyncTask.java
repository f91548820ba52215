/*
 * Claims or repays the pending fare entries in a list against a Mifare Classic card, on a
 * background task. Each entry goes through the same steps: ask the service for permission
 * (processtype 0), write the signed fare to the card sector through rechargeM1, reread the sector,
 * then send a confirmation (processtype 1) that carries the card TAC. The sector read after each
 * write is passed on to the next entry, so every request sees current balances and counters.
 * Entries written to the card collect in successReplacements and infoBean, and failures go to
 * infoBean's fail list. Each operation is logged as a DrawMoneyVo and the log is uploaded once the
 * loop ends.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.MifareClassic;

import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ByteUtil2;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.DrawMoneyVo;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqBankHKBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqBankLKBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResBankHKBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResBankQCBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResRechargeM1Bean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.BaseNFCM1AsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.CardBatch;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FZinfoLK4M1AsyncTask extends BaseNFCM1AsyncTask {

    /**
     * Entries are processed in list order. An entry with ID -2 only sets an end result, and
     * negative-OPFARE entries with COUNT 0 are repayments.
     */
    private List<ResReplacementBean> replacements;
    private IBaseCallBack callBack;

    /**
     * Holds one clone per card write whose result code was 0, with the fare that was actually
     * written. Its size is the count shown in the progress text.
     */
    private List<ResReplacementBean> successReplacements;
    private BelvaZaLKInfoBean infoBean;

    /**
     * Signed fare of the latest card write attempt, read back through connectMifare for each
     * DrawMoneyVo. It stays 0 until the first write is prepared. If a later request fails before
     * its write, it still holds the previous value.
     */
    private int lastOpFare = 0;

    public FZinfoLK4M1AsyncTask(Context context, MifareClassic mifareClassic,
                                String cardUid, String requestAppCode,
                                String excludeCards, String sport,
                                List<ResReplacementBean> replacements,
                                IBaseCallBack callBack) {

        super.setMifareClassic(mifareClassic);
        super.setCardUid(cardUid);
        super.setHttpUtil(new TsmServiceClient(context, requestAppCode, excludeCards, sport));

        this.replacements = replacements;
        this.callBack = callBack;
        // Starts empty, so the first progress update shows the plain message with no count.
        this.successReplacements = new ArrayList<>();

        this.infoBean = new BelvaZaLKInfoBean();

        super.setErrorApduException("领款不成功，请将卡片放置在手机背后重试");
    }

    /**
     * Only returns lastOpFare, and the card is not touched here. doInBackground uses it as the
     * fare field of each log entry.
     */
    private int connectMifare() {
        return lastOpFare;
    }

    /**
     * Builds the repayment confirmation from the sector reread after the card write and the
     * server's permission reply. executeRepay turns any result other than 100 into 10009.
     */
    private ResData submitRepay(String asn, ResParseM1SectorDataBean sector, ResBankHKBean bankHK,
                                long tac, ReqBankLKBean reqBankLK4M1, ResReplacementBean replacement, int noteCase) {
        ResData resData;
        try {
            ReqBankHKBean reqBankHKBean = new ReqBankHKBean();
            reqBankHKBean.setRepayfare(bankHK.REPAYFARE);
            reqBankHKBean.setSubrepayfare(bankHK.SUBREPAYFARE);
            reqBankHKBean.setBusinesssn(sector.getAffairid07());

            reqBankHKBean.setSuboddfare(sector.getSuboddfareacc());
            reqBankHKBean.setSubopcount(sector.getSubopcount());
            reqBankHKBean.setSubsaveopcount(sector.getSubsaveopcount());
            reqBankHKBean.setOddfare(sector.getOddfare());
            reqBankHKBean.setOpcount(sector.getOpcount());
            reqBankHKBean.setSaveopcount(sector.getSaveopcount());
            reqBankHKBean.setResetdate(sector.getResetdate());

            reqBankHKBean.setAsn(asn);
            reqBankHKBean.setOutid(sector.getOutid());
            reqBankHKBean.setCardsn(sector.getCardsn());
            reqBankHKBean.setCardno(sector.getCardno());

            reqBankHKBean.setCustomerid(sector.getCustomerid());
            // A PLANID of 0 in the server reply falls back to the entry's ID.
            reqBankHKBean.setPlanid(bankHK.PLANID != 0 ? bankHK.PLANID : replacement.ID);
            reqBankHKBean.setTac(tac);
            reqBankHKBean.setOpdt(bankHK.OPDT);
            // The amount is sent as a magnitude, so the -500 written to the card is confirmed as
            // 500.
            reqBankHKBean.setOpfare(Math.abs(replacement.OPFARE));
            reqBankHKBean.setBusinesstype(replacement.BUSINESSTYPE == 0 ? 17 : replacement.BUSINESSTYPE);
            reqBankHKBean.setNotecase(noteCase);
            // Must match the wallet requestRepay chose: notecase 1 pairs with appid "09" and 0
            // with "04".
            if (noteCase == 1) {
                reqBankHKBean.setAppid("09");
            } else {
                reqBankHKBean.setAppid("04");
            }
            reqBankHKBean.setSamcardno(reqBankLK4M1.getSamcardno());
            reqBankHKBean.setRand(0L);
            reqBankHKBean.setMac1(0L);
            reqBankHKBean.setAcccode(replacement.ACCCODE > 0 ? replacement.ACCCODE : 560);
            reqBankHKBean.setSumfare(sector.getSumfare());
            reqBankHKBean.setProcesstype(1);
            reqBankHKBean.setTradecardtype(126);
            reqBankHKBean.setRectype("02");
            // A cancel at this point returns 10006. executeRepay then reports it as 10009, even
            // though the card was already written.
            if (isTaskCancelled()) {
                resData = new ResData(10006, "操作已取消！");
            } else {
                String reqBody = reqBankHKBean.toString();
                resData = getHttpUtil().invokeService("BankHK", reqBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
            getHttpUtil().logError("submitBankHK", e);
            // Any failure while building or sending becomes -9, with the exception attached.
            resData = new ResData(-9, "还款成功，还款确认提交失败！", e);
        }
        return resData;
    }

    /**
     * Builds the claim confirmation. Unlike submitRepay, it takes cardsn, customerid, cardno and
     * opfare from the permission request body that was parsed back, not from the reread sector. It
     * does no cancel check.
     */
    private ResData submitRecharge(String asn, ResParseM1SectorDataBean sector, ResBankQCBean bankQC,
                                   long tac, ReqBankLKBean reqBankLK4M1, ResReplacementBean replacement) {

        ResData resData;
        try {
            ReqBankLKBean reqBankLKBean = new ReqBankLKBean();
            reqBankLKBean.setBusinesssn(sector.getAffairid07());
            reqBankLKBean.setResetdate(sector.getResetdate());
            reqBankLKBean.setSumfare(sector.getSumfare());
            // The same wallet rule as requestRecharge: NOTECASE 1 or BUSINESSTYPE 6 reports the
            // sub-wallet balance and counters with appid "09".
            if (replacement.NOTECASE == 1 || replacement.BUSINESSTYPE == 6) {
                reqBankLKBean.setOddfare(sector.getSuboddfareacc());
                reqBankLKBean.setOpcount(sector.getSubopcount());
                reqBankLKBean.setSaveopcount(sector.getSubsaveopcount());
                reqBankLKBean.setAppid("09");
            } else {
                reqBankLKBean.setOddfare(sector.getOddfare());
                reqBankLKBean.setOpcount(sector.getOpcount());
                reqBankLKBean.setSaveopcount(sector.getSaveopcount());
                reqBankLKBean.setAppid("04");
            }
            reqBankLKBean.setRand(0L);
            reqBankLKBean.setSamcardno(reqBankLK4M1.getSamcardno());
            reqBankLKBean.setAsn(asn);

            reqBankLKBean.setCardsn(reqBankLK4M1.getCardsn());
            reqBankLKBean.setCustomerid(reqBankLK4M1.getCustomerid());
            reqBankLKBean.setCardno(reqBankLK4M1.getCardno());

            reqBankLKBean.setBusinesstype(replacement.BUSINESSTYPE == 0 ? 17 : replacement.BUSINESSTYPE);
            // The server's ACCCODE wins only when the entry has none. Otherwise the entry's
            // positive code is used, or 560 when the entry's code is 0 or less.
            if (bankQC.ACCCODE > 0 && replacement.ACCCODE == 0) {
                reqBankLKBean.setAcccode(bankQC.ACCCODE);
            } else {
                reqBankLKBean.setAcccode(replacement.ACCCODE > 0 ? replacement.ACCCODE : 560);
            }
            reqBankLKBean.setNotecase(replacement.NOTECASE);
            reqBankLKBean.setTac(tac);
            reqBankLKBean.setOpdt(bankQC.OPDT);
            // This is abs(replacement.OPFARE), copied from the permission request.
            reqBankLKBean.setOpfare(reqBankLK4M1.getOpfare());
            reqBankLKBean.setPlanid(bankQC.PLANID != 0 ? bankQC.PLANID : replacement.ID);
            reqBankLKBean.setProcesstype(1);
            reqBankLKBean.setTradecardtype(126);
            reqBankLKBean.setRectype("02");
            // For ISECARDE 1 entries, the confirmation reports both wallet balances and the
            // server's OPFARE and SUBOPFARE magnitudes. This replaces the values set above.
            if (replacement.ISECARDE == 1) { //冲零处理
                reqBankLKBean.setOddfare(sector.getOddfare());
                reqBankLKBean.setOpfare(Math.abs(bankQC.OPFARE));
                reqBankLKBean.setSuboddfare(sector.getSuboddfareacc());
                reqBankLKBean.setSubopfare(Math.abs(bankQC.SUBOPFARE));
            }
            resData = getHttpUtil().invokeService("BankLK", reqBankLKBean.toString());
        } catch (Exception e) {
            e.printStackTrace();
            getHttpUtil().logError("BankLK", e);
            resData = new ResData(-9, "领款成功，领款确认提交失败！", e);
        }
        return resData;
    }

    /**
     * Performs one repayment: permission request, card write with a negative fare, sector reread,
     * then either a second pass for the main wallet or the confirmation. The result is 100 with
     * the new sector as TransParam, or a failure code.
     */
    private ResData executeRepay(String asn, String requestAppId, int repayFareRaw, ResReplacementBean replacement,
                                 ResParseM1SectorDataBean sector, int requestCount,
                                 int repayFareAll, int subRepayFareAll) {

        ResData resData;
        try {
            resData = requestRepay(asn, requestAppId, repayFareRaw, replacement, sector, requestCount,
                    repayFareAll, subRepayFareAll);
            if (resData.getRESULT() != 100) {
                // The entry is logged as failed with its original fare, because nothing was
                // written.
                infoBean.addChild4Fail(replacement);
                return resData;
            }
            ResBankHKBean bankHK = (ResBankHKBean) resData.getTransParam();
            String resetDate = bankHK.RESETDT;
            if (StringUtil.isEmpty(resetDate)) {
                resetDate = replacement.RESETDT;
            }
            // The card UID is used unchanged when it equals the ASN. Otherwise its hex byte order
            // is reversed before the write.
            String cardNo = getCardUid();
            if (!asn.equals(cardNo)) {
                cardNo = ByteUtil2.reverseHexString(getCardUid());
            }
            // requestRepay put its own request body in BODY. Parsing it back recovers the wallet
            // and the amount after clamping.
            ReqBankHKBean reqBankHK = json4Obj(resData.getBODY(), ReqBankHKBean.class);
            int noteCase = reqBankHK.getNotecase();
            int subsidyYear = replacement.SUBSIDYYER;
            // A later subsidy year from the server replaces the entry's year only for sub-wallet
            // writes.
            if (noteCase == 1 && bankHK.SUBSIDYYER > subsidyYear) {
                subsidyYear = bankHK.SUBSIDYYER;
            }
            // Negated so the card balance goes down. A request opfare of 300 is written as -300.
            int opfare = -reqBankHK.getOpfare();
            setLastOpFare(opfare);
            ResRechargeM1Bean resRechargeM1Bean = rechargeM1(sector.getSectorData(), cardNo,
                    noteCase, opfare, bankHK.OPDT, resetDate, subsidyYear);
            if (resRechargeM1Bean.getResultCode() != 0) {
                infoBean.addChild4Fail(ResReplacementBean.clone(opfare, replacement));
                return new ResData(resRechargeM1Bean.getResultCode(), resRechargeM1Bean.getResultMessage())
                                .setExceptionMessage(resRechargeM1Bean.getExceptionMessage());
            }
            // The entry is recorded as soon as the card write succeeds, before confirmation, so a
            // later confirmation failure still counts it.
            recordReplacement(ResReplacementBean.clone(opfare, replacement));
            resData = doParseM1SectorData();
            // If the reread fails, its result is returned as is and no confirmation is sent.
            if (resData.getRESULT() == 0) {
                ResParseM1SectorDataBean sectorNew = (ResParseM1SectorDataBean) resData.getTransParam();
                // The amount shown comes from repayFareRaw as passed in, before any clamping
                // inside requestRepay.
                callBack.showCommNotice(String.format("%s\t%.02f元还款成功！",
                        reqBankHK.getNotecase() == 0 ? "主钱包" : "补助钱包",
                        Math.abs(repayFareRaw) / 100f));
                // A split repayment. Pass 0 pays from the sub wallet, clamped to its balance. If
                // the reply reports both SUBREPAYFARE and REPAYFARE as positive, one more pass
                // with requestCount 1 pays -REPAYFARE from the main wallet. Only that second pass
                // sends a confirmation. Example: entry -1000, sub balance 300, reply 300/700:
                // write -300, then -700, then confirm.
                if (requestCount == 0 && bankHK.SUBREPAYFARE > 0 && bankHK.REPAYFARE > 0) {
                    resData = executeRepay(asn, requestAppId, -bankHK.REPAYFARE, replacement, sectorNew, 1,
                            bankHK.REPAYFARE, bankHK.SUBREPAYFARE);
                } else {
                    // The card returns the TAC as a hex string, and it is parsed in base 16.
                    resData = submitRepay(asn, sectorNew, bankHK, Long.valueOf(resRechargeM1Bean.getTac(), 16),
                            reqBankHK, replacement, reqBankHK.getNotecase());
                    if (resData.getRESULT() != 100) {
                        resData = new ResData(10009, "还款成功，还款确认提交失败！")
                                .setExceptionMessage(!StringUtil.isEmpty(resData.getExceptionMessage())
                                        ? resData.getExceptionMessage(): resData.getMSG());
                    }
                    // The new sector is attached even on the 10009 path, so the caller can keep
                    // using it.
                    resData.setTransParam(sectorNew);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a failed cast or TAC parse, becomes 2107.
            resData = new ResData(2107, "该手机暂不支持（2107）", e);
        }
        return resData;
    }

    /**
     * Performs one claim: permission request, card write, sector reread, confirmation. On success
     * or 10009, TransParam holds the new sector.
     */
    private ResData executeRecharge(String asn, String samCardNo, ResReplacementBean replacement,
                                    ResParseM1SectorDataBean sector) {

        ResData resData;
        try {
            ResData resData1 = requestRecharge(asn, samCardNo, replacement, sector);
            if (resData1.getRESULT() != 100) {
                infoBean.addChild4Fail(replacement);
                return resData1;
            }
            ResBankQCBean bankQC = (ResBankQCBean) resData1.getTransParam();
            String resetDate = bankQC.RESETDT;
            if (StringUtil.isEmpty(resetDate)) {
                resetDate = replacement.RESETDT;
            }
            String cardNo = getCardUid();
            if (!asn.equals(cardNo)) {
                cardNo = ByteUtil2.reverseHexString(getCardUid());
            }
            // Sub wallet (1) when NOTECASE is 1 or BUSINESSTYPE is 6. Otherwise the main wallet
            // (0).
            int noteCase = replacement.NOTECASE == 1 || replacement.BUSINESSTYPE == 6 ? 1 : 0;
            int subsidyYear = replacement.SUBSIDYYER;
            if (noteCase == 1 && bankQC.SUBSIDYYER > subsidyYear) {
                subsidyYear = bankQC.SUBSIDYYER;
            }
            // The fare written is the first non-zero value of the server's OPFARE, then SUBOPFARE,
            // then the entry's OPFARE, with its sign kept.
            int opfare = 0;
            if (Math.abs(bankQC.OPFARE) > 0) {
                opfare = bankQC.OPFARE;
            } else if (Math.abs(bankQC.SUBOPFARE) > 0) {
                opfare = bankQC.SUBOPFARE;
            } else {
                opfare = replacement.OPFARE;
            }

            setLastOpFare(opfare);

            ResRechargeM1Bean resRechargeM1Bean = rechargeM1(sector.getSectorData(), cardNo,
                        noteCase, opfare,
                        bankQC.OPDT, resetDate, subsidyYear);
            if (resRechargeM1Bean.getResultCode() != 0) {
                infoBean.addChild4Fail(ResReplacementBean.clone(opfare, replacement));
                return new ResData(resRechargeM1Bean.getResultCode(), resRechargeM1Bean.getResultMessage())
                            .setExceptionMessage(resRechargeM1Bean.getExceptionMessage());
            }
            // Recorded before confirmation, as in executeRepay.
            recordReplacement(ResReplacementBean.clone(opfare, replacement));
            resData = doParseM1SectorData();
            if (resData.getRESULT() == 0) {
                ResParseM1SectorDataBean sectorNew = (ResParseM1SectorDataBean) resData.getTransParam();
                // This is the permission request body that requestRecharge put in BODY, not the
                // server reply.
                ReqBankLKBean reqBankLKBean = json4Obj(resData1.getBODY(), ReqBankLKBean.class);
                resData = submitRecharge(asn, sectorNew, bankQC, Long.valueOf(resRechargeM1Bean.getTac(), 16),
                        reqBankLKBean, replacement);
                if (resData.getRESULT() == 100) {
                    resData.setTransParam(sectorNew);
                } else {
                    // A failed confirmation after a successful write becomes 10009, and
                    // doInBackground logs it as done and stops the run.
                    resData = new ResData(10009, "领款成功，领款确认提交失败！")
                            .setExceptionMessage(!StringUtil.isEmpty(resData.getExceptionMessage())
                                    ? resData.getExceptionMessage(): resData.getMSG());
                    resData.setTransParam(sectorNew);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            resData = new ResData(2107, "该手机暂不支持（2107）", e);
        }
        return resData;
    }

    private void setLastOpFare(int lastOpFare) {
        this.lastOpFare = lastOpFare;
    }

    /**
     * Keeps infoBean's child list and successReplacements in step.
     */
    private void recordReplacement(ResReplacementBean replacement) {
        infoBean.addChild(replacement);
        successReplacements.add(replacement);
    }

    /**
     * Copies the ASN, UID and final sector fields into infoBean. A null sector leaves only the
     * ASN, card type and UID set.
     */
    private void fillCardInfo(String asn, ResParseM1SectorDataBean sectorData) {
        try {
            if (infoBean == null) {
                infoBean = new BelvaZaLKInfoBean();
            }
            infoBean.setAsn(asn);
            infoBean.setCardType("1");
            infoBean.setUid(getCardUid());

            if (sectorData != null) {
                infoBean.setOutId(sectorData.getOutid());
                infoBean.setCardSn(sectorData.getCardsn());
                infoBean.setCardNo(sectorData.getCardno());
                infoBean.setCustomerId(sectorData.getCustomerid());
                infoBean.setOddfare(sectorData.getOddfare());
                infoBean.setSubOddfare(sectorData.getSuboddfareacc());
                infoBean.setIcno(sectorData.getIcno());
            }
        } catch (Exception e) {
            e.printStackTrace();
            getHttpUtil().logError("getCardInfo4WanXiao", e);
        }
    }

    /**
     * Sends the repayment permission request (processtype 0). On 100 or 101 it returns 100, with
     * the parsed ResBankHKBean as TransParam and the request body as BODY.
     */
    private synchronized ResData requestRepay(String asn, String requestAppid, int repayFareRaw,
                                              ResReplacementBean replacement,
                                              ResParseM1SectorDataBean sector,
                                              int requestCount, int repayFareAll, int subRepayFareAll) {
        notifyRepayProgress();

        ReqBankHKBean reqBankHK = new ReqBankHKBean();
        // 0 on the first pass, 1 on the main-wallet pass started by executeRepay.
        reqBankHK.setRepayrequestno(requestCount);
        reqBankHK.setRepayfare(repayFareAll);
        reqBankHK.setSubrepayfare(subRepayFareAll);
        reqBankHK.setBusinesssn(sector.getAffairid07());
        reqBankHK.setSuboddfare(sector.getSuboddfareacc());
        reqBankHK.setSubopcount(sector.getSubopcount());
        reqBankHK.setSubsaveopcount(sector.getSubsaveopcount());
        reqBankHK.setOddfare(sector.getOddfare());
        reqBankHK.setOpcount(sector.getOpcount());
        reqBankHK.setSaveopcount(sector.getSaveopcount());
        reqBankHK.setResetdate(sector.getResetdate());
        reqBankHK.setAsn(asn);
        reqBankHK.setOutid(sector.getOutid());
        reqBankHK.setCardsn(sector.getCardsn());
        reqBankHK.setCardno(sector.getCardno());
        reqBankHK.setCustomerid(sector.getCustomerid());
        reqBankHK.setPlanid(replacement.ID);
        reqBankHK.setBusinesstype(replacement.BUSINESSTYPE == 0 ? 17 : replacement.BUSINESSTYPE);
        // Only the first pass can use the sub wallet, and only when it has a balance. The amount
        // is clamped to that balance: -1000 against a balance of 300 becomes -300.
        if (requestCount == 0 && reqBankHK.getSuboddfare() > 0L) {
            if (reqBankHK.getSuboddfare() < Math.abs(repayFareRaw)) {
                repayFareRaw = -(int) reqBankHK.getSuboddfare();
            }
            reqBankHK.setAppid("09");
            reqBankHK.setNotecase(1);
        } else {
            reqBankHK.setAppid("04");
            reqBankHK.setNotecase(0);
        }
        reqBankHK.setOpfare(Math.abs(repayFareRaw));
        // Sent as samcardno. doInBackground always passes "0".
        reqBankHK.setSamcardno(requestAppid);
        reqBankHK.setRand(0L);
        reqBankHK.setMac1(0L);
        reqBankHK.setAcccode(replacement.ACCCODE > 0 ? replacement.ACCCODE : 560);
        reqBankHK.setSumfare(sector.getSumfare());
        reqBankHK.setProcesstype(0);
        reqBankHK.setTradecardtype(126);
        reqBankHK.setRectype("02");

        // Cancelling before the network call returns 10006. executeRepay logs it as a failure and
        // doInBackground stops.
        if (isTaskCancelled()) {
            return new ResData(10006, "操作已取消！");
        }
        String reqBody = reqBankHK.toString();
        ResData resData = getHttpUtil().invokeService("BankHK", reqBody);
        switch (resData.getRESULT()) {
            case 100:
            case 101:
                try {
                    ResBankHKBean resBankHKBean = json4Obj(resData.getBODY(), ResBankHKBean.class);
                    // An empty reply body is treated as a service error (-7).
                    if (resBankHKBean == null) {
                        return new ResData(-7, "抱歉，服务开小差了~");
                    }
                    resData = new ResData(100, "可以还款！");
                    resData.setTransParam(resBankHKBean);
                    resData.setBODY(reqBody);
                } catch (Exception e) {
                    e.printStackTrace();
                    getHttpUtil().logError("BankHK4M1", e);
                    resData = new ResData(-9, "数据异常，还款失败了...", e);
                }
                break;
            // 10001 becomes a no-network result (-6), and 10003 becomes a service error (-7).
            case 10001:
                resData = new ResData(-6, "没有检测到可用网络，请检查网络是否开启！");
                break;
            case 10003:
                resData = new ResData(-7, "抱歉，服务开小差了~");
                break;
            default:
                // For ISECARDE 1 entries, a -9 becomes 101, which callers still treat as a failure
                // because it is not 100. Any other code becomes -8, using the server's message
                // when there is one.
                if (replacement.ISECARDE == 1 && resData.getRESULT() == -9) {
                    resData = new ResData(101, "卡上冲零时间未到，不能领取补助！");
                } else {
                    resData = new ResData(-8, StringUtil.isNotEmpty(resData.getMSG()) ? resData.getMSG()
                            : "还款失败了，请重试...");
                }
                break;
        }

        return resData;
    }

    /**
     * Sends the claim permission request (processtype 0). The result mapping matches requestRepay,
     * except that an empty reply body is not checked.
     */
    private synchronized ResData requestRecharge(String asn, String requestAppid,
                                                 ResReplacementBean replacement,
                                                 ResParseM1SectorDataBean sector) {
        notifyRechargeProgress();

        ReqBankLKBean reqBankLKBean = new ReqBankLKBean();
        reqBankLKBean.setBusinesssn(sector.getAffairid07());
        reqBankLKBean.setSuboddfare(sector.getSuboddfareacc());
        reqBankLKBean.setResetdate(sector.getResetdate());
        reqBankLKBean.setAsn(asn);
        reqBankLKBean.setOutid(sector.getOutid());
        reqBankLKBean.setCardsn(sector.getCardsn());
        reqBankLKBean.setCardno(sector.getCardno());
        reqBankLKBean.setCustomerid(sector.getCustomerid());
        reqBankLKBean.setPlanid(replacement.ID);
        // Sent as a magnitude. The sign comes back from the server's OPFARE or the entry when the
        // fare is chosen in executeRecharge.
        reqBankLKBean.setOpfare(Math.abs(replacement.OPFARE));
        reqBankLKBean.setBusinesstype(replacement.BUSINESSTYPE == 0 ? 17 : replacement.BUSINESSTYPE);
        reqBankLKBean.setNotecase(replacement.NOTECASE);
        if (replacement.NOTECASE == 1 || replacement.BUSINESSTYPE == 6) {
            reqBankLKBean.setAppid("09");
            reqBankLKBean.setOddfare(sector.getSuboddfareacc());
            reqBankLKBean.setOpcount(sector.getSubopcount());
            reqBankLKBean.setSaveopcount(sector.getSubsaveopcount());
        } else {
            reqBankLKBean.setAppid("04");
            reqBankLKBean.setOddfare(sector.getOddfare());
            reqBankLKBean.setOpcount(sector.getOpcount());
            reqBankLKBean.setSaveopcount(sector.getSaveopcount());
        }
        reqBankLKBean.setSamcardno(requestAppid);
        reqBankLKBean.setRand(0L);
        reqBankLKBean.setMac1(0L);
        reqBankLKBean.setAcccode(replacement.ACCCODE > 0 ? replacement.ACCCODE : 560);
        reqBankLKBean.setSumfare(sector.getSumfare());
        reqBankLKBean.setProcesstype(0);
        reqBankLKBean.setTradecardtype(126);
        reqBankLKBean.setRectype("02");
        // ISECARDE 1 entries report the main-wallet balance as oddfare, even when the sub wallet
        // was selected above.
        if (replacement.ISECARDE == 1) {
            reqBankLKBean.setOddfare(sector.getOddfare());
            reqBankLKBean.setSuboddfare(sector.getSuboddfareacc());
        }

        if (isTaskCancelled()) {
            return new ResData(10006, "操作已取消！");
        }
        String reqBody = reqBankLKBean.toString();
        ResData resData = getHttpUtil().invokeService("BankLK", reqBody);
        switch (resData.getRESULT()) {
            case 100:
            case 101:
                try {
                    ResBankQCBean resBankQCBean = json4Obj(resData.getBODY(), ResBankQCBean.class);
                    resData = new ResData(100, "可以充值！");
                    resData.setTransParam(resBankQCBean);
                    resData.setBODY(reqBody);
                } catch (Exception e) {
                    e.printStackTrace();
                    getHttpUtil().logError("FZinfoLK4M1", e);
                    resData = new ResData(-9, "数据异常，领款失败了...", e);
                }
                break;
            case 10001:
                resData = new ResData(-6, "没有检测到可用网络，请检查网络是否开启！");
                break;
            case 10003:
                resData = new ResData(-7, "抱歉，服务开小差了~");
                break;
            default:
                if (replacement.ISECARDE == 1 && resData.getRESULT() == -9) {
                    resData = new ResData(101, "卡上冲零时间未到，不能领取补助！");
                } else {
                    resData = new ResData(-8, StringUtil.isNotEmpty(resData.getMSG()) ? resData.getMSG()
                            : "领款失败了，请重试...");
                }
                break;
        }

        return resData;
    }

    /**
     * Shows the claim progress text, plus the count of completed writes once there is one. The
     * true flag marks a claim.
     */
    private void notifyRechargeProgress() {
        if (successReplacements.size() > 0) {
            callBack.updateProgress(String.format(Locale.CHINA,
                    "%s，已完成%d笔", "正在领款，不要移动卡片哦",
                    successReplacements.size()), true);
        } else {
            callBack.updateProgress("正在领款，不要移动卡片哦", true);
        }
    }

    /**
     * The same as notifyRechargeProgress for repayment, with the flag set to false.
     */
    private void notifyRepayProgress() {
        if (successReplacements.size() > 0) {
            callBack.updateProgress(String.format(Locale.CHINA,
                    "%s，已完成%d笔", "正在还款，不要移动卡片哦",
                    successReplacements.size()), false);
        } else {
            callBack.updateProgress("正在还款，不要移动卡片哦", false);
        }
    }

    /**
     * Reads the ASN and the sector, then processes each entry until the list ends, a cancel
     * happens or an entry fails. It then fills infoBean and uploads the operation log.
     */
    @Override
    protected ResData doInBackground(Integer... integers) {
        long beginTime = System.currentTimeMillis();
        ResData resData;
        try {
            resData = getAsn();
            if (resData.getRESULT() == 0) {
                String asn = resData.getBODY();
                // This sector is the starting state. It is replaced after each successful entry.
                resData = doParseM1SectorData();
                if (resData.getRESULT() == 0) {
                    ResParseM1SectorDataBean sector = (ResParseM1SectorDataBean) resData.getTransParam();
                    List<DrawMoneyVo> list = new ArrayList<DrawMoneyVo>();
                    // Left null so that an empty replacements list returns null to onPostExecute.
                    resData = null;
                    // The label lets a failure inside the COUNT loop end the whole run, not just
                    // that entry.
                    loop1:
                    for (int i = 0; i < replacements.size(); i ++) {
                        ResReplacementBean replacement = replacements.get(i);
                        // A cancel ends the run with the normal end result (100), not the 10006
                        // cancel code.
                        if (isTaskCancelled() || i >= replacements.size()) {
                            resData = new ResData(100, "本次领款结束！");
                            break;
                        }
                        // This sets the end result without breaking, so any entries after it still
                        // run.
                        if (replacement.ID == -2) {
                            resData = new ResData(100, "本次领款结束！");
                        } else {
                            // 领款
                            long beginTime4Op = System.currentTimeMillis();
                            // COUNT repeats the claim, whatever the sign of OPFARE. COUNT 3 means
                            // three separate permission, write and confirm cycles.
                            if (replacement.COUNT > 0) {
                                for (int fc = 0; fc < replacement.COUNT; fc ++) {
                                    resData = executeRecharge(asn, "0", replacement, sector);
                                    // 10009 means the card was written but not confirmed. It is
                                    // logged with success true and the error text, and the run
                                    // stops.
                                    if (resData.getRESULT() == 10009) {
                                        list.add(new DrawMoneyVo(connectMifare(), System.currentTimeMillis(), true,
                                                StringUtil.isEmpty(resData.getExceptionMessage()) ? resData.getMSG() : resData.getExceptionMessage(),
                                                System.currentTimeMillis() - beginTime4Op));
                                        break loop1;
                                    }
                                    if (resData.getRESULT() != 100) {
                                        list.add(new DrawMoneyVo(connectMifare(), System.currentTimeMillis(), false,
                                                StringUtil.isEmpty(resData.getExceptionMessage()) ? resData.getMSG() : resData.getExceptionMessage(),
                                                System.currentTimeMillis() - beginTime4Op));
                                        break loop1;
                                    }
                                    list.add(new DrawMoneyVo(connectMifare(), System.currentTimeMillis(), true, "",
                                            System.currentTimeMillis() - beginTime4Op));
                                    // The next cycle must start from the sector reread after this
                                    // write, or it would send stale counters and balances.
                                    if (resData.getTransParam() != null) {
                                        sector = (ResParseM1SectorDataBean) resData.getTransParam();
                                    }
                                }
                            } else {
                                // Repayments start at pass 0 with no split totals. executeRepay
                                // fills these in if a second pass is needed.
                                if (replacement.OPFARE < 0) { // 还款
                                    int openfare = replacement.OPFARE;
                                    resData = executeRepay(asn, "0", openfare, replacement, sector, 0, 0, 0);
                                } else {
                                    resData = executeRecharge(asn, "0", replacement, sector);
                                }
                                if (resData.getRESULT() == 10009) {
                                    list.add(new DrawMoneyVo(connectMifare(), System.currentTimeMillis(), true,
                                            StringUtil.isEmpty(resData.getExceptionMessage()) ? resData.getMSG() : resData.getExceptionMessage(),
                                            System.currentTimeMillis() - beginTime4Op));
                                    break loop1;
                                }
                                if (resData.getRESULT() != 100) {
                                    list.add(new DrawMoneyVo(connectMifare(), System.currentTimeMillis(), false,
                                            StringUtil.isEmpty(resData.getExceptionMessage()) ? resData.getMSG() : resData.getExceptionMessage(),
                                            System.currentTimeMillis() - beginTime4Op));
                                    break loop1;
                                }
                                list.add(new DrawMoneyVo(connectMifare(), System.currentTimeMillis(), true, "",
                                        System.currentTimeMillis() - beginTime4Op));
                                if (resData.getTransParam() != null) {
                                    sector = (ResParseM1SectorDataBean) resData.getTransParam();
                                }
                            }
                        }
                    }
                    // The sector passed here is the latest one, so infoBean shows the balances
                    // after the last successful entry.
                    fillCardInfo(asn, sector);
                    // Upload happens only when at least one operation was attempted. The elapsed
                    // time covers the whole run, measured from beginTime.
                    if (list.size() > 0) {
                        getHttpUtil().uploadDrawMoneyLog(sector.getOutid(), "M1卡",
                                System.currentTimeMillis() - beginTime, list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            getHttpUtil().logError("FZinfoLK4M1", e);
            // The message here is the same one the execute methods use for their own exceptions.
            resData = new ResData(2107, "该手机暂不支持（2107）");
        }
        return resData;
    }

    /**
     * The live list is returned. It grows as the background work runs.
     */
    public List<ResReplacementBean> getReplacementsSuccess() {
        return successReplacements;
    }

    public BelvaZaLKInfoBean getBelvaZaLKInfoBean() {
        return infoBean;
    }

    /**
     * The callback is told about cancellation after the base task handles it.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (callBack != null) {
            callBack.doCancel();
        }
    }

    /**
     * The final ResData is passed to the callback, and it may be null when the list was empty.
     */
    @Override
    protected void onPostExecute(ResData resData) {
        super.onPostExecute(resData);
        if (callBack != null) {
            callBack.doFinish(resData);
        }
    }

    @Override
    public void setCurrentCardM1Secret(CardBatch currentCardM1Secret) {
        super.setCurrentCardM1Secret(currentCardM1Secret);
    }

}
