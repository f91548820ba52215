/*
 * Claims pending payments onto a card over NFC and reports the outcome to the TSM service.
 * receivePayment opens the secure element and reads the card, then chains three calls.
 * validateCard sends the card data and runs the returned read command. getWriteCardInfo fetches
 * and runs the write command, and notifyWriteCard tells the server whether the write took effect.
 * Service bodies arrive as Base64-encoded JSON and are decoded before parsing. The unclaimed
 * records go into cardInfo as children, and they are also added to replacementList only after a
 * successful write; callers read both through the getters.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.datalook;

import android.content.Context;
import android.util.Base64;

import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.req.ReqGetWriteCardInfo4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.req.ReqNotifyWriteCardInfo4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.req.ReqValidationCard4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.req.WriteCardInfo;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResGetWriteCardInfo4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResNotifyWriteCardInfo4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResQueryUnclaimedDetail4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResValidationCard4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.UnclaimedRecord;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IApduCallback;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.TaskParser;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 领款异步任务辅助类
 */
public class DataLookCardTask extends TaskParser {

    private TsmServiceClient network;
    private IBaseCallBack progressCallback;
    /**
     * Holds the records credited by successful runs. It is never cleared, so it grows across
     * repeated receivePayment calls on one instance, and showProgress counts it.
     */
    private List<ResReplacementBean> replacementList;
    /**
     * Filled as a side effect of receivePayment: it gets the pending records as children when a
     * run ends after a card step, and fixed card fields once the write step has been tried.
     */
    private BelvaZaLKInfoBean cardInfo;
    /**
     * Supplies the pending trades, the amount, the server's first read command and the card's
     * idserial.
     */
    private ResQueryUnclaimedDetail4DL unclaimedDetail;
    private String schoolCode;
    private String cardId;
    private IApduCallback apduCallback;

    /**
     * The service client is built with the school code, and both collections start empty.
     */
    public DataLookCardTask(Context context, String cardId, ResQueryUnclaimedDetail4DL unclaimedDetail,
                            String schoolCode, String businessNo, String deviceid,
                            IBaseCallBack progressCallback, IApduCallback apduCallback) {
        this.progressCallback = progressCallback;
        this.apduCallback = apduCallback;
        this.cardId = cardId;
        this.schoolCode = schoolCode;
        this.unclaimedDetail = unclaimedDetail;
        this.replacementList = new ArrayList<>();
        this.cardInfo = new BelvaZaLKInfoBean();
        this.network = new TsmServiceClient(context, schoolCode, businessNo, deviceid);
    }


