/*
 * Reads card information over NFC in the background and hands the resulting ResData to an
 * IBaseCallBack. Each constructor sets exactly one worker: a ReplacementCardTask (through an
 * ApduDelegate on this task or a caller's IApduCallback), a CardInfoTask, or an
 * UnclaimedDetailTask, which is built with no IsoDep or APDU channel. doInBackground runs that one
 * worker and stamps the result with the ecard code or the worker's default. The callback must be
 * non-null, because onCancelled and onPostExecute call it without a check.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.IsoDep;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.datalook.CardInfoTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bank.ReplacementCardTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.BaseNFCAsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IApduCallback;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.subsidy.UnclaimedDetailTask;

/**
 * @Description: 读取校园卡信息的Task
 ******************************************************************************
 */
public class GetFZinfoAsyncTask extends BaseNFCAsyncTask
{
    /**
     * Set by the first and fourth constructors; the setters at the end affect only this worker.
     */
    private ReplacementCardTask capTask;
    /**
     * 各自定义CallBack的调用处
     */
    private IBaseCallBack callback = null;

    /**
     * Non-null only with the fourth constructor; onCancelled closes its secure-element connection.
     */
    private IApduCallback apduCallback;

    private CardInfoTask dataLookTask;
    private UnclaimedDetailTask supWisdomTask;

    public GetFZinfoAsyncTask(Context context, IsoDep tagLink, String version, String appId, String version_code, String batch_no, IBaseCallBack callback) {
        this.callback = callback;
        setIdCpu(tagLink);
        capTask = new ReplacementCardTask(context, version, appId, version_code, batch_no, callback, new ApduDelegate(GetFZinfoAsyncTask.this));
        logUploader = new AsyncLogUploader(context, version, appId, version_code, batch_no);
    }


    public GetFZinfoAsyncTask(Context context, String currentCardUid, IsoDep tagLink, String version, String appId, String version_code, IBaseCallBack callback) {
        this.callback = callback;
        setCardUid(currentCardUid);
        setIdCpu(tagLink);
        dataLookTask = new CardInfoTask(context, currentCardUid, version, appId, version_code, callback, new ApduDelegate(GetFZinfoAsyncTask.this));
        logUploader = new AsyncLogUploader(context, version, appId, version_code);
    }

    /**
     * 构造器
     *
     * @param context        ApplicationContext
     */
    public GetFZinfoAsyncTask(Context context, String currentCardUid,
                              String version, String appId, String version_code, IBaseCallBack callback) {
        this.callback = callback;
        setCardUid(currentCardUid);
        // This worker gets no ApduDelegate, and no IsoDep is set on this task for this path.
        supWisdomTask = new UnclaimedDetailTask(context, currentCardUid, version, appId, version_code, callback);
        logUploader = new AsyncLogUploader(context, version, appId, version_code);
    }

    /**
     * 构造器
     */
    public GetFZinfoAsyncTask(Context context, String version, String appId, String version_code, String batch_no,
                              IBaseCallBack callback,
                              IApduCallback apduCallback) {

        this.callback = callback;
        this.apduCallback = apduCallback;
        capTask = new ReplacementCardTask(context, version, appId, version_code, batch_no, callback, apduCallback);
        logUploader = new AsyncLogUploader(context, version, appId, version_code, batch_no);
    }

    private AsyncLogUploader logUploader;

    @Override
    protected void asynLogUpload(String sessionId, String message) {
        // Empty messages are dropped here, and sessionId is used as the log tag.
        if (logUploader != null && StringUtil.isNotEmpty(message))
            logUploader.uploadLog(sessionId, message);
    }

    @Override
    protected ResData doInBackground(Integer... params) {
        if (capTask != null) {
            ResData resData = capTask.readCardInfo();
            // An explicitly set ecard code overrides the per-worker default attached to the
            // result.
            String code = StringUtil.isEmpty(getEcardCode()) ? EcardCodeEnum.ECODE_CAP_T.toString() : getEcardCode();
            return resData.setEcardCode(code);
        } else if (dataLookTask != null) {
            ResData rst = dataLookTask.fetchCardInfo();
            String code = StringUtil.isEmpty(getEcardCode()) ? EcardCodeEnum.ECODE_DATALOOK.toString() : getEcardCode();
            return rst.setEcardCode(code);
        } else if (supWisdomTask != null) {
            ResData rst = supWisdomTask.getUnclaimedDetail();
            String code = StringUtil.isEmpty(getEcardCode()) ? EcardCodeEnum.ECODE_SUPWISDOM.toString() : getEcardCode();
            return rst.setEcardCode(code);
        }

        // Returned, with code -9 and the unsupported-card text, only when no worker exists.
        ResData rst = new ResData(-9, "不支持的一卡通");
        return rst;
    }


    @Override
    protected void onCancelled() {
        // Only the external APDU channel is closed here; the cancel hook runs after the base
        // class's handling.
        if (apduCallback != null)
            apduCallback.closeSEConnection();
        super.onCancelled();
        callback.doCancel();
    }

    @Override
    protected void onPostExecute(ResData result) {
        // Runs on the main thread and only when the task was not cancelled, so doFinish and
        // doCancel never both fire for one run.
        super.onPostExecute(result);
        callback.doFinish(result);
    }

    @Override
    public void setEcardCode(String ecardCode) {
        super.setEcardCode(ecardCode);
        // For the ReplacementCardTask the ecard code is passed as its server URL setting; the
        // other workers see it only through the stamping in doInBackground.
        if (capTask != null)
            capTask.setServerUrl(ecardCode);
    }

    public void setDebug_time_consuming(boolean debug_time_consuming) {
        // Has no effect unless a ReplacementCardTask exists, and the same holds for the
        // notice-message setter below.
        if (capTask != null)
            capTask.setDebugMode(debug_time_consuming);
    }

    public void setGetFZinfoNoticeMsg(String message) {
        if (capTask != null)
            capTask.setProgressMessage(message);
    }

}
