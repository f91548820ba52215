package cn.drarara.hce.util.task.belvaza;

import cn.drarara.hce.util.network.res.belvaza.ResS06001;

/**
 * Outcome of an S06001Task run, on the main thread.
 */
public interface S06001Callback {
    void onCancelled();

    void onPostExecute(ResS06001 result);
}