    /**
     * Uploads data1 with the card id and school code, decodes the reply and sends its cmd3 to the
     * card. On success the card's response becomes the result, and its body is used as data3 for
     * the write request. Any exception, a lost card included, maps to -9.
     */
    private ResData validateCard(String data1, String transamt) {
        showProgress();
        ResData respond;
        try {
            //上传校验数据，拿到读卡指令后执行
            ReqValidationCard4DL bean = new ReqValidationCard4DL();
            bean.setData1(data1);
            bean.setCardid(cardId);
            bean.setSchoolcode(schoolCode);

            // A service result other than 100 is passed back unchanged.
            respond = network.invokeService("validationCard", bean.toString());
            if (respond.getRESULT() != 100) {
                return respond;
            }

            String json;
            try {
                byte[] bytes = Base64.decode(respond.getBODY().getBytes(), Base64.DEFAULT);
                json = new String(bytes);
            } catch (Exception e) {
                e.printStackTrace();
                return new ResData(-9, "网络数据异常，请稍后重试！");
            }

            // A null result means the JSON did not map to the expected reply.
            ResValidationCard4DL resBody = parseJson(json, ResValidationCard4DL.class);
            if (resBody == null) {
                return new ResData(10003, "抱歉，请求无应答，请稍后重试！");
            } else {
                //执行读卡指令
                respond = toResData(apduCallback.transceiveAPDU(resBody.getCmd3()));
                // A failed card command is logged with the command and the card response, and that
                // failed result is still returned.
                if (respond.getRESULT() != 100) {
                    network.uploadLog("FZinfoLK4DataLook->validationCard", String.format("%s-->%s", resBody.getCmd3(),
                            respond.getBODY()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ResData(-9, "未读取到信息，请将卡片放置在手机背后");
        }
        return respond;
    }

    /**
     * Reports the write outcome: writeflag "1" means success and "0" anything else. The parameter
     * data4 is sent as the cmd4 field and mac2e as the data4 field. The service reply is returned,
     * but the calls in getWriteCardInfo discard it.
     */
    private ResData notifyWriteCard(String writeflag, String data4, String data3, String mac2e, String transamt,
                                    List<WriteCardInfo> tradeList) {
        ReqNotifyWriteCardInfo4DL bean = new ReqNotifyWriteCardInfo4DL();
        bean.setTradelist(tradeList);
        bean.setCardid(cardId);
        bean.setSchoolcode(schoolCode);
        bean.setWriteflag(writeflag);
        bean.setCmd4(data4);
        bean.setData3(data3);
        bean.setData4(mac2e);
        bean.setTxamt(transamt);
        ResData respond = network.invokeService("notifyWriteCardInfo", bean.toString());

        // Even with result 100, the body must still decode and parse, or -9 or 10003 replaces the
        // success.
        if (respond.getRESULT() == 100) {
            String json;
            try {
                byte[] bytes = Base64.decode(respond.getBODY().getBytes(), Base64.DEFAULT);
                json = new String(bytes);
            } catch (Exception e) {
                e.printStackTrace();
                return new ResData(-9, "网络数据异常，请稍后重试！");
            }

            ResNotifyWriteCardInfo4DL writeCardInfoBean = parseJson(json, ResNotifyWriteCardInfo4DL.class);
            if (writeCardInfoBean == null) {
                return new ResData(10003, "抱歉，请求无应答，请稍后重试！");
            }
        }

        return respond;
    }

    /**
     * Fetches the write command for the validated card, sends it to the card and reports the
     * outcome through notifyWriteCard. Each failure after a successful service reply first sends a
     * "0" notification. The card's response, not the notification reply, becomes the result.
     */
    private ResData getWriteCardInfo(String data1, String data3, String transamt, List<WriteCardInfo> tradeList) {
        ReqGetWriteCardInfo4DL bean = new ReqGetWriteCardInfo4DL();
        bean.setTradelist(tradeList);
        bean.setCardid(cardId);
        bean.setSchoolcode(schoolCode);
        bean.setData1(data1);
        bean.setData3(data3);
        bean.setTxamt(transamt);
        ResData respond = network.invokeService("getWriteCardInfo", bean.toString());

        if (respond.getRESULT() == 100) {
            String json;
            try {
                byte[] bytes = Base64.decode(respond.getBODY().getBytes(), Base64.DEFAULT);
                json = new String(bytes);
            } catch (Exception e) {
                e.printStackTrace();
                // No write happened, so the server gets an empty command and no card response.
                notifyWriteCard("0", "", data3, "",
                        transamt, tradeList);
                return new ResData(-9, "网络数据异常，请稍后重试！");
            }
            ResGetWriteCardInfo4DL writeCardInfoBean = parseJson(json, ResGetWriteCardInfo4DL.class);
            if (writeCardInfoBean == null) {
                notifyWriteCard("0", "", data3, "", transamt, tradeList);
                return new ResData(10003, "抱歉，请求无应答，请稍后重试！");
            } else {
                //执行圈存
                byte[] recvBuffer;
                try {
                    // An exception while sending reports the command as attempted with flag "0"
                    // and returns -9.
                    recvBuffer = apduCallback.transceiveAPDU(writeCardInfoBean.getCmd4());
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyWriteCard("0", writeCardInfoBean.getCmd4(), data3, "",
                            transamt, tradeList);
                    return new ResData(-9, "未读取到信息，请将卡片放置在手机背后");
                }

                respond = toResData(recvBuffer);
                if (respond.getRESULT() != 100)// 通知后台
                {
                    // The card rejected the command, and its response body is passed on for the
                    // server's records.
                    notifyWriteCard("0", writeCardInfoBean.getCmd4(), data3,
                            respond.getBODY(), transamt, tradeList);

                } else {
                    // Only this branch reports success, with the card response in the data4 field.
                    notifyWriteCard("1", writeCardInfoBean.getCmd4(),
                            data3, respond.getBODY(), transamt, tradeList);
                }
            }
        }

        // A service result other than 100 comes back here unchanged, and no notification is sent.
        return respond;
    }

    //添加充值的记录
    private void addReplacementRecords(List<UnclaimedRecord> tradeList) {
        // Each record's txamt must be a decimal integer string, or parseInt throws
        // NumberFormatException out of this method. Each record goes to both cardInfo and
        // replacementList.
        if (tradeList.size() > 0) {
            ResReplacementBean bean;
            for (UnclaimedRecord info : tradeList) {
                bean = new ResReplacementBean(info.getTxid(), Integer.parseInt(info.getTxamt()), info.getTxname());
                cardInfo.addChild(bean);
                replacementList.add(bean);
            }
        }
    }

    private void addChildRecords(List<UnclaimedRecord> tradeList) {
        if (tradeList.size() > 0) {
            ResReplacementBean bean;
            for (UnclaimedRecord info : tradeList) {
                // Unlike addReplacementRecords, this leaves replacementList untouched, so failed
                // claims are listed without counting as completed.
                bean = new ResReplacementBean(info.getTxid(), Integer.parseInt(info.getTxamt()), info.getTxname());
                cardInfo.addChild(bean);
            }
        }
    }

    private void showProgress(){
        // When earlier runs succeeded, their count is appended; two completed records add "已完成2笔"
        // to the base message.
        if (replacementList.size() > 0) {
            if (progressCallback != null) {
                progressCallback.updateProgress(String.format(Locale.CHINA,
                        "%s，已完成%d笔", "正在领款，不要移动卡片哦", replacementList.size()), true);
            }
        } else {
            if (progressCallback != null) {
                progressCallback.updateProgress("正在领款，不要移动卡片哦", true);
            }
        }
    }

    //组装成统一的数据结构WanXiaoLKInfoBean
    private void fillCardInfo() {
        // Card id fills the ASN, out id and uid; the numeric card fields are set to zero here.
        try {
            cardInfo.setAsn(cardId);
            cardInfo.setOutId(cardId);
            cardInfo.setCardSn(0);
            cardInfo.setCardNo(0L);
            cardInfo.setCustomerId(0l);
            cardInfo.setOddfare(0);
            cardInfo.setSubOddfare(0);
            cardInfo.setIcno(unclaimedDetail.getIdserial());
            cardInfo.setCardType("2");
            cardInfo.setUid(cardId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Errors are only logged, so cardInfo can be left partly filled.
            network.logError("getCardInfo4WanXiao", e);
        } catch (Exception e) {
            e.printStackTrace();
            network.logError("getCardInfo4WanXiao", e);
        }
    }

    /**
     * Returns the field itself, so later runs change the list the caller holds.
     */
    public List<ResReplacementBean> getReplacementList() {
        return replacementList;
    }

    public BelvaZaLKInfoBean getCardInfo() {
        return cardInfo;
    }

    /**
     * Runs the whole claim: open the connection, read the card, validate, write. It returns 100
     * only when the card accepted the write command. Every return, including a failed open, passes
     * through finally.
     */
    public ResData receivePayment() {
        try {
            /** 连接安全单元 */
            try {
                apduCallback.openSEConnection();
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException on open ends the claim with -1, and no records are added to
                // cardInfo.
                network.logError("FZinfoLK4DataLook", e);
                return new ResData(-1, "领款不成功，请将卡片放置在手机背后重试");
            }

            // One WriteCardInfo per pending trade, by txid; the list is sent with both the write
            // request and its notifications.
            List<WriteCardInfo> tradeList = new ArrayList<>();
            List<UnclaimedRecord> unclaimedList = unclaimedDetail.getTradelist();
            for (UnclaimedRecord record : unclaimedList) {
                tradeList.add(new WriteCardInfo(record.getTxid()));
            }

            ResData data;
            try {
                //1. 选择文件
                String cmd = "00A40000020010";
                data = toResData(apduCallback.transceiveAPDU(cmd));
                if (data.getRESULT() != 100) {
                    // Failed steps still list the pending records in cardInfo, so callers can show
                    // what was not claimed.
                    addChildRecords(unclaimedList);
                    network.uploadLog("FZinfoLK4DataLook", String.format("%s-->%s", cmd, data.getBODY()));
                    return data;
                }

                //1.1 读取卡片文件
                cmd = "00B095001E";
                data = toResData(apduCallback.transceiveAPDU(cmd));
                if (data.getRESULT() != 100) {
                    addChildRecords(unclaimedList);
                    network.uploadLog("FZinfoLK4DataLook", String.format("%s-->%s", cmd, data.getBODY()));
                    return data;
                }

                //1.2 执行查询返回的读卡指令
                ResData readResult = toResData(apduCallback.transceiveAPDU(unclaimedDetail.getCmd1()));
                // Only the status of this response is checked; its body is not kept.
                if (readResult.getRESULT() != 100) {
                    addChildRecords(unclaimedList);
                    network.uploadLog("FZinfoLK4DataLook", String.format("%s-->%s", unclaimedDetail.getCmd1(),
                            readResult.getBODY()));
                    return readResult;
                }
            } catch (Exception e) {
                e.printStackTrace();
                addChildRecords(unclaimedList);
                network.logError("FZinfoLK4DataLook", e);
                // Any exception from these three card commands returns 2107 after logging.
                return new ResData(2107, "读卡失败，请重新放卡（2109）");
            }
            // data still holds the response to step 1.1, so that read's body becomes the data1
            // sent for validation and for the write request.
            String cmd1 = data.getBODY();

            //2. 上传校验数据，验证卡片
            String transamt = unclaimedDetail.getTransamt();
            // On success the body of data is the card's response to cmd3, passed on as data3.
            data = validateCard(cmd1, transamt);
            if (data.getRESULT() != 100) {
                addChildRecords(unclaimedList);
                return data;
            }

            //3. 获取写卡指令并写卡
            data = getWriteCardInfo(cmd1, data.getBODY(), transamt, tradeList);
            if (data.getRESULT() != 100) {
                addChildRecords(unclaimedList);
                // fillCardInfo runs after a write attempt whether it succeeded or not, but not
                // after earlier failures.
                fillCardInfo();
                return data;
            }

            // Records count as completed only after the card accepted the write.
            addReplacementRecords(unclaimedList);
            fillCardInfo();
            return new ResData(100, "成功！");

        } catch (Exception e) {
            e.printStackTrace();
            network.logError("FZinfoLK4DataLook", e);
            return new ResData(2107, "读卡失败，请重新放卡（2109）");
        } finally {
            // Also runs when openSEConnection itself failed.
            apduCallback.closeSEConnection();
        }
    }
}
