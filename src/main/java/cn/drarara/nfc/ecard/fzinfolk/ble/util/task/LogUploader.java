/*
 * Holds a user's credentials and defines an AsyncTask that sends log text through HttpClientHelper
 * on a worker thread, then passes an integer result to an overridable hook on the UI thread.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.HttpClientHelper;

/**
 * 日志上传类，将日志信息提交到服务端
 */
public class LogUploader {

    private Context context;
    private LogUploadTask uploadTask = null;
    private String userId;
    private String password;
    private String token;

    public LogUploader(Context context, String userId, String password, String token){
        this.context = context;
        this.userId = userId;
        this.password = password;
        this.token = token;
    }

    /**
     * Takes no input parameters and posts no progress; the Integer from doInBackground reaches
     * onPostExecute and then onUploaded.
     */
    private class LogUploadTask extends AsyncTask<Void, Void, Integer>{

        private String logContent;
        /**
         * uploadLog sends to this name unless StringUtil.isEmpty reports it empty, in which case
         * the fixed "LogUpload" name is used.
         */
        private String endpoint;
        HttpClientHelper client;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(Void... params) {
            return uploadLog(params);
        }

        /**
         * Always returns 0 once the upload call returns, so onUploaded gets 0 whatever the server
         * replied; exceptions from client.uploadLog are not caught here.
         */
        protected Integer uploadLog(Void... params){
            // 未指定接口时使用默认的日志上传接口
            if(StringUtil.isEmpty(endpoint)){
                client.uploadLog("LogUpload", logContent);
            } else {
                client.uploadLog(endpoint, logContent);
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            onUploaded(integer);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Empty hook for subclasses to react once the upload has finished.
         */
        protected void onUploaded(Integer integer){

        }
    }
}
