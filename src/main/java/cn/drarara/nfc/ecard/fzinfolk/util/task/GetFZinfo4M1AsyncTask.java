/*
 * Claims a subsidy for a MIFARE Classic card by sending its parsed sector data to the server,
 * reporting each stage through an M1TaskCallback. doInBackground first obtains an ASN, then parses
 * the sector data, then builds a request from the parsed fields and invokes the GetFZinfo service.
 * Each step runs only if the previous one returned RESULT 0. The callback must be non-null,
 * because every hook calls it without a check.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.MifareClassic;

import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.BaseNFCM1AsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.CardBatch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Description: 获取补助数据Task
 ******************************************************************************
 */
public class GetFZinfo4M1AsyncTask extends BaseNFCM1AsyncTask {

    private M1TaskCallback callback;

    /**
     * Constructor.
     *
     * @param context        ApplicationContext
     */
    public GetFZinfo4M1AsyncTask(Context context, String currentCardUid, MifareClassic mifare, String version,
                                 String version_code, String batch_no, M1TaskCallback callback) {
        this.callback = callback;
        super.setMifareClassic(mifare);
        super.setCardUid(currentCardUid);
        super.setHttpUtil(new TsmServiceClient(context, version, version_code, batch_no));
    }

    /**
     * 提交M1卡扇区数据来获取补助
     */
    private ResData submitSectorData(String asn, ResParseM1SectorDataBean sectorBean) {
        callback.updateProgress("正在读取卡信息，不要移开哦", false);

        ReqReplacementBean bean = new ReqReplacementBean();

        bean.setBusinesssn(sectorBean.getAffairid07());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        // The operation time is the device's current time in its default time zone, written as 14
        // digits running from the year down to the seconds.
        bean.setOpdt(sdf.format(new Date(System.currentTimeMillis())));
        bean.setAsn(asn);

        bean.setCustomerid(sectorBean.getCustomerid());
        bean.setCardsn(sectorBean.getCardsn());
        bean.setCardno(sectorBean.getCardno());

        String resetdate = sectorBean.getResetdate();
        bean.setResetdate(resetdate.replaceAll("-", ""));

        bean.setSuboddfareacc(sectorBean.getSuboddfareacc());
        bean.setSubsidyoddfare(sectorBean.getSuboddfareacc());
        bean.setOddfare(sectorBean.getOddfare());
        bean.setOpcount(sectorBean.getOpcount());
        bean.setSubopcount(sectorBean.getSubopcount());

        ResData rd = getHttpUtil().invokeService("GetFZinfo", bean.toString());
        // Only RESULT 99, 100, 101 and 102 fire onSubmitFailed; any other code, including other
        // non-zero values such as -1, fires onSubmitSuccess, and rd is returned in both cases.
        if (rd.getRESULT() == 99
                || rd.getRESULT() == 100
                || rd.getRESULT() == 101
                || rd.getRESULT() == 102) {
            callback.onSubmitFailed();
        } else {
            callback.onSubmitSuccess();
        }
        return rd;
    }

    /**
     * @see AsyncTask#doInBackground(Object[])
     */
    @Override
    protected ResData doInBackground(Integer... params) {
        ResData rd = getAsn();
        // If the ASN cannot be obtained, that failing result is returned without parsing and
        // without any parse callback.
        if (rd.getRESULT() == 0) {
            String asn = rd.getBODY();

            // rd is reused, so after onParseFailed the parse failure's result becomes the task
            // result.
            rd = doParseM1SectorData();
            if (rd.getRESULT() != 0) {
                callback.onParseFailed();
            } else {
                // A successful parse carries the sector bean as its transport parameter, and the
                // callback sees it before submission starts.
                ResParseM1SectorDataBean bean = (ResParseM1SectorDataBean) rd.getTransParam();
                callback.onSectorParsed(bean);

                bean.getSectorData();
                rd = submitSectorData(asn, bean);
            }
        }

        return rd;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Android calls this instead of onPostExecute after a cancel, so a run ends in either
        // doCancel or doFinish, not both.
        callback.doCancel();
    }

    @Override
    protected void onPostExecute(ResData result) {
        super.onPostExecute(result);
        callback.doFinish(result);
    }

    @Override
    public void setCurrentCardM1Secret(CardBatch cardBatch) {
        super.setCurrentCardM1Secret(cardBatch);
        // The callback learns of the secret only after the base class has stored it.
        callback.onSecretReceived(cardBatch);
    }

}
