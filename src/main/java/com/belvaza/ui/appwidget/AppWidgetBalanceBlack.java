/*
 * Builds the balance widget's RemoteViews from the black layout. When logged in, a tap opens
 * SplashActivity, and the text shows either the card balance with an update time or a not-bound
 * note. When logged out, the widget shows a login prompt, hides the time line, and a tap opens
 * LandPageActivity.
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
public class AppWidgetBalanceBlack extends BaseAppWidget {

    private static final String TAG = "AppWidgetBalanceWhite";

    @Override
    protected String getProviderClassName() {
        // Returns the runtime class name, so a subclass reports its own name.
        return getClass().getName();
    }

    @Override
    protected RemoteViews buildRemoteViews(Context context) {
        Logger2.debug("AppWidgetBalanceWhite--updateRemoteViews");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_balance_black);
        Intent intent;
        if (isLoggedIn()) {

            remoteViews.setViewVisibility(R.id.appwidget_text_time, View.VISIBLE);
            intent = new Intent(context, SplashActivity.class);
            if (hasBoundCard()) {
                Logger2.debug("AppWidgetBalanceWhite----已绑卡");
                remoteViews.setTextViewText(R.id.appwidget_text_money, "校园卡余额 ¥" + getBalanceText());
                // The time shown is the moment these views are built, not when the balance was
                // obtained.
                remoteViews.setTextViewText(R.id.appwidget_text_time, TimeFormatter.formatTime(System.currentTimeMillis()) + " 更新");
            } else {
                Logger2.debug("AppWidgetBalanceWhite----未绑卡");
                remoteViews.setTextViewText(R.id.appwidget_text_money, "校园卡余额 ¥--");
                remoteViews.setTextViewText(R.id.appwidget_text_time, "未绑卡");
            }
        } else {
            remoteViews.setTextViewText(R.id.appwidget_text_money, "登录掌上校园App后显示余额");
            remoteViews.setViewVisibility(R.id.appwidget_text_time, View.GONE);
            intent = new Intent(context, LandPageActivity.class);
        }
        // FLAG_UPDATE_CURRENT lets a rebuilt intent replace the extras of an existing
        // PendingIntent that has the same request code and a matching intent. These intents carry
        // no extras.
        PendingIntent activityPendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.app_widget_ll_balance, activityPendingIntent);
        return remoteViews;
    }
}
