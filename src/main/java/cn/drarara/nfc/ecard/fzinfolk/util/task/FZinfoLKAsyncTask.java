/*
 * Runs one card-claim operation over NFC in the background and reports its outcome to an
 * IBaseCallBack. Each constructor wires exactly one worker: a BankCardTask, a DataLookCardTask or
 * a SubsidyTask. The worker talks to the card either through an ApduDelegate bound to this task
 * (the IsoDep constructors) or through a caller-supplied IApduCallback. doInBackground runs
 * whichever worker exists and stamps its result with an ecard code, falling back to a per-worker
 * default. The extra setters forward settings only to the BankCardTask, and base-class log lines
 * go out through an AsyncLogUploader that every constructor creates.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.IsoDep;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResQueryUnclaimedDetail4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.SysLog;
import cn.drarara.nfc.ecard.fzinfolk.util.task.datalook.DataLookCardTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bank.BankCardTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.BaseNFCAsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IApduCallback;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.subsidy.SubsidyTask;

import java.util.List;

/**
 * @Description: FZinfoLK Task主类
 ******************************************************************************
 */
public class FZinfoLKAsyncTask extends BaseNFCAsyncTask
{
    /**
     * Set by four of the six constructors; when non-null it takes precedence in doInBackground,
     * and it is the only worker the setters below reach.
     */
    private BankCardTask capTask;

    /**
     * 各自定义CallBack的调用处
     */
    private IBaseCallBack callback = null;
    /**
     * Set only by the two constructors without an IsoDep; onCancelled uses it to close that
     * external secure-element connection.
     */
    private IApduCallback apduCallback;

    private DataLookCardTask dataLookTask;
    private SubsidyTask supWisdomTask;

    /**
     * 构造器
     */
    public FZinfoLKAsyncTask(Context context, IsoDep tagLink, String currentCardUid, ResQueryUnclaimedDetail4DL execReplacementSet,
                             String version, String appId, String version_code, IBaseCallBack callback) {
        this.callback = callback;
        setCardUid(currentCardUid);
        setIdCpu(tagLink);
        dataLookTask = new DataLookCardTask(context, currentCardUid, execReplacementSet, version, appId, version_code, callback, new ApduDelegate(FZinfoLKAsyncTask.this));
        // Sets the user-facing text the base class reports on an APDU failure, which says the
        // claim failed and asks the user to hold the card against the back of the phone and retry.
        setErrorApduException("领款不成功，请将卡片放置在手机背后重试");
        // No batch number is given here, so the uploader's TsmServiceClient receives null for it.
        logUploader = new AsyncLogUploader(context, version, appId, version_code);
    }

    /**
     * 构造器
     */
    public FZinfoLKAsyncTask(Context context, IsoDep tagLink, String currentCardUid, String version, String appId, String version_code, String batch_no, IBaseCallBack callback, List<SysLog> sysLogList) {
        setIdCpu(tagLink);
        this.callback = callback;
        capTask = new BankCardTask(context, currentCardUid, version, appId, version_code, batch_no, callback, sysLogList, new ApduDelegate(FZinfoLKAsyncTask.this));
        logUploader = new AsyncLogUploader(context, version, appId, version_code, batch_no);
    }


    public FZinfoLKAsyncTask(Context context, IsoDep tagLink, String currentCardUid, String version, String appId, String version_code, String batch_no, List<ResReplacementBean> execReplacementSet, IBaseCallBack callback) {
        super.setIdCpu(tagLink);
        this.callback = callback;
        capTask = new BankCardTask(context, currentCardUid, version, appId, version_code, batch_no, execReplacementSet, callback, new ApduDelegate(FZinfoLKAsyncTask.this));
        setErrorApduException("领款不成功，请将卡片放置在手机背后重试");
        logUploader = new AsyncLogUploader(context, version, appId, version_code, batch_no);
    }

    /**
     * Constructor.
     */
    public FZinfoLKAsyncTask(Context context, String currentCardUid, IsoDep tagLink, String backUID, String version,
                             String version_code, List<ResReplacementBean> currentCardM1Secret,
                             IBaseCallBack callback) {
        this.callback = callback;
        setCardUid(currentCardUid);
        setIdCpu(tagLink);
        supWisdomTask = new SubsidyTask(context, currentCardUid, backUID, version, version_code, currentCardM1Secret, callback, new ApduDelegate(FZinfoLKAsyncTask.this));
        setErrorApduException("领款不成功，请将卡片放置在手机背后重试");
        logUploader = new AsyncLogUploader(context, backUID, version, version_code);
    }

    /**
     * Constructor.
     */
    public FZinfoLKAsyncTask(Context context, String currentCardUid,
                             String version, String appId, String version_code, String batch_no, IBaseCallBack callback,
                             IApduCallback apduCallback, List<SysLog> currentCardM1Secret) {
        this.callback = callback;
        this.apduCallback = apduCallback;
        // The caller's IApduCallback goes straight to the worker in place of an ApduDelegate, and
        // no IsoDep is set on this task.
        capTask = new BankCardTask(context, currentCardUid, version, appId, version_code, batch_no, callback, currentCardM1Secret, apduCallback);
        logUploader = new AsyncLogUploader(context, version, appId, version_code, batch_no);
    }

