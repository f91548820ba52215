/*
 * Application subclass that sets up the app's libraries and helpers at startup and gives static
 * access to itself. onCreate first hands the application context to each helper, then runs the
 * base class setup, then sets the static instance, and finally installs CrashHandler and the crash
 * report SDK. StartupTrace stage ids time each step. The class also holds process-wide static
 * state: a network-restored flag guarded by netStateKey, a lazily picked random word, a lazily
 * built Volley ImageLoader and RequestQueue, and a connectivity receiver that can be registered
 * and unregistered.
 */
package com.belvaza.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.drarara.qhus.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.utils.Log;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.app.utils.BitmapCache;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.app.MapBeanFactory;
import com.beldatix.mobile.app.support.AbstractApplication;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.db.DatabaseHolder;
import com.belvaza.basebusiness.business.EnvironmentConfig;
import com.belvaza.basebusiness.business.StatisticsTracker;
import com.belvaza.basebusiness.business.UpdateManager;
import com.belvaza.common.StorageDirs;
import com.belvaza.common.lib.statusbar.DebugConfig;
import com.belvaza.common.lib.statusbar.NetworkUtils;
import com.belvaza.common.lib.statusbar.StorageUtils;
import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.push.PushUtils;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.social.SocialSdk;
import com.belvaza.third.watchdata.WatchDataBleManager;
import com.belvaza.utils.Logger2;
import com.belvaza.utils.StartupTrace;
import com.zz.it.kefu_huanxin.KefuEventListener;

import java.util.Random;

import net.drarara.pay.DrararaPayUtils;

public class SystemApplication extends AbstractApplication {

	/**
	 * Read and written only while holding the lock on the current netStateKey object.
	 */
	private static boolean       netRestored                = false;																	// 是否具有网络
	/**
	 * Lock object for netRestored. setNetStateKey replaces it, which changes which object later
	 * callers synchronise on.
	 */
	private static String        netStateKey                = "-9999999";															// 关于网络状态的锁
	/**
	 * registerNetReceiver adds CONNECTIVITY_CHANGE to this filter on every call.
	 */
	private static IntentFilter  networkIntentFilter        = new IntentFilter();
	private static BroadcastReceiver networkReceiver           = new NetworkChangeReceiver();
	public static BitmapCache    bitmapCache;
	public static ImageLoader   imageLoader2;
	public static String         NET_RESTORE_ACTION         = "com.belvaza.netrestore";				// 网络重新构造属性

    /**
     * Set in onCreate. Until then getInstance, getApplication and getAppContext return null.
     */
    private static SystemApplication instance;

    /**
     * Chosen once per process, then reused by every later call.
     */
    private static String 		 randomWord;

	/**
	 * @param netRestored
	 *            the netRestored to set
	 */
	public static void setNetRestored(boolean netRestored) {
		synchronized (netStateKey) {
			SystemApplication.netRestored = netRestored;
		}
	}
	
	public static String getRandomWord(){
		// On the first call it picks a random entry of R.array.words; with 5 words, nextInt
		// returns an index from 0 to 4. It needs instance to be set, so it works only after
		// onCreate.
		if(TextUtils.isEmpty(randomWord)){
			String[] words = getInstance().getResources().getStringArray(R.array.words);
			 int index =new Random().nextInt(words.length);
			 randomWord =  words[index];
		}
		return randomWord;
	}

	/**
	 * @param netStateKey
	 *            the netStateKey to set
	 */
	public static void setNetStateKey(String netStateKey) {
		SystemApplication.netStateKey = netStateKey;
	}

	/**
	 * 当前网络状态
	 * @return
	 */
	public static boolean isNetRestored() {
		synchronized (netStateKey) {
			return SystemApplication.netRestored;
		}
	}

    /** 应用级 Context（应用创建后可用） */
    public static Context getAppContext() {
        // Returns null until onCreate has set instance.
        return instance == null ? null : instance.getApplicationContext();
    }

