/*
 * Reacts to payment plugin broadcasts on the charge pay-way page by reloading its pay-way list, so
 * the listed options follow the plugin's install, download and update state. Error and
 * network-error broadcasts first show an error dialog and then reload as well. An exist broadcast
 * changes nothing.
 */
package com.belvaza.ecard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.drarara.android.sdk.pay.NewCapPay;
import com.belvaza.utils.Logger2;

/**
 * 支付插件相关广播接收。
 */
class EcardChargePayReceiver extends BroadcastReceiver {

    final EcardChargePaywayActivity activity;
    
    EcardChargePayReceiver(EcardChargePaywayActivity ecardActivity) {
        this.activity = ecardActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every action is logged before matching, including actions that no branch handles.
        Logger2.debug("---app支付插件广播：" + intent.getAction());
        if (intent.getAction().equals(NewCapPay.installAction)) { // 安装
            // Every reload passes 1 to refresh, the same argument in each branch.
            activity.payWayList.refresh(1);
        } else if (intent.getAction().equals(NewCapPay.errorAction)) { // 错误
            activity.showErrorDialog("支付SDK启动失败");
            activity.payWayList.refresh(1);
        } else if (intent.getAction().equals(NewCapPay.downOverAction)) { // 下载完毕
            activity.payWayList.refresh(1);
        } else if (intent.getAction().equals(NewCapPay.netErrorAction)) { // 网络错误
            activity.showErrorDialog("网络异常，请重新设置网络");
            activity.payWayList.refresh(1);
        } else if (intent.getAction().equals(NewCapPay.existAction)) { // 存在
        } else if (intent.getAction().equals(NewCapPay.updateAction)) { // 升级
            activity.payWayList.refresh(1);
        }
    }
}
