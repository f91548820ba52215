/*
 * Receives the recharge tip for the charge page. It parses the JSON string in the result's data
 * into a RechargeTipResult and keeps it on the activity. The tip bar is shown with that content,
 * or hidden when the content is empty.
 */
package com.belvaza.ui.activity.ecard;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.ecard.charge.RechargeTipDialog.RechargeTipListener;
import com.belvaza.ecard.model.RechargeTipResult;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.utils.Logger2;

class RechargeTipCallback implements RechargeTipListener {

    final EcardChargePayJineActivity activity;

    RechargeTipCallback(EcardChargePayJineActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(DefaultPayResResult result) {
        String tip = result.getData();
        // The parsed tip is kept on the activity, so other code there can read it after this
        // callback.
        activity.rechargeTip = JSONObject.parseObject(tip, RechargeTipResult.class);
        Logger2.writeFileAsync("获取值页新增提示弹层：" + tip);
        // TextUtils.isEmpty treats null content the same as an empty string, so both hide the tip
        // bar.
        if (TextUtils.isEmpty(activity.rechargeTip.getContent())) {
            activity.tipLayout.setVisibility(View.GONE);
        } else {
            activity.tipLayout.setVisibility(View.VISIBLE);
            activity.tipText.setText(activity.rechargeTip.getContent());
        }
    }

}
