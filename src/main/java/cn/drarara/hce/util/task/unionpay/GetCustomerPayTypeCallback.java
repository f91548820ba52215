/*
 * Listener for a GetCustomerPayTypeTask outcome: cancellation, or the request's response.
 */
package cn.drarara.hce.util.task.unionpay;

import cn.drarara.hce.util.network.res.unionpay.ResUnionGetCustomerPayType;

public interface GetCustomerPayTypeCallback {
    void onCancelled();

    void onPostExecute(ResUnionGetCustomerPayType data);
}
