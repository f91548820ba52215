package cn.drarara.hce.util.task.belvaza;

import cn.drarara.hce.util.network.res.belvaza.ResS06002;

/**
 * Outcome of an S06002Task run, on the main thread.
 */
public interface S06002Callback {
    void onCancelled();

    void onPostExecute(ResS06002 result);
}
