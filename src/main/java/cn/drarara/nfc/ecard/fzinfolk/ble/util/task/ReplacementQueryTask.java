/*
 * Reads identification fields from a card, packs them into a ReqReplacementBean and posts it to
 * the "GetFZinfo" transfer, returning the server reply or a local error ResData. The work runs in
 * BaseTask2's background doWork, and progress text, the result and cancellation reach the caller
 * through TaskCallback2. The card application is selected first with selectApplet, each following
 * read must succeed before the next is sent, and disconnect runs before any network call.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.task;

import android.content.Context;

import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ApduResponseUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes.BytesUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes.Hex2;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.HttpClientHelper;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req.ReqReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.callback.BaseNfcTask;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.callback.TaskCallback2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 读取卡片信息并查询未领款
 */
public class ReplacementQueryTask extends BaseNfcTask {
    private TaskCallback2 callback;
    private HttpClientHelper client;

    public ReplacementQueryTask(Context context, String userId, String password, String token, TaskCallback2 callback) {
        super(context);
        this.callback = callback;
        // Built once with the user's credentials and reused for the single transfer call.
        client = new HttpClientHelper(context, userId, password, token);
    }

    @Override
    protected ResData doWork(Integer... integers) {
        return queryReplacement();
    }

    @Override
    protected void onPostExecute(ResData data) {
        deliverResult(data);
    }

    /**
     * Runs the AsyncTask base step first, then hands the callback whatever queryReplacement
     * returned, including local error codes such as -2 or -9.
     */
    protected void deliverResult(ResData data){
        super.onPostExecute(data);
        callback.onResult(data);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // BaseNfcTask.onCancelled has already called disconnect by the time the callback is told.
        callback.onCancel();
    }

    private ResData queryReplacement(){
        // This runs on the AsyncTask worker thread, so onStatus is invoked off the main thread.
        callback.onStatus("正在查询未领款，请稍候...");
        ReqReplacementBean replacementBean = new ReqReplacementBean();
        try {
            ResData selectData = selectApplet();
            // 100 is the success code produced by checkCardFile; any other selection result is
            // returned unchanged and no reads are made.
            if(selectData.getRESULT() != 100){
                return selectData;
            }
            // Operation time as a 14-digit local timestamp in yyyyMMddHHmmss form.
            replacementBean.setOpdt(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis())));
            // 获取asn
            byte asnFile[] = transceiveHex("00B0950A0A");
            if(!ApduResponseUtil.isSuccess(asnFile)){
                return new ResData(-2, "未读取到信息，请将卡片放置在手机背后");
            }
            replacementBean.setAsn(ApduResponseUtil.getDataHexSkipHeader(asnFile));
            byte byteCardInfo[] = transceiveHex("00B0820109");
            if(!ApduResponseUtil.isSuccess(byteCardInfo)){
                return new ResData(-2, "未读取到信息，请将卡片放置在手机背后");
            }
            // Card info layout used here: bytes 0-2 customer id, bytes 3-6 card number, byte 7
            // skipped, byte 8 card serial.
            byte customerid[] = new byte[3];
            byte cardno[] = new byte[4];
            byte cardsn[] = new byte[1];
            BytesUtil.copyBytes(byteCardInfo, 0, customerid, 0, customerid.length);
            BytesUtil.copyBytes(byteCardInfo, customerid.length, cardno, 0, cardno.length);
            BytesUtil.copyBytes(byteCardInfo, customerid.length + cardno.length + 1, cardsn, 0, cardsn.length);
            // Bytes are read as unsigned big-endian, e.g. customer id bytes 01 02 03 become
            // "010203" and then 66051; a long holds the 4-byte card number up to 0xFFFFFFFF
            // without going negative.
            long customerid_ = Long.valueOf(Hex2.encodeHexString(customerid), 16);
            long cardno_ = Long.valueOf(Hex2.encodeHexString(cardno), 16);
            replacementBean.setCustomerid(customerid_);
            // Masking turns the signed byte into 0-255, e.g. (byte)0xF0 gives 240 instead of -16.
            replacementBean.setCardsn(cardsn[0] & 0x00ff);
            replacementBean.setCardno(cardno_);
            byte resetdate[] = transceiveHex("00B0840C04");
            if(!ApduResponseUtil.isSuccess(resetdate)){
                return new ResData(-2, "未读取到信息，请将卡片放置在手机背后");
            }
            // Stored as the hex of the response with its status word removed.
            replacementBean.setResetdate(BytesUtil.bytesToHexString(ApduResponseUtil.stripStatusWord(resetdate)));
            // Only the status of this select is checked; it must succeed before the following read
            // is sent.
            if(!ApduResponseUtil.isSuccess(transceiveHex("00A4000002EC12"))){
                return new ResData(-2, "未读取到信息，请将卡片放置在手机背后");
            }
            byte suboddfareacc[] = transceiveHex("805C000204");
            if(!ApduResponseUtil.isSuccess(suboddfareacc)){
                return new ResData(-2, "未读取到信息，请将卡片放置在手机背后");
            }
            // Response data that is not valid hex throws NumberFormatException, caught below.
            replacementBean.setSuboddfareacc(Long.valueOf(ApduResponseUtil.getDataHexWithoutStatus(suboddfareacc), 16));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new ResData(-9, "卡数据格式化失败，请稍后再试...");
        } catch (Exception e){
            e.printStackTrace();
            return new ResData(-9, "未读取到信息，请将卡片放置在手机背后");
        } finally {
            // Runs on every exit from the try, including early error returns, so the card channel
            // is reset before the network call or the error result.
            disconnect();
        }
        // Reached only when every read succeeded; the bean's toString is the request payload.
        return client.transfer("GetFZinfo", replacementBean.toString());
    }
}
