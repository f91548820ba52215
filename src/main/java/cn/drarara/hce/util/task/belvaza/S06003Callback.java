package cn.drarara.hce.util.task.belvaza;

import cn.drarara.hce.util.network.res.belvaza.ResS06003;

/**
 * Outcome of an S06003Task run, on the main thread.
 */
public interface S06003Callback {
    void onCancelled();

    void onPostExecute(ResS06003 result);
}
