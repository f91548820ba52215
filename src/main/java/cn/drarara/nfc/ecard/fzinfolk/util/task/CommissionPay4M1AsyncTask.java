/*
 * Performs the CommissionPay flow on a MIFARE Classic card in the background. It resolves the
 * card's asn from its uid, parses the sector data, requests the operation from the TSM service,
 * writes the card, reads it again and sends a confirmation. Each step runs only if the previous
 * one returned its success code and the task was not cancelled; otherwise that step's ResData
 * becomes the result. commissionPayBody, if set through setCommissionPayBody before execution,
 * chooses which fare fields the request and the confirmation fill. Progress text, the final
 * ResData and any cancellation are reported to the IBaseCallBack.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.MifareClassic;

import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ByteUtil2;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.CommissionPayBodyBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResRechargeM1Bean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.BaseNFCM1AsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommissionPay4M1AsyncTask extends BaseNFCM1AsyncTask {
    /**
     * Receives progress text, the final ResData and cancellation notices. The request and
     * confirmation steps call it without a null check, so it must be non-null for those steps to
     * run.
     */
    private IBaseCallBack callBack;
    /**
     * When null, or when ISECARDE is not 1, the first fare branch is taken in both
     * requestCommissionPay and confirmCommissionPay.
     */
    private CommissionPayBodyBean commissionPayBody;

    /**
     * The card handle, the uid and a fresh TsmServiceClient are stored on the base class, where
     * getAsn, doParseM1SectorData, rechargeM1 and getHttpUtil use them.
     */
    public CommissionPay4M1AsyncTask(Context context, MifareClassic mfc,
                                     String uid, String tsmurl, String tsmAppId, String tsmDev, IBaseCallBack callBack) {
        super.setMifareClassic(mfc);
        super.setCardUid(uid);
        super.setHttpUtil(new TsmServiceClient(context, tsmurl, tsmAppId, tsmDev));
        this.callBack = callBack;
        // Message the base class uses when a card command fails.
        setErrorApduException("补助冲零不成功，请将卡片放置在手机背后重试");
    }

    @Override
    protected ResData doInBackground(Integer... params) {
        ResData result = null;
        try {
            result = getAsn();
            // getAsn returns the asn in BODY when RESULT is 0.
            if (result.getRESULT() == 0) {//根据卡片uid拿到asn
                String asn = result.getBODY();
                // Cancellation is checked only between steps; a card write already started is not
                // interrupted.
                if(isTaskCancelled()){
                    result=new ResData(10006,"操作已取消！");
                }else {
                    result = doParseM1SectorData();//解析卡片数据
                    if (result.getRESULT() == 0) {
                        ResParseM1SectorDataBean scb = (ResParseM1SectorDataBean) result.getTransParam();
                        if(isTaskCancelled()){
                            result=new ResData(10006,"操作已取消！");
                        }else {
                            result = requestCommissionPay(asn, "0", scb);//补助冲零
                            if (result.getRESULT() == 100) {
                                if(isTaskCancelled()){
                                    result=new ResData(10006,"操作已取消！");
                                }else {
                                    ResCommissionPayBean rcpb = (ResCommissionPayBean) result.getTransParam();
                                    // requestCommissionPay swapped BODY for the request JSON it
                                    // sent, so this rebuilds that request for the confirmation.
                                    ReqCommissionPayBean reqCommissionPayBean = json4Obj(result.getBODY(), ReqCommissionPayBean.class);
                                    String additionalParam = getCardUid();
                                    // If the asn equals the uid, the uid is passed as is.
                                    // Otherwise its byte-reversed hex form is used.
                                    if (!asn.equals(additionalParam)) {
                                        additionalParam = ByteUtil2.reverseHexString(getCardUid());
                                    }
                                    //写卡
                                    ResRechargeM1Bean rrb = rechargeM1(scb.getSectorData(), additionalParam, 1,
                                            0, rcpb.getOPDT(), scb.getResetdate().replaceAll("-", ""), -1L);
                                    // The card is read again after the write so the confirmation
                                    // reports what the card now holds. If this read fails, scb2
                                    // stays null and confirmCommissionPay falls back to the
                                    // original request values.
                                    ResData resAsn = doParseM1SectorData();//解析卡片数据
                                    ResParseM1SectorDataBean scb2=null;
                                    if (resAsn.getRESULT() == 0) {
                                        scb2 = (ResParseM1SectorDataBean) resAsn.getTransParam();
                                    }
                                    // A write failure is still confirmed, as operation type 2 with
                                    // tac 0, before its code and message are returned.
                                    if (rrb.getResultCode() != 0) {
                                        confirmCommissionPay(scb2, rcpb, reqCommissionPayBean, 0, 0, false);//冲零确认
                                        result = new ResData(rrb.getResultCode(), rrb.getResultMessage());
                                    } else {
                                        // The write returns the tac as hex and it is sent as a
                                        // number; for example, "1A2B" becomes 6699.
                                        confirmCommissionPay(scb2, rcpb, reqCommissionPayBean, Long.valueOf(rrb.getTac(), 16), 0, true);//冲零确认
                                        result = new ResData(100, "补助冲零成功！");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            getHttpUtil().logError("CommissionPay4M1", e);//客户端生成日志
            result = new ResData(2107, "该手机暂不支持（2107）");
        }
        return result;
    }

    /**
     * Builds the CommissionPay request from the parsed card data and sends it. Result 100 yields
     * RESULT 100 with the parsed ResCommissionPayBean in transParam and the request JSON in BODY.
     * Other outcomes are mapped to negative codes with a user message.
     */
    private ResData requestCommissionPay(String asn, String samcardno, ResParseM1SectorDataBean scb) {
        callBack.updateProgress("正在冲零，请稍候...", true);
        ReqCommissionPayBean reqBody = new ReqCommissionPayBean();
        reqBody.setImportid(-1);
        reqBody.setFid("EC12");
        reqBody.setAppid("09");
        reqBody.setIsm1(1);
        reqBody.setAsn(asn);
        reqBody.setOutid(scb.getOutid());
        // The delegate outid is always the card's own outid here.
        reqBody.setDelegateoutid(reqBody.getOutid());
        reqBody.setCardsn(scb.getCardsn());
        reqBody.setCardno(scb.getCardno());
        reqBody.setCustomerid(scb.getCustomerid());
        reqBody.setNotecase(1);
        reqBody.setOpcount(scb.getSubopcount());
        reqBody.setRandomno(0L);
        reqBody.setSamcardno(samcardno);
        reqBody.setAcccode(253);
        reqBody.setMac2(0);
        reqBody.setOperationtype(0);
        reqBody.setSumfare(scb.getSumfare());
        reqBody.setTac(0);
        reqBody.setTradecardtype(126);

        // In this branch opfare, oddfare and subidyoddfare all take the card's suboddfareacc, and
        // opdt is left empty.
        if (null == commissionPayBody || commissionPayBody.ISECARDE != 1) {
            reqBody.setOpdt("");
            reqBody.setSubidyoddfare(scb.getSuboddfareacc());
            reqBody.setOddfare(scb.getSuboddfareacc());
            reqBody.setOpfare(scb.getSuboddfareacc());
        } else {
            reqBody.setOpfare(0);
            reqBody.setOddfare(scb.getOddfare());
            // A 14-digit local timestamp is used instead of a server time.
            String format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
            reqBody.setOpdt(format);
            reqBody.setSubopfare(scb.getSuboddfareacc());
            reqBody.setSubidyoddfare(0);
        }
        // Kept so the exact request sent can be returned in BODY.
        String reqBodyString = reqBody.toString();
        ResData result = getHttpUtil().invokeService("CommissionPay", reqBodyString);
        String defaultMsg = "抱歉，冲零失败了！";
        switch (result.getRESULT()) {
            case 100:
                try {
                    ResCommissionPayBean rcpb = json4Obj(result.getBODY(), ResCommissionPayBean.class);
                    result.setTransParam(rcpb);
                    // BODY is replaced so the caller can rebuild this request; the server's own
                    // BODY survives only inside the parsed bean.
                    result.setBODY(reqBodyString);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply with result 100 whose body cannot be parsed is reported as -9, not
                    // as success.
                    result = new ResData(-9, StringUtil.hasText(result.getMSG()) ? result.getMSG() : defaultMsg);
                }
                break;
            // Transport codes from the client are mapped to fixed messages; any other code keeps
            // the server message when it has text.
            case 10001:
                result = new ResData(-6, "没有检测到可用网络，请检查网络是否开启！");
                break;
            case 10003:
                result = new ResData(-7, "抱歉，服务开小差了~");
                break;
            default:
                result = new ResData(-8, StringUtil.hasText(result.getMSG()) ? result.getMSG() : defaultMsg);
                break;
        }
        return result;
    }

    /**
     * Sends the second CommissionPay call with operation type 1 after a successful write or 2
     * after a failed one. Identity fields are copied from the first request. Fare fields come from
     * the re-read card when scb2 is available, otherwise from that request. Its ResData is not
     * inspected, so the task's result depends only on the card write.
     */
    private void confirmCommissionPay(ResParseM1SectorDataBean scb2,ResCommissionPayBean rcpb,
                                     ReqCommissionPayBean reqCommissionPayBean,long tac,
                                     long mac2,boolean isSuccess){
        callBack.updateProgress("正在冲零确认，请稍候...", true);
        ReqCommissionPayBean reqBody = new ReqCommissionPayBean();
        reqBody.setImportid(reqCommissionPayBean.getImportid());
        reqBody.setAppid(reqCommissionPayBean.getAppid());
        // A null rcpb gives fareid 0.
        reqBody.setFareid(rcpb!=null?rcpb.getFAREID():0);
        reqBody.setAcccode(reqCommissionPayBean.getAcccode());
        reqBody.setIsm1(1);
        reqBody.setAsn(reqCommissionPayBean.getAsn());
        reqBody.setCardno(reqCommissionPayBean.getCardno());
        reqBody.setCardsn(reqCommissionPayBean.getCardsn());
        reqBody.setCustomerid(reqCommissionPayBean.getCustomerid());
        reqBody.setOutid(reqCommissionPayBean.getOutid());
        reqBody.setDelegateoutid(reqCommissionPayBean.getDelegateoutid());
        reqBody.setSamcardno(reqCommissionPayBean.getSamcardno());
        if(isSuccess){
            reqBody.setOperationtype(1);
        }else {
            reqBody.setOperationtype(2);
        }
        // When the re-read succeeded, the card's current counters are reported whether or not the
        // write succeeded.
        if(scb2!=null){
            reqBody.setSumfare(scb2.getSumfare());
            reqBody.setOpcount(scb2.getSubopcount());
            reqBody.setSubidyoddfare(scb2.getSuboddfareacc());
            if (null == commissionPayBody || commissionPayBody.ISECARDE != 1) {
                reqBody.setOddfare(scb2.getSuboddfareacc());
            }else{
                reqBody.setOddfare(scb2.getOddfare());
            }
        }else{
            reqBody.setSumfare(reqCommissionPayBean.getSumfare());
            if(isSuccess){
                // With no fresh read, a successful write is assumed to have advanced the counter
                // by one and cleared the subsidy balance; for example, opcount 5 is sent as 6.
                reqBody.setOpcount(reqCommissionPayBean.getOpcount()+1);
                reqBody.setSubidyoddfare(0);
                if (null == commissionPayBody || commissionPayBody.ISECARDE != 1) {
                    reqBody.setOddfare(0);
                }else{
                    reqBody.setOddfare(reqCommissionPayBean.getOddfare());
                }
            }else{
                // After a failed write with no fresh read, the original values are sent unchanged.
                reqBody.setOddfare(reqCommissionPayBean.getOddfare());
                reqBody.setSubidyoddfare(reqCommissionPayBean.getSubidyoddfare());
                reqBody.setOpcount(reqCommissionPayBean.getOpcount());
            }
        }
        reqBody.setMac2(mac2);
        reqBody.setNotecase(1);
        reqBody.setRandomno(reqCommissionPayBean.getRandomno());
        reqBody.setTac(tac);
        reqBody.setTradecardtype(126);
        // This uses the same branch test as requestCommissionPay, so both calls fill the same set
        // of fields.
        if (null == commissionPayBody || commissionPayBody.ISECARDE != 1) {
            reqBody.setOpdt(rcpb!=null?rcpb.getOPDT():"");
            reqBody.setOpfare(reqCommissionPayBean.getOpfare());
        } else {
            reqBody.setOpfare(0);
            String format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
            reqBody.setOpdt(format);
            reqBody.setSubopfare(reqCommissionPayBean.getSubopfare());
        }
        // Reuses the service name "CommissionPay"; operationtype is what tells this call apart
        // from the first request.
        getHttpUtil().invokeService("CommissionPay", reqBody.toString());
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (callBack != null) {
            callBack.doCancel();
        }
    }

    @Override
    protected void onPostExecute(ResData resData) {
        super.onPostExecute(resData);
        if (callBack != null) {
            callBack.doFinish(resData);
        }
    }

    /**
     * Must be called before the task runs to affect the fare branches, since both CommissionPay
     * calls read this field.
     */
    public void setCommissionPayBody(CommissionPayBodyBean commissionPayBody) {
        this.commissionPayBody = commissionPayBody;
    }
}
