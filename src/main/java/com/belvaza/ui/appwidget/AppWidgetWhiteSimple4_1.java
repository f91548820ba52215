/*
 * Builds the home-screen view for the 4x1 widget, choosing labels, icons and tap targets from the
 * login state and the user's payment flags. When the user is logged in, the balance comes from
 * getBalanceText. Which charge, record and code buttons appear then depends on the recharge,
 * third-party-pay and virtual-card flags of the LoginUserResult bean. When the user is logged out,
 * every button leads to the landing page. BaseAppWidget calls buildRemoteViews once per widget id
 * on each refresh, and uses getProviderClassName to find this provider's widget ids.
 */
package com.belvaza.ui.appwidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.activity.SplashActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.LandPageActivity;
import com.belvaza.ui.activity.ScanBracodeActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.utils.Logger2;
import com.belvaza.webview.activity.WXWebViewActivity;

/**
 * 4*1小部件
 */
public class AppWidgetWhiteSimple4_1 extends BaseAppWidget {


    private static final String TAG= AppWidgetWhiteSimple4_1.class.getSimpleName();

    @Override
    protected RemoteViews buildRemoteViews(Context context) {
        Logger2.debug("AppWidgetWhiteSimple4_1--updateRemoteViews");
        // A fresh RemoteViews is built on every call, so any view a branch does not touch keeps
        // its layout default. For example, the logged-in path never sets the history row or the
        // charge label, so those never keep the logged-out values.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_white_simple_4_1);
        // 更新余额
        Intent intentSplash;
        if (isLoggedIn()) {
            // The same TextView shows either the currency sign (10sp) or the longer "未登录" label
            // (12sp), so its size is set on both paths.
            remoteViews.setTextViewTextSize(R.id.app_widget_text_money_symbol, TypedValue.COMPLEX_UNIT_SP, 10);
            remoteViews.setTextViewText(R.id.app_widget_text_money_symbol, "¥");
            remoteViews.setViewVisibility(R.id.app_widget_text_money, View.VISIBLE);
            remoteViews.setTextViewText(R.id.app_widget_text_money, getBalanceText());
            // Tapping the balance opens SplashActivity.
            remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_balance,PendingIntent.getActivity(context, 0, new Intent(context,SplashActivity.class), 0));
            remoteViews.setViewVisibility(R.id.app_widget_text_money_symbol, View.VISIBLE);
            // Assumes a LoginUserResult bean exists whenever isLoggedIn() is true; without one,
            // the next line throws a NullPointerException.
            LoginUserResult userResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
            boolean hasBindCard = userResult.getBindCard();
            boolean isOneKeyPay = userResult.isOneKeyPay();

            Logger2.debug("getBindCard="+hasBindCard+" isOneKeyPay="+isOneKeyPay);

            // 如果没有开启充值通道且没有第三方支付
            if(!userResult.isHasRecharge()&&!userResult.isHaveThirdPay()) {
                // No recharge channel and no third-party pay: the code button is hidden and the
                // charge slot becomes a records shortcut that opens the web view at the user's
                // ecard H5 URL.
                remoteViews.setViewVisibility(R.id.app_widget_ll_code, View.GONE);
                remoteViews.setImageViewResource(R.id.app_widget_icon_charge, R.drawable.widget_android_record_small);
                Intent intentRecord = new Intent(context, WXWebViewActivity.class);
                // The page address travels under the "webpath" extra key.
                intentRecord.putExtra("webpath",userResult.getEcardH5Url());
                remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_charge, PendingIntent.getActivity(context, 0, intentRecord, 0));
                // The scan button gets the same explicit ScanBracodeActivity intent in all three
                // logged-in branches.
                Intent intentSao = new Intent(Intent.ACTION_VIEW, Uri.EMPTY,context,ScanBracodeActivity.class);
                remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_sao, PendingIntent.getActivity(context, 0, intentSao, 0));
            }else if(userResult.getVirtualCard()) {
                // Virtual-card users get the code button, and the charge slot shows the recharge
                // icon again.
                remoteViews.setViewVisibility(R.id.app_widget_ll_code, View.VISIBLE);
                 remoteViews.setImageViewResource(R.id.app_widget_icon_charge, R.drawable.widget_android_chongzhi_small);
                 // createChargeIntent checks one-key pay last. For example, hasBindCard=false with
                 // isOneKeyPay=true still opens IndexActivity rather than the bind page.
                 remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_charge, PendingIntent.getActivity(context, 0,createChargeIntent(context,hasBindCard,isOneKeyPay), 0));

                 Intent intentSao = new Intent(Intent.ACTION_VIEW, Uri.EMPTY,context,ScanBracodeActivity.class);
                 remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_sao, PendingIntent.getActivity(context, 0, intentSao, 0));

                 // An implicit ACTION_VIEW on a custom-scheme URI, so the activity that answers is
                 // whichever one declares that scheme.
                 Intent intentWebview = new Intent(Intent.ACTION_VIEW,Uri.parse("campusapp://campus.example?page=virtualEcard"));

                 // 需要绑卡则跳转绑卡页面, 否则跳转虚拟码页面
                 Intent intentToUse = !hasBindCard?new Intent(Intent.ACTION_VIEW, Uri.EMPTY,context,EcardBindActivity.class):intentWebview;

                 // The code button goes to EcardBindActivity while no card is bound, and to the
                 // virtual-code deep link once one is.
                 remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_code, PendingIntent.getActivity(context, 0, intentToUse, 0));
             }else{
                 // Recharge or third-party pay is available but there is no virtual card: the code
                 // button is hidden and charge follows the same createChargeIntent rules.
                 remoteViews.setViewVisibility(R.id.app_widget_ll_code, View.GONE);
                 remoteViews.setImageViewResource(R.id.app_widget_icon_charge, R.drawable.widget_android_chongzhi_small);
                 remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_charge, PendingIntent.getActivity(context, 0,createChargeIntent(context,hasBindCard,isOneKeyPay), 0));
                 Intent intentSao = new Intent(Intent.ACTION_VIEW, Uri.EMPTY,context,ScanBracodeActivity.class);
                 remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_sao, PendingIntent.getActivity(context, 0, intentSao, 0));
             }
        } else {
            // Logged out: code and charge stay visible, history is hidden and the charge label is
            // forced to "充值".
            remoteViews.setViewVisibility(R.id.app_widget_ll_code, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.app_widget_ll_charge, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.app_widget_ll_history, View.GONE);
            remoteViews.setImageViewResource(R.id.app_widget_icon_charge, R.drawable.widget_android_chongzhi_small);
            remoteViews.setTextViewTextSize(R.id.app_widget_text_money_symbol, TypedValue.COMPLEX_UNIT_SP, 12);
            remoteViews.setTextViewText(R.id.app_widget_text_money_symbol, "未登录");
            remoteViews.setViewVisibility(R.id.app_widget_text_money, View.GONE);
            remoteViews.setTextViewText(R.id.app_widget_text_charge, "充值");

            intentSplash = new Intent(context,LandPageActivity.class ); //未登录时所有按钮都跳转到落地页
            remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_balance, PendingIntent.getActivity(context, 0, intentSplash, 0));
            remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_charge, PendingIntent.getActivity(context, 0, intentSplash, 0));
            remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_sao, PendingIntent.getActivity(context, 0, intentSplash, 0));
            remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_code, PendingIntent.getActivity(context, 0, intentSplash, 0));
        }
        // The caller, BaseAppWidget.updateWidgets, pushes this to one widget id.
        return remoteViews;
    }


    @Override
    protected String getProviderClassName() {
        // getClass() returns the runtime class, so a subclass of this provider still resolves to
        // its own widget ids.
        return getClass().getName();
    }

}