    public static SystemApplication getInstance(){
        return instance;
    }

	public static SystemApplication getApplication() {
		return instance;
	}

	public static void initKefuChat(){
		LoginUserResult loginUserResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		// Registers KefuEventListener only when a logged-in user exists and isStuCircleShow
		// returns true.
		if(loginUserResult!=null&&loginUserResult.isStuCircleShow()){ // 权限控制
			KefuEventListener.register();
		}
	}

	public static final void registerNetReceiver() {
		// This action string is ConnectivityManager.CONNECTIVITY_ACTION, which
		// NetworkChangeReceiver checks for.
		networkIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		getApplication().registerReceiver(networkReceiver, networkIntentFilter);
	}

	public static void unregisterNetReceiver() {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException,
			// which is caught and logged here.
			getApplication().unregisterReceiver(networkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.errorMessage("stopNetWorkService.unregisterReceiver -- error");
		}

	}

	/**
	 * 发送网络重连接广播
	 */
	public static final void sendNetRestoreBroadcast() {
		Intent updateIntent = new Intent();
		updateIntent.setAction(NET_RESTORE_ACTION);
		// Sends NET_RESTORE_ACTION with no extras through the application instance, which must
		// already be set.
		SystemApplication.getInstance().sendBroadcast(updateIntent);
		Log.i("SystemApplication", "send mNetRestreReceiver");
	}
	
	 public static String getNetStateKey() {
		return netStateKey;
	}

	 

	@Override
	public ImageLoader getImageLoader() {
		// Built once from the shared request queue and bitmapCache, and reused by every later
		// call.
		if (imageLoader2 == null) {
			if (bitmapCache == null) {
				bitmapCache = new BitmapCache();
			}
			imageLoader2 = new ImageLoader(getRequestQueue(),
					bitmapCache);
		}
		return imageLoader2;
	}

	public String getAppValue(String name) {
         return AppUtils.getMetaData(this,name);
	}

	@Override
	protected void onBeanFactoryReady(MapBeanFactory beanFactory) {
		//--- 单例模式
		beanFactory.putBean(SystemApplication.class, this);

        // StartupTrace stage 15 times the KefuEventListener setup, after this application has been
        // registered as a bean under its class.
        StartupTrace.begin(15);
        // 环信客服
        KefuEventListener.init(this);
        StartupTrace.end(15,"SystemApplication.initPush.环信");
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex is installed here so that classes in secondary dex files can load before
		// onCreate runs.
		MultiDex.install(this);
	}

	public RequestQueue getRequestQueue() {
		// Created lazily from the application context and stored in the requestQueue field
		// inherited from the base class.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}

	@Override
	public void onCreate() {
		android.util.Log.d("start_up_test", "--------开始启动程序-------------");
		// Each helper receives the application context before super.onCreate runs.
		EnvironmentConfig.configure();
        ApplicationPreference.setContext(this);
		EcardPreferences.setAppContext(this);
		SocialSdk.initSdk(this);
		DatabaseHolder.init(this);
		UpdateManager.setContext(this);
		NetworkUtils.init(this);
		StorageUtils.init(this);
		StorageDirs.setAppContext(this);
		DebugConfig.enabled = false;

		DrararaPayUtils.setLogEnable(false);
		StartupTrace.begin(999);
		StartupTrace.begin(0);
		super.onCreate();
        StatisticsTracker.initAnalytics(this);
        // instance is set only after super.onCreate, so the static getters return null during the
        // base class setup.
        instance = this;
        PushUtils.setContext(this);
		StartupTrace.begin(1);
		WatchDataBleManager.initBle(this);
		StartupTrace.end(0,"Application.onCreate()");
		StartupTrace.begin(14);
		// StartupTrace stage 14 covers installing CrashHandler and starting the crash report SDK.
		CrashHandler.getInstance().init(getApplicationContext());
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		StartupTrace.end(14,"SystemApplication.bugly");

	}
}
