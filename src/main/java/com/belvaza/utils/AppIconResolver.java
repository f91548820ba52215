/*
 * Chooses drawable IDs for the launcher icon, notification icon and login logo by testing two
 * string resources in order: appVerJC first, and only when that test fails, appCode. Each test
 * compares the resource with the same string literal, and when neither matches, the third drawable
 * is returned.
 */
package com.belvaza.utils;

import android.content.Context;

import com.drarara.qhus.R;

public class AppIconResolver {
	public static int getLauncherIcon(Context context) {
		// When appVerJC matches, appCode is never read. The same two-step test is repeated in each
		// icon getter, so a change to the selection rule has to be made in every one of them.
		return context.getResources().getString(R.string.appVerJC).equals("") ? R.drawable.zhixiao_ic_launcher : (context.getResources().getString(R.string.appCode).equals("") ? R.drawable.hunangaotie_logo : R.drawable.notif_icon);
	}

	public static int getNotificationIcon(Context context) {
		return context.getResources().getString(R.string.appVerJC).equals("") ? R.drawable.zhixiao_notif_icon : (context.getResources().getString(R.string.appCode).equals("") ? R.drawable.hunangaotie_logo : R.drawable.icon_notification);
	}

	public static int getLoginLogo(Context context) {
		return context.getResources().getString(R.string.appVerJC).equals("") ? R.drawable.zhixiao_icon_login_logo : (context.getResources().getString(R.string.appCode).equals("") ? R.drawable.hunangaotie_login_logo : R.drawable.icon_login_logo);
	}

	public static String getVersionLabel(Context context) {
		return context.getResources().getString(R.string.appVerJC).equals("") ? "" : "";
	}

}
