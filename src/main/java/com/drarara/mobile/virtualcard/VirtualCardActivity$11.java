/*
 * Callback for the user's pay-type query. On result code 0 it copies each returned pay type into a
 * new UnionPayWayBean and hands the list to the activity's adapter. It then either re-checks the
 * remembered default pay way or has the activity choose a new default. Any other result code is
 * only logged.
 */
package com.drarara.mobile.virtualcard;

import cn.drarara.hce.util.network.res.unionpay.ResUnionGetUserPayType;
import cn.drarara.hce.util.network.res.unionpay.vo.UnionPayTypeVo;
import cn.drarara.hce.util.task.unionpay.PayGetUserPayTypeCallback;

import com.drarara.mobile.virtualcard.bean.UnionPayWayBean;
import com.drarara.mobile.virtualcard.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

class VirtualCardActivity$11 implements PayGetUserPayTypeCallback {
    final VirtualCardActivity this$0;

    VirtualCardActivity$11(VirtualCardActivity this$0) {
        this.this$0 = this$0;
    }

    public void onPostExecute(ResUnionGetUserPayType obj) {
        if (obj.getResultCode() == 0) {
            // Read once before the loop and compared against every returned pay type.
            UnionPayWayBean payWayDefault = this.this$0.getPayWayDefault();
            List<UnionPayTypeVo> payTypesList = obj.getPayTypes();
            boolean paySelected = false;
            if (payTypesList != null && payTypesList.size() > 0) {
                LogUtil.d("cap_vcard", "####asynUnionPayGetUserPayType payTypesList.size:" + payTypesList.size());
                List<UnionPayWayBean> payWayList = new ArrayList<>();
                for (UnionPayTypeVo unionPayTypeVo : payTypesList) {
                    UnionPayWayBean unionPayWayBean = new UnionPayWayBean();
                    unionPayWayBean.setAccNo(unionPayTypeVo.getAccNo());
                    unionPayWayBean.setDefaultPay(unionPayTypeVo.isDefaultPay());
                    unionPayWayBean.setIcon(unionPayTypeVo.getIcon());
                    unionPayWayBean.setIssInsCode(unionPayTypeVo.getIssInsCode());
                    unionPayWayBean.setIssInsName(unionPayTypeVo.getIssInsName());
                    unionPayWayBean.setPayid(unionPayTypeVo.getPayid());
                    unionPayWayBean.setType(unionPayTypeVo.getType());
                    payWayList.add(unionPayWayBean);
                    // A payid match means the stored default is still among the returned pay
                    // types, so it can stay selected.
                    if (payWayDefault != null && unionPayTypeVo.getPayid() == payWayDefault.getPayid()) {
                        paySelected = true;
                    }
                }
                this.this$0.payTypeAdapter.setPayWayList(payWayList);
            } else {
                // A null or empty list clears the adapter and leaves paySelected false, so a new
                // default is chosen below.
                this.this$0.payTypeAdapter.clearPayWayList();
            }
            // Example: if the stored default has payid 7 and one returned type also has payid 7,
            // its checked state is restored; if no type matches, setDefaultPayWay picks another.
            if (paySelected) {
                this.this$0.initPayWayItmeChecked();
            } else {
                this.this$0.setDefaultPayWay();
            }
            return;
        }
        // For a non-zero result code the adapter and the default are left unchanged.
        LogUtil.d("cap_vcard", obj.getResultMessage());
    }

    /**
     * Cancellation needs no cleanup here.
     */
    public void onCancelled() {
    }
}
