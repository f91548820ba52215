/*
 * Builds the black widget with a balance area plus code, charge, history and scan buttons. Their
 * visibility and click targets depend on login state and on flags of the LoginUserResult bean.
 * When logged in, the balance opens SplashActivity. Recharge or third-party pay shows the charge
 * button, a virtual card also shows the code button, and otherwise a history button opens a web
 * page. When logged out, a logout area replaces the balance and every button opens
 * LandPageActivity.
 */
package com.belvaza.ui.appwidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
 * 桌面挂件 显示余额。
 */
public class AppWidgetBlack4_1 extends BaseAppWidget {

    private static final String TAG = "AppWidgetBlack4_1";

    @Override
    protected String getProviderClassName() {
        return getClass().getName();
    }

    @Override
    protected RemoteViews buildRemoteViews(Context context) {
        Logger2.debug("AppWidgetBlack4_1--updateRemoteViews");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_black_4_1);
        if (isLoggedIn()) {
            remoteViews.setViewVisibility(R.id.app_widget_ll_logout, View.GONE);
            remoteViews.setViewVisibility(R.id.app_widget_ll_balance, View.VISIBLE);
            remoteViews.setTextViewText(R.id.app_widget_text_money, getBalanceText());
            remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_balance, PendingIntent.getActivity(context, 0,
                    new Intent(context, SplashActivity.class), 0));
            // The currency symbol is shown only on the logged-in path. The logged-out branch
            // leaves it at its layout default.
            remoteViews.setViewVisibility(R.id.app_widget_text_money_symbol, View.VISIBLE);
            // The login result bean is fetched only on the logged-in path. Its bind-card and
            // one-key-pay flags feed the charge intent, and the bind-card flag also chooses the
            // code button's target.
            LoginUserResult result = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
            boolean bindCard = result.getBindCard();
            boolean isOneKeyPay = result.isOneKeyPay();
            Logger2.debug("getBindCard=" + bindCard + " isOneKeyPay=" + isOneKeyPay);
            // Either recharge or third-party pay enables charging. With neither, the widget falls
            // back to the history button.
            if (result.isHasRecharge() || result.isHaveThirdPay()) {
                // With a virtual card, the code button joins charge. Without one, only charge and
                // scan remain active.
                if (result.getVirtualCard()) {
                    remoteViews.setViewVisibility(R.id.app_widget_ll_code, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.app_widget_ll_charge, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.app_widget_ll_history, View.GONE);
                    remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_charge, PendingIntent.getActivity(context, 0,
                            createChargeIntent(context, bindCard, isOneKeyPay), 0));
                    // Scan uses ACTION_VIEW with Uri.EMPTY plus an explicit component. That
                    // differs from the plain SplashActivity intent, so its PendingIntent stays
                    // separate despite sharing request code 0.
                    remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_sao, PendingIntent.getActivity(context, 0,
                            new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, ScanBracodeActivity.class), 0));

                    // A bound card opens the virtual card page through the campusapp deep link. An
                    // unbound card goes straight to EcardBindActivity instead.
                    Intent qrCodeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("campusapp://campus.example?page=virtualEcard"));
                    if (!bindCard) {//未绑定则直接跳到绑定界面
                        qrCodeIntent = new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, EcardBindActivity.class);
                    }
                    remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_code,
                            PendingIntent.getActivity(context, 0, qrCodeIntent, 0));
                } else {
                    remoteViews.setViewVisibility(R.id.app_widget_ll_code, View.GONE);
                    remoteViews.setViewVisibility(R.id.app_widget_ll_charge, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.app_widget_ll_history, View.GONE);
                    remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_charge, PendingIntent.getActivity(context, 0,
                            createChargeIntent(context, bindCard, isOneKeyPay), 0));
                    remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_sao, PendingIntent.getActivity(context, 0,
                            new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, ScanBracodeActivity.class), 0));
                }
            } else {
                // Without any payment option, the code and charge buttons are hidden. History then
                // opens WXWebViewActivity with the card's H5 url as the webpath extra.
                remoteViews.setViewVisibility(R.id.app_widget_ll_code, View.GONE);
                remoteViews.setViewVisibility(R.id.app_widget_ll_charge, View.GONE);
                remoteViews.setViewVisibility(R.id.app_widget_ll_history, View.VISIBLE);
                Intent i = new Intent(context, WXWebViewActivity.class);
                i.putExtra("webpath", result.getEcardH5Url());
                remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_history, PendingIntent.getActivity(context, 0,
                        i, 0));
                remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_sao, PendingIntent.getActivity(context, 0,
                        new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, ScanBracodeActivity.class), 0));
            }

        } else {
            // When logged out, the balance area gives way to the logout area. The code and charge
            // buttons are shown, but like scan they all lead to LandPageActivity.
            remoteViews.setViewVisibility(R.id.app_widget_ll_code, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.app_widget_ll_charge, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.app_widget_ll_history, View.GONE);
            remoteViews.setViewVisibility(R.id.app_widget_ll_logout, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.app_widget_ll_balance, View.GONE);
            // One intent is reused for all four buttons, so the four getActivity calls resolve to
            // the same PendingIntent.
            Intent intent = new Intent(context, LandPageActivity.class);
            remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_logout, PendingIntent.getActivity(context, 0
                    , intent, 0));
            remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_charge, PendingIntent.getActivity(context, 0
                    , intent, 0));
            remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_sao, PendingIntent.getActivity(context, 0
                    , intent, 0));
            remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_code, PendingIntent.getActivity(context, 0
                    , intent, 0));
        }
        return remoteViews;
    }
}
