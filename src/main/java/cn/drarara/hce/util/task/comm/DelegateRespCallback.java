package cn.drarara.hce.util.task.comm;

/**
 * The work of a DelegateRespTask: doInBackground runs off the main thread, onPostExecute gets its
 * result on the main thread, onFinish is called instead when the run was cancelled.
 */
public interface DelegateRespCallback<T> {
    T doInBackground();

    void onPostExecute(T result);

    void onFinish();
}
