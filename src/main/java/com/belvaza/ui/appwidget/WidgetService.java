/*
 * Runs the balance poll for the widgets. A repeating AlarmManager alarm starts this service, and
 * each start launches a thread that fetches the ecard balance synchronously. The thread stores the
 * result in the shared bean factory and broadcasts a state change, which makes every widget
 * redraw. startPolling and stopPolling build identical PendingIntents (same component, action and
 * request code), so the cancel matches the alarm that was set. The static polling flag is shared
 * with BaseAppWidget to avoid arming the alarm twice.
 */
package com.belvaza.ui.appwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.MapBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.net.LoginRequestClient;
import com.belvaza.rest.entities.ecard.LoginEcardInfoRequest;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResponse;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.Logger2;

/**
 * 轮询小部件
 */

public class WidgetService extends Service {

    /**
     * The first poll fires 5,000 ms after the alarm is armed.
     */
    private static final long POLL_DELAY_MS = 5 * 1000;
    /**
     * Polls repeat every 30 × 60 × 1000 = 1,800,000 ms, that is, every 30 minutes.
     */
    private static final int POLL_INTERVAL_MS = 30 * 60 * 1000;

    /**
     * The class name doubles as the action, which is part of the identity that lets stopPolling
     * match the same PendingIntent.
     */
    public static final String ACTION_POLL = WidgetService.class.getName();
    /**
     * Only updated by startPolling and stopPolling; it holds no state across process restarts.
     */
    public static boolean polling = false;

    public static void startPolling() {
        Logger2.debug("WidgetService --startPollingService");
        AlarmManager alarmManager = (AlarmManager) SystemApplication.getInstance().getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(SystemApplication.getInstance(), WidgetService.class);
        intent.setAction(ACTION_POLL);
        // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one PendingIntent.
        // setRepeating therefore replaces any earlier alarm for it instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(SystemApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long firstMillis = SystemClock.elapsedRealtime() + POLL_DELAY_MS;
        assert alarmManager != null;
        // Elapsed-realtime timing counts from boot, including sleep, and the WAKEUP variant wakes
        // the device to deliver.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstMillis, POLL_INTERVAL_MS, pendingIntent);
        polling = true;
    }

    public static void stopPolling() {
        Logger2.debug("WidgetService --stopPollingService");
        AlarmManager alarmManager = (AlarmManager) SystemApplication.getInstance().getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(SystemApplication.getInstance(), WidgetService.class);
        intent.setAction(ACTION_POLL);
        PendingIntent pendingIntent = PendingIntent.getService(SystemApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        assert alarmManager != null;
        alarmManager.cancel(pendingIntent);
        polling = false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start requests from the
        // alarm.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug("WidgetService--------onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debug("WidgetService--------onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug("WidgetService--------onStartCommand");
        // requestSync blocks, so each alarm-triggered start does its network call on a new thread
        // rather than on the main thread.
        new PollingThread().start();
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    class PollingThread extends Thread {
        @Override
        public void run() {
            queryBalance();
        }
    }

    private void queryBalance() {
        try {
            ApplicationPreference applicationPreference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
            // The query is skipped when there is no preference bean or no stored user info, so no
            // request goes out while logged out.
            if (applicationPreference != null && applicationPreference.getUserInfo() != null) {
                Logger2.debug("--一卡通余额接口S01004调用开始--");
                LoginEcardInfoRequest loginEcardInfoRequest = new LoginEcardInfoRequest();
                LoginEcardInfoResult loginEcardInfoResult = new LoginRequestClient().requestSync(loginEcardInfoRequest.getRequestMethod(), loginEcardInfoRequest.toJsonString(), new LoginEcardInfoResponse());
                Logger2.debug("--一卡通余额接口S01004调用结果：" + loginEcardInfoResult);
                ((MapBeanFactory) BeanFactoryHelper.getInstance()).putBean(LoginEcardInfoResult.class, loginEcardInfoResult);
                // The broadcast reaches BaseAppWidget.onReceive, which redraws the widgets so
                // getBalanceText reads the bean just stored.
                BaseAppWidget.notifyStateChanged();
            }
        } catch (Exception e) {
            Logger2.debug("--一卡通余额接口S01004调用失败："+ e.getMessage());
            e.printStackTrace();
        }
    }
}
