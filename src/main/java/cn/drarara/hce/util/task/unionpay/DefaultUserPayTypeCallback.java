/*
 * Listener for a DefaultUserPayTypeTask outcome: cancellation, or the request's response.
 */
package cn.drarara.hce.util.task.unionpay;

import cn.drarara.hce.util.network.res.unionpay.ResUnionDefaultUserPayType;

public interface DefaultUserPayTypeCallback {
    void onCancelled();

    void onPostExecute(ResUnionDefaultUserPayType data);
}
