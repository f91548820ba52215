/*
 * Handles a tap on a third-party gateway in EcardChargePayWayAppActivity: stores the gateway id
 * and name, then sends the ThirdPayWay to the activity's handler in a delayed message keyed by
 * requestCode. A new ChargeSuccessDialogManager is asked for a dialog for the pay id and amount.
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
 *
 */
class AppThirdPayWayClickListener implements OnItemClickListener {

    private final EcardChargePayWayAppActivity activity;

    AppThirdPayWayClickListener(EcardChargePayWayAppActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // state counts every tap, including taps rejected below as double clicks or while flag is
        // false.
        activity.state ++;
        if (!BlockUtil.isDoubleClick() && activity.flag) {
            // Clearing flag blocks further selections until something sets it back to true.
            activity.flag = false;
            BehaviorAnalysisUtil.trackEcardRecharge(activity.context, activity.thirdWayAdapter.getItems().get(position).getGateway_name(), (int)Double.parseDouble(activity.money));
            ThirdPayWay payway = activity.thirdWayAdapter.getItems().get(position);
            activity.payId = payway.getGateway_id();
            activity.payType = payway.getGateway_name();
            // 去重
            activity.handler.removeMessages(activity.requestCode);
            // 触发事件
            Message msg = Message.obtain();
            msg.what = activity.requestCode;
            msg.obj = payway;
            // Any pending message with the same code was removed above, so only this selection is
            // dispatched 500 ms later.
            activity.handler.sendMessageDelayed(msg, 500);
            ChargeSuccessDialogManager dialogManager = new ChargeSuccessDialogManager();
            dialogManager.requestDialog(activity.payId, activity.money);
        }
    }

}
