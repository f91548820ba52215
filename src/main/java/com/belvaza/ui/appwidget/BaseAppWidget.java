/*
 * Shared AppWidgetProvider logic for the app's widgets; subclasses supply only the layout build
 * and their provider class name. A refresh arrives either through the system's onUpdate or through
 * the custom ACTION_UPDATE_STATE and userinfo_change broadcasts. Both paths go through
 * updateWidgets, which starts WidgetService polling when needed and then rebuilds every instance.
 * WidgetService stores fetched balances in the bean factory and broadcasts ACTION_UPDATE_STATE,
 * which brings control back here so getBalanceText can read the new value. onDisabled stops
 * polling when the last widget is removed.
 */
package com.belvaza.ui.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.EcardChargePayJineActivity;
import com.belvaza.utils.Logger2;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 小部件基类
 */
public abstract class BaseAppWidget extends AppWidgetProvider {

    /**
     * Starts from the charge page and applies two overrides in order: no bound card selects the
     * bind page, then one-key pay selects IndexActivity. For example, bound and not one-key gives
     * the charge page; unbound and not one-key gives the bind page; one-key gives IndexActivity in
     * every case.
     */
    @NonNull
    public static Intent createChargeIntent(Context context, boolean hasBindCard, boolean isOneKeyPay) {
        // 需要绑卡则跳转绑卡页面, 否则跳转充值页面
        Intent intentToUse = new Intent(context, EcardChargePayJineActivity.class);


         if(!hasBindCard)  intentToUse= new Intent(context,EcardBindActivity.class);
        // 如果开启了一键支付, 优先跳转首页
        if(isOneKeyPay) intentToUse = new Intent(context, IndexActivity.class);

        return intentToUse;
    }

    protected abstract RemoteViews buildRemoteViews(Context context);

    protected abstract String getProviderClassName();

    /**
     * Returns false when no ApplicationPreference bean is registered, rather than failing.
     */
    public boolean isLoggedIn() {
        ApplicationPreference applicationPreference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        return applicationPreference!=null?applicationPreference.isLoggedIn():false;
    }

    /**
     * The static WidgetService.polling flag stops a repeated refresh from arming the alarm again.
     * Polling starts only after onUpdate has set active on this object.
     */
    private void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (isLoggedIn() && active && !WidgetService.polling) {
            WidgetService.startPolling();
        }
        // Every widget id gets its own newly built RemoteViews.
        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews remoteViews = buildRemoteViews(context);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }



    public boolean hasBoundCard(){
        LoginUserResult loginUserResult;
        loginUserResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        // Reads the flag from the LoginUserResult bean and throws if that bean is absent.
        return loginUserResult.getBindCard();
    }
    public String getBalanceText() {

        // "- -" is what the widget shows while logged in but with no balance known: no bound card,
        // no ecard bean, or unparseable amounts.
        String balance = "- -";
        if (isLoggedIn()) {
            // The bind flag here comes from the preference's user info, not from the
            // LoginUserResult bean that hasBoundCard reads.
            if (BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getUserInfo().getBindCard()) {
                LoginEcardInfoResult loginEcardInfoResult = BeanFactoryHelper.getInstance().getBean(LoginEcardInfoResult.class);
                if(loginEcardInfoResult!=null){
                    try {
                        // The displayed balance is main plus subsidy. For example, mainFare "12.5"
                        // and subsidyFare "3" give 15.5, which formats as "15.50". A null or
                        // non-numeric value makes the BigDecimal constructor throw, which the
                        // catch turns into "- -".
                        BigDecimal allFare = new BigDecimal(loginEcardInfoResult.getMainFare()).add(new BigDecimal(loginEcardInfoResult.getSubsidyFare()));
                        DecimalFormat df = new DecimalFormat("0.00");
                        balance = TextUtils.isEmpty(loginEcardInfoResult.getMainFare()) ? "- -" : df.format(allFare);
                    } catch (Exception e) {
                        Logger2.debug("显示一卡通金额错误：" + loginEcardInfoResult.getMainFare() + " - " + loginEcardInfoResult.getSubsidyFare());
                        e.printStackTrace();
                        balance = "- -";
                    }
                }
            }
        } else {
            balance = "未登录";
        }
        return balance;
    }


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Logger2.debug("BaseAppWidget------onDeleted");
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        //最后一个部件删除时回调, 停止轮询
        Logger2.debug("BaseAppWidget------onDisabled");
        active = false;
        WidgetService.stopPolling();
    }

    @Override
    public void onEnabled(Context context) {
        Logger2.debug("BaseAppWidget------onEnabled");
    }

    private static final String ACTION_UPDATE_STATE = "action_appwidget_update_state";

    /**
     * Goes through the application instance, so WidgetService's background thread can call it
     * without a Context.
     */
    public static void notifyStateChanged() {
        Intent intent = new Intent(ACTION_UPDATE_STATE);
        SystemApplication.getInstance().sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass call comes first so AppWidgetProvider can route the standard widget
        // actions to onUpdate, onDeleted, onEnabled and onDisabled.
        super.onReceive(context, intent);
        String action = intent.getAction();
        Logger2.debug("BaseAppWidget-- OnReceive:Action: " + action);
        // Either custom action rebuilds every placed instance of this provider, since no ids come
        // with the broadcast.
        if (ACTION_UPDATE_STATE.equals(action) || "com.belvaza.ui.activity.mysetting.userinfo_change".equals(action)) {
            updateWidgets(context, AppWidgetManager.getInstance(context), getWidgetIds(context));
        }
        super.onReceive(context, intent);
    }

    private int[] getWidgetIds(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Only widgets registered under this provider's class are returned, so other widget sizes
        // are left untouched.
        ComponentName thisWidget = new ComponentName(context.getPackageName(), getProviderClassName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        return appWidgetIds;
    }

    /**
     * This is an instance field, not a static one, so it only reflects onUpdate calls made on this
     * same provider object.
     */
    private boolean active = false;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger2.debug("BaseAppWidget------onUpdate");
        // Set before updateWidgets so that its polling check can see it.
        active = true;
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }
}
