/*
 * Generic AsyncTask whose background step delegates to an overridable doWork returning ResData,
 * plus a settable message and suppressed flag for subclasses and callers.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.task.callback;

import android.os.AsyncTask;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.ResData;

/**
 * 基本异步任务，封装一个任务的执行过程
 */
public class BaseTask2 extends AsyncTask<Integer, Integer, ResData> {

    private boolean suppressed = false;
    private String message;
    protected ResData doWork(Integer ... params){
        return null;
    }

    @Override
    protected ResData doInBackground(Integer... params) {
        return doWork(params);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public boolean isSuppressed() {
        return suppressed;
    }

    /**
     * Fills in and stores the default prompt when no message was set, so only a later setMessage
     * changes it after this.
     */
    public String getMessage() {
        if(StringUtil.isEmpty(message)){
            message = "未读取到信息，请将卡片放置在手机背后";
        }
        return message;
    }
}
