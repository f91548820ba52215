/*
 * Carries the dialog request parameters and puts them into the data object sent under the service
 * code returned by getServiceData. requestDialog fills all four fields before the request is sent.
 */
package com.belvaza.ui.activity.ecard.showpaydialog;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class ChargeSuccessDialogReqData extends BaseLoginServiceRequest {

    private String payId;
    /**
     * Whole units only, since requestDialog truncates the parsed amount.
     */
    private long money;
    /**
     * sumCount counts today's shows across all payment ids and payCount only this payment's, each
     * plus one as set by requestDialog.
     */
    private int sumCount;
    private int payCount;

    @Override
    protected String getServiceData() {
        return "TY_005";
    }

    @Override
    protected JSONObject getDataValue() {
        // The four keys carry the field names unchanged, so renaming a field here changes the data
        // sent.
        JSONObject obj = new JSONObject();
        obj.put("payId", payId);
        obj.put("money", money);
        obj.put("sumCount", sumCount);
        obj.put("payCount", payCount);
        return obj;
    }

    public long getMoney() {
        return money;
    }

    public int getPayCount() {
        return payCount;
    }

    public String getPayId() {
        return payId;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }
}
