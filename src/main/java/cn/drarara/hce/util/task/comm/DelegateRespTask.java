/*
 * Runs a caller-supplied DelegateRespCallback's work through an AsyncTask. Any work that returns a
 * T can thereby reuse the isFinished guard and executor choice of the other tasks without a class
 * of its own. The same callback serves every run of one DelegateRespTask.
 */
package cn.drarara.hce.util.task.comm;

import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.task.base.BaseTask;

/**
 * Runs a DelegateRespCallback's work in the background, one run at a time.
 */
public class DelegateRespTask<T> extends BaseTask {

    private final DelegateRespCallback<T> callback;

    public DelegateRespTask(DelegateRespCallback<T> callback) {
        this.callback = callback;
    }

    /** Ignored while an earlier run is still going. */
    public void execute() {
        if (!isFinished()) {
            return;
        }
        HttpTask task = new HttpTask();
        setTask(task);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private class HttpTask extends AsyncTask<Void, Integer, T> {
        @Override
        protected T doInBackground(Void... voids) {
            // Whatever T the callback returns, null included, is passed unchanged to
            // onPostExecute.
            return callback.doInBackground();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            callback.onFinish();
        }

        @Override
        protected void onPostExecute(T result) {
            callback.onPostExecute(result);
        }
    }
}
