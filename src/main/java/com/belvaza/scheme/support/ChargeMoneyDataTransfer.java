/*
 * Decides whether wallet top-up may open for the current user, read through ApplicationPreference.
 * With neither recharge nor third-party pay it toasts and returns false. With no bound campus card
 * it shows a dialog offering to bind and returns false; otherwise it returns true. Showing the
 * dialog clears enabled, which turns shouldFinish to false, and the dialog's buttons and dismiss
 * listener finish the hosting Activity themselves.
 */
package com.belvaza.scheme.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.widget.MyDialog;

import java.util.HashMap;

/**
 * 钱包充值
 *
 */
public class ChargeMoneyDataTransfer extends AbsSchemeDataTransfer {

    /**
     * Created on the first showBindDialog call and reused on later calls.
     */
    MyDialog dialog;

    private boolean enabled = true; // 该功能是否可用

    /**
     * context must be an Activity, because both buttons and the dismiss listener cast it in order
     * to finish it.
     */
    private void showBindDialog() {
        if (dialog == null) {
            dialog = new MyDialog(context);
        }
        dialog.setCancelable(true);
        dialog.setDividerLineVisible(true);
        dialog.setContent("请先绑定校园卡再使用此功能。");
        dialog.setTitleCentered(true);

        dialog.setPositiveButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });

        dialog.setNegativeButton("立即绑定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, EcardBindActivity.class);
                i.putExtra("arg_target_pager", "data_targer_charge_money");
                context.startActivity(i);
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });

        dialog.show();

        // Attached after show and runs on any dismissal, including a cancel from the back key
        // since the dialog is cancelable, so every way out closes the Activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });

    }

    /**
     * 返回是否执行完后要关闭当前界面
     *
     * @return shouldFinish 是否关闭当前界面。
     */
    @Override
    public boolean shouldFinish() {
        // True until showBindDialog runs; nothing sets enabled back, so after one unbound call
        // this instance keeps returning false.
        return enabled;
    }

    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        LoginUserResult loginUserResult = BeanFactoryHelper.getInstance()
                .getBean(ApplicationPreference.class).getUserInfo();
        // 充值功能未开通
        if (!loginUserResult.isHasRecharge() && !loginUserResult.isHaveThirdPay()) {
            showToast("本校尚未开通此功能，敬请期待~");
            return false;
        }
        // 校园卡未绑定
        if (!loginUserResult.getBindCard()) {
            // Cleared before the dialog appears, so shouldFinish returns false and closing the
            // screen is left to the dialog.
            enabled = false;
            showBindDialog();
            return false;
        }

        return true;
    }

}
