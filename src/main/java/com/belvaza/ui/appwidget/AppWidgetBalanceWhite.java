/*
 * Builds the balance widget's RemoteViews from the white layout. Logged-in users see either the
 * card balance with an update time or a not-bound note, and a tap opens SplashActivity. Logged-out
 * users see a login prompt with the time line hidden, and a tap opens LandPageActivity.
 */
package com.belvaza.ui.appwidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.drarara.qhus.R;
import com.belvaza.basebusiness.activity.SplashActivity;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.activity.LandPageActivity;
import com.belvaza.utils.Logger2;

/**
 * 桌面挂件 显示余额。
 */
public class AppWidgetBalanceWhite extends BaseAppWidget {

    private static final String TAG = "AppWidgetBalanceWhite";

    @Override
    protected String getProviderClassName() {
        return getClass().getName();
    }

    @Override
    protected RemoteViews buildRemoteViews(Context context) {
        Logger2.debug("AppWidgetBalanceWhite--updateRemoteViews");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_balance_white);
        Intent intent;
        if (isLoggedIn()) {

            remoteViews.setViewVisibility(R.id.appwidget_text_time, View.VISIBLE);
            intent = new Intent(context, SplashActivity.class);
            if (hasBoundCard()) {
                Logger2.debug("AppWidgetBalanceWhite----已绑卡");
                // The balance text comes from getBalanceText. The time beside it is formatted from
                // the current clock at build time.
                remoteViews.setTextViewText(R.id.appwidget_text_money, "校园卡余额 ¥" + getBalanceText());
                remoteViews.setTextViewText(R.id.appwidget_text_time, TimeFormatter.formatTime(System.currentTimeMillis()) + " 更新");
            } else {
                Logger2.debug("AppWidgetBalanceWhite----未绑卡");
                remoteViews.setTextViewText(R.id.appwidget_text_money, "校园卡余额 ¥--");
                remoteViews.setTextViewText(R.id.appwidget_text_time, "未绑卡");
            }
        } else {
            remoteViews.setTextViewText(R.id.appwidget_text_money, "登录掌上校园App后显示余额");
            // GONE is used rather than INVISIBLE, so the hidden time line takes no space.
            remoteViews.setViewVisibility(R.id.appwidget_text_time, View.GONE);
            intent = new Intent(context, LandPageActivity.class);
        }
        // Flags are 0 and the request code is 0. The SplashActivity and LandPageActivity intents
        // differ by component, so each state gets its own PendingIntent.
        remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_balance,
                PendingIntent.getActivity(context, 0,
                        intent, 0));
        return remoteViews;
    }
}