    /**
     * Constructor.
     */
    public FZinfoLKAsyncTask(Context context, String currentCardUid,
                             String version, String appId, String version_code, String batch_no,
                             List<ResReplacementBean> execReplacementSet, IBaseCallBack callback,
                             IApduCallback apduCallback) {

        this.callback = callback;
        this.apduCallback = apduCallback;
        capTask = new BankCardTask(context, currentCardUid, version, appId, version_code, batch_no, execReplacementSet, callback, apduCallback);
        setErrorApduException("领款不成功，请将卡片放置在手机背后重试");
        logUploader = new AsyncLogUploader(context, version, appId, version_code, batch_no);
    }

    private AsyncLogUploader logUploader;

    @Override
    protected void asynLogUpload(String sessionId, String message) {
        // Empty messages are not uploaded; sessionId becomes the upload tag, and AsyncLogUploader
        // replaces an empty tag with its own default.
        if (logUploader != null && StringUtil.isNotEmpty(message))
            logUploader.uploadLog(sessionId, message);
    }

    @Override
    protected ResData doInBackground(Integer... params) {
        if (capTask != null) {
            ResData rst = capTask.runBankTask();
            // A code set through setEcardCode wins; otherwise the enum default for this worker
            // type is attached to the result.
            String code = StringUtil.isEmpty(getEcardCode()) ? EcardCodeEnum.ECODE_CAP_T.toString() : getEcardCode();
            return rst.setEcardCode(code);
        } else if (dataLookTask != null && dataLookTask.receivePayment() != null) {
            ResData rst = dataLookTask.receivePayment();
            String code = StringUtil.isEmpty(getEcardCode()) ? EcardCodeEnum.ECODE_DATALOOK.toString() : getEcardCode();
            return rst.setEcardCode(code);
        } else if (supWisdomTask != null && supWisdomTask.executeClaim() != null) {
            ResData rst = supWisdomTask.executeClaim();
            String code = StringUtil.isEmpty(getEcardCode()) ? EcardCodeEnum.ECODE_SUPWISDOM.toString() : getEcardCode();
            return rst.setEcardCode(code);
        }

        // Reached only when the existing worker returned null; code -9 carries text saying the
        // campus card type is unsupported.
        ResData rst = new ResData(-9, "不支持的一卡通");
        return rst;
    }

    @Override
    protected void onCancelled() {
        // Connections are released first, so the callback's doCancel runs after the card channel
        // has been closed.
        if (apduCallback != null)
            apduCallback.closeSEConnection();
        closeSEConnection();
        super.onCancelled();
        if (callback != null)
            callback.doCancel();
    }

    @Override
    protected void onPostExecute(ResData result) {
        // Android calls this on the main thread only when the task was not cancelled, so doFinish
        // and doCancel never both fire for one run.
        super.onPostExecute(result);
        if (callback != null) {
            callback.doFinish(result);
        }
    }

    @Override
    public void setEcardCode(String ecardCode) {
        super.setEcardCode(ecardCode);
        // The same ecard code also becomes the BankCardTask's session key; for the other workers
        // it is used only to stamp their result.
        if (capTask != null)
            capTask.setSessionKey(ecardCode);
    }

    @Override
    public void setTaskCancelled(boolean taskCancelled) {
        super.setTaskCancelled(taskCancelled);
        // Propagates the cancellation flag into the BankCardTask so that the worker sees it too;
        // the other workers are not told.
        if (capTask != null)
            capTask.setCancelled(taskCancelled);
    }

    /**
     * This and the two setters below do nothing unless a BankCardTask was built.
     */
    public void setDebug_time_consuming(boolean debug_time_consuming) {
        if (capTask != null)
            capTask.setNetworkDebug(debug_time_consuming);
    }

    public void setProgressDialogCancelable(boolean cancelable) {
        if (capTask != null)
            capTask.setProgressFinished(cancelable);
    }

    public void setProgressDialogTitle(String title) {
        if (capTask != null)
            capTask.setProgressMessage(title);
    }

    public List<ResReplacementBean> getReplacementsSuccess() {
        // Picks the list from whichever worker exists, in the same precedence as doInBackground;
        // returns null only if no worker was built.
        return capTask != null ? capTask.getReplacements() :
                (dataLookTask != null ? dataLookTask.getReplacementList() : supWisdomTask != null ? supWisdomTask.getClaimedList() : null);
    }

    public BelvaZaLKInfoBean getBelvaZaLKInfoBean() {
        // Uses the same selection as above, this time for the card information bean.
        return capTask != null ? capTask.getCardInfo() :
                (dataLookTask != null ? dataLookTask.getCardInfo() : supWisdomTask != null ? supWisdomTask.getCardInfo() : null);
    }

}
