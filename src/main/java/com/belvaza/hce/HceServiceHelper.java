/*
 * Static facade for starting and stopping the HCE card service and for checking HCE support and
 * default-service state. Each call is passed straight to the library with no state kept in
 * between.
 */
package com.belvaza.hce;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.DrararaVirtualCardHelper;

/**
 * Thin static facade over the Drarara HCE library; every method only forwards to
 * DrararaVirtualCardHelper or HceCoreUtil.
 */
public class HceServiceHelper {
	public static final String TAG = "HCEDoorHelper";
	public static final int REQUEST_CODE = 10001;
	/**
	 * 结束HCE服务（注销）
	 */
	public static void stopLogout(final Context context){
		Log.d("tag", "----stopLogout-----");
		// Each stop variant passes its own fixed code (1 here, 2 for login timeout, 4 for
		// unbinding), so callers choose the method that matches the reason.
		DrararaVirtualCardHelper.stopHCEService(context, 1);
	}
	
	/**
	 * 结束HCE服务（登录超时）
	 */
	public static void stopLoginTimeout(final Context context){
		Log.d("tag", "----stopLoginTimeout-----");
		DrararaVirtualCardHelper.stopHCEService(context, 2);
	}
	
	/**
	 * 结束HCE服务（解绑卡）
	 */
	public static void stopUnbindCard(final Context context){
		Log.d("tag", "----stopUnBindCard-----");
		DrararaVirtualCardHelper.stopHCEService(context, 4);
	}
	
	public static void startHce(final Context context, long userId, String icCardNo, String mobile, String asn, String sessionKey, String cardUid, String customerNo){
		Log.d("tag", "----start-----");
		// The library takes the arguments in a different order from this method's parameters;
		// sessionKey comes first and icCardNo last.
		DrararaVirtualCardHelper.startHCEService(context, sessionKey, userId, mobile, cardUid, asn, customerNo, icCardNo);
	}
	
	/**
	 * 检查设备是否支持HCE
	 * @Title: isHceSupported
	 */
	public static boolean isHceSupported(Context context){
		return HceCoreUtil.checkSupport4Hce(context);
	}

	/**
	 * 判断是否是默认Service
	 * @Title: isDefaultService
	 */
	public static boolean isDefaultService(Activity activity) {
		// Takes an Activity, not a Context, because the library call is given the activity itself.
		return HceCoreUtil.isDefaultServiceForCategory(activity);
	}
	
	/**
	 * 设置默认的Category
	 * @Title: setDefaultPaymentCategory
	 */
	public static boolean setDefaultPaymentCategory(Activity activity){
		// The library's boolean result is returned unchanged.
		return HceCoreUtil.setDefaultPaymentCategory(activity);
	}
}
