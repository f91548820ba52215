/*
 * Sends a tag and message to the server's log endpoint on a background AsyncTask, with at most one
 * upload in flight per uploader. uploadLog checks isIdle, then builds a fresh LogUploadTask
 * carrying the uploader's context, version, app id, version code and batch number, and starts it.
 * While that task is RUNNING, further calls are dropped rather than queued. The task's result is
 * always 0 and its completion hook is empty, so callers learn nothing about whether the upload
 * succeeded.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;

/**
 * 异步上传日志
 */
public class AsyncLogUploader {
    private Context context;
    private String version;
    private String appId;
    private String version_code;
    /**
     * Left null when the four-argument constructor is used, and passed on as-is to every
     * TsmServiceClient.
     */
    private String batch_no;

    private LogUploadTask logUploadTask = null;

    public AsyncLogUploader(Context context, String version, String appId, String version_code) {
        this.context = context;
        this.version = version;
        this.appId = appId;
        this.version_code = version_code;
    }

    public AsyncLogUploader(Context context, String version, String appId, String version_code, String batch_no) {
        this.context = context;
        this.version = version;
        this.appId = appId;
        this.version_code = version_code;
        this.batch_no = batch_no;
    }

    public void uploadLog(String tag, String message) {
        // A message arriving while the previous task is still RUNNING is discarded, not buffered.
        if (isIdle()) {
            synchronized (this) {
                int currentapiVersion = Build.VERSION.SDK_INT;
                // From API 11, plain execute() serialises all AsyncTasks in the process, so the
                // thread pool executor is used to keep uploads from waiting behind them.
                if (currentapiVersion < 11) {
                    logUploadTask = new LogUploadTask(tag, message, context, version, appId, version_code, batch_no);
                    logUploadTask.execute();
                } else {
                    logUploadTask = new LogUploadTask(tag, message, context, version, appId, version_code, batch_no);
                    logUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    public boolean isIdle() {
        // True before any upload and again once the last task has left the RUNNING state, for
        // example when it is FINISHED.
        return logUploadTask == null || logUploadTask.getStatus() != AsyncTask.Status.RUNNING;
    }

    private class LogUploadTask extends AsyncTask<Void, Void, Integer>
    {
        final TsmServiceClient networkClient;
        private String message;
        private String tag;

        public LogUploadTask(String tag, String message, Context context, String version, String appId, String version_code, String batch_no) {
            this.tag = tag;
            this.message = message;
            this.networkClient = new TsmServiceClient(context, version, appId, version_code, batch_no);
        }

        /**
         * 无tag时以"LogUpload"上传
         */
        protected Integer doUpload(Void... params) {

            if(StringUtil.isEmpty(tag))
                networkClient.uploadLog("LogUpload", message);
            else
                networkClient.uploadLog(tag, message);

            return 0;
        }

        protected void onPreExecute() {
        }

        protected void onPostExecute(Integer result) {
            onUploadDone(result);
        }

        protected void onUploadDone(Integer result) {

        }

        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return doUpload(params);
        }
    }
}
