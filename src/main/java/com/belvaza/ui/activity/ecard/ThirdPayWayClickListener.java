/*
 * Handles a tap on a third-party gateway in EcardChargePayWayActivity: stores the gateway id as
 * payWayId and its name as payType. It sends the ThirdPayWay to the activity's handler in a
 * message keyed by requestCode, delayed by 500 ms. A new ChargeSuccessDialogManager is then asked
 * for a dialog for that id and amount.
 */
package com.belvaza.ui.activity.ecard;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.beldatix.common.ui.block.BlockUtil;
import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogManager;
import com.belvaza.utils.BehaviorAnalysisUtil;

/**
 * 第三方支付方式选择事件
 */
class ThirdPayWayClickListener implements OnItemClickListener {

    private final EcardChargePayWayActivity activity;

    ThirdPayWayClickListener(EcardChargePayWayActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // state rises on every tap, rejected ones included; OrderCallback checks it before
        // overriding the order's gateway.
        activity.state ++;
        if (!BlockUtil.isDoubleClick() && activity.flag) {
            // flag stays false until one of OrderCallback's outcome hooks sets it back, so further
            // taps are ignored until then.
            activity.flag = false;
            BehaviorAnalysisUtil.trackEcardRecharge(activity.context, activity.thirdWayAdapter.getItems().get(position).getGateway_name(), (int)Double.parseDouble(activity.money));
            ThirdPayWay payway = activity.thirdWayAdapter.getItems().get(position);
            activity.payWayId = payway.getGateway_id();
            activity.payType = payway.getGateway_name();
            // 去重
            activity.handler.removeMessages(activity.requestCode);
            // 触发事件
            Message msg = Message.obtain();
            msg.what = activity.requestCode;
            msg.obj = payway;
            activity.handler.sendMessageDelayed(msg, 500);
            ChargeSuccessDialogManager dialogManager = new ChargeSuccessDialogManager();
            dialogManager.requestDialog(activity.payWayId, activity.money);
        }
    }

}
