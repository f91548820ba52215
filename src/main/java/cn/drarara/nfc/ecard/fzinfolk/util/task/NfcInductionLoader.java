/*
 * Fetches the device's NFC induction setting in the background, preferring a per-model copy cached
 * in preferences over a network call, and delivers it to an InductionCallback on the main thread.
 * fetchNfcInduction starts a task only when the inherited task list is empty, and it registers the
 * task before execution. The task removes itself on completion or cancellation. Calls made while a
 * fetch is pending are therefore ignored, and a cancelled fetch never reaches the callback.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.nfc.ecard.fzinfolk.util.PreferenceHelper;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResGetNfcInductionBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.TaskManager;

import java.util.Locale;

/**
 * 读取刷卡感应设置加载器.
 *
 */
public class NfcInductionLoader extends TaskManager {

    public void fetchNfcInduction(Context context, String version, String version_code, String batch_no, InductionCallback callback) {
        if (isEmpty()) {
            synchronized (this) {
                int currentapiVersion = Build.VERSION.SDK_INT;
                // Added to the manager before it starts, so a later call sees a non-empty list
                // until the task removes itself.
                InductionFetchTask induc = new InductionFetchTask(context, version, version_code, batch_no, callback);
                addTask(induc);

                if (currentapiVersion < 11)
                    induc.execute();
                else
                    induc.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }
    }

    private class InductionFetchTask extends AsyncTask<Void, Integer, ResGetNfcInductionBean> {
        private PreferenceHelper pref;
        private TsmServiceClient httpUtil;
        private InductionCallback callback;

        public InductionFetchTask(Context context, String version, String version_code, String batch_no, InductionCallback callback) {
            this.httpUtil = new TsmServiceClient(context, version, version_code, batch_no);
            this.pref = new PreferenceHelper(context);
            this.callback = callback;
        }

        /**
         * 构建读取缓存的键名. 以本程序的key值加机型标识
         */
        private String getCacheKey() {
            // For a device whose Build.MODEL is X1 this gives KEY_CACHE_NFCINDUCTION_X1, so each
            // phone model keeps its own cached value.
            return String.format(Locale.CHINA, "%1$s_%2$s", "KEY_CACHE_NFCINDUCTION", Build.MODEL).trim();
        }

        /**
         * 开始读取刷卡感应设置. 仅在还未获取过缓存内数据时进入后台线程访问网络
         */
        protected ResGetNfcInductionBean loadInduction(Void... params) {
            String inductionJson = pref.getString(getCacheKey());
            ResGetNfcInductionBean bean = parseJsonSafe(inductionJson, ResGetNfcInductionBean.class);
            // A zero induction value counts as missing: it triggers a network fetch and is never
            // written to the cache, so a later call tries the server again.
            if (bean == null || bean.getInduction() == 0) {
                bean = httpUtil.getNfcInduction();
                if (bean.getInduction() != 0) {
                    pref.putString2(getCacheKey(), bean.toString());
                }
            }
            return bean;
        }

        protected void deliverResult(ResGetNfcInductionBean result) {
            // Deregistering before the callback runs lets the callback start another fetch at
            // once.
            removeTask(this);
            callback.onInductionLoaded(result);
        }

        protected void onCancelled() {
            super.onCancelled();
            removeTask(this);
        }

        @Override
        protected ResGetNfcInductionBean doInBackground(Void... params) {
            return loadInduction(params);
        }

        protected void onPostExecute(ResGetNfcInductionBean result) {
            deliverResult(result);
        }
    }
}
