package cn.drarara.hce.util.task.base;

import cn.drarara.hce.util.network.res.ResData;

/**
 * Result of a background server call on the main thread: onPostExecute with the answer, or
 * onFinish when the run ended without one (cancelled).
 */
public interface RespCallback {
    void onPostExecute(ResData resData);

    void onFinish();
}
