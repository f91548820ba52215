/*
 * Keeps e-card display settings and cached server data in one DefaultVariable store named
 * ecard_preference, reached through a lazily created singleton. setAppContext must run before the
 * first getInstance, since the constructor reads the static appContext once. Later context changes
 * don't reach an existing instance.
 */
package com.belvaza.ecard.charge;

import android.content.Context;

import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.support.DefaultVariable;

public class EcardPreferences {

	private static EcardPreferences instance;

	private static final String serverStateKey = "ecard_server_state";

	/**
	 * Derived keys append a suffix to their base key; for example, serverStateKey plus
	 * "_photo_time" gives "ecard_server_state_photo_time".
	 */
	private static final String serverStatePhotoTimeKey = serverStateKey + "_photo_time";

	private static final String chargeSuccessBannerKey = "charge_success_banner";

	private static final String chargeSuccessBannerPhotoTimeKey = chargeSuccessBannerKey + "_photo_time";

	private static final String chargeSuccessDialogKey = "charge_success_dialog";

	private static final String chargeSuccessDialogPhotoTimeKey = chargeSuccessDialogKey + "_photo_time";

	private static final String chargeSuccessDialogDateKey = chargeSuccessDialogKey + "_date";

	private static final String chargeSuccessDialogCountKey = chargeSuccessDialogKey + "_count";

	private static final String showVoiceKey = "show_voice";

	private static final String schoolDatabaseUpdateTimeKey = "school_database_update_time";

	private static final String showRechargeOtherTipKey = "show_recharge_other_tip";

	private static final String showAddOtherCardTipKey = "show_add_other_card_tip";

	private static Context appContext;

	private Variable preferences;

	/**
	 * Synchronized so two threads cannot each create an instance on first use.
	 */
	public static synchronized EcardPreferences getInstance() {
		if (instance == null) {
			instance = new EcardPreferences();
		}
		return instance;
	}

	public static void setAppContext(Context context) {
		appContext = context;
	}

	private EcardPreferences() {
		preferences = new DefaultVariable(appContext, "ecard_preference");
	}

	/**
	 * 是否显示语音按钮
	 */
	public void setShowVoice(boolean flag) {
		preferences.putBoolean(showVoiceKey, flag);
	}
	
	/**设置充值成功对话框显示过的次数
	 */
	public void setChargeSuccessDialogCount(int count) {
		preferences.putInt(chargeSuccessDialogCountKey, count);
	}

	/**
	 * 是否显示他校充值提示
	 */
	public void setShowRechargeOtherTip(boolean flag) {
		preferences.putBoolean(showRechargeOtherTipKey, flag);
	}
	
	/**
	 * 是否显示添加其他卡提示
	 */
	public void setShowAddOtherCardTip(boolean flag) {
		preferences.putBoolean(showAddOtherCardTipKey, flag);
	}


	/**
	 * 保存服务器返回的状态
	 */
	public void setServerState(String state) {
		preferences.putString(serverStateKey, state);
	}

	/**
	 * Returns an empty string, not null, when nothing is stored.
	 */
	public String getServerState() {
		return preferences.getString(serverStateKey, "");
	}

	/**
	 * 保存服务器状态的图片更新时间
	 */
	public void setServerStatePhotoTime(String time) {
		preferences.putString(serverStatePhotoTimeKey, time);
	}

	public String getServerStatePhotoTime() {
		return preferences.getString(serverStatePhotoTimeKey, "");
	}

	public void setSchoolDatabaseUpdateTime(String dateTime) {
		preferences.putString(schoolDatabaseUpdateTimeKey, dateTime);
	}

	/**
	 * 保存充值成功的banner图片
	 */
	public void setChargeSuccessBanner(String bannerJson) {
		preferences.putString(chargeSuccessBannerKey, bannerJson);
	}

	/**
	 * Unlike the server-state getters, the banner and dialog getters return null when nothing is
	 * stored, so callers must check for null.
	 */
	public String getChargeSuccessBanner() {
		return preferences.getString(chargeSuccessBannerKey, null);
	}

	/**
	 * 保存banner图片的时间
	 */
	public void setChargeSuccessBannerPhotoTime(String time) {
		preferences.putString(chargeSuccessBannerPhotoTimeKey, time);
	}

	public String getChargeSuccessBannerPhotoTime() {
		return preferences.getString(chargeSuccessBannerPhotoTimeKey, null);
	}

	/**
	 * 充值成功的弹出框
	 */
	public void setChargeSuccessDialog(String bannerJson) {
		preferences.putString(chargeSuccessDialogKey, bannerJson);
	}

	public String getChargeSuccessDialog() {
		return preferences.getString(chargeSuccessDialogKey, null);
	}

	/**
	 * 保存弹出框图片的时间
	 */
	public void setChargeSuccessDialogPhotoTime(String time) {
		preferences.putString(chargeSuccessDialogPhotoTimeKey, time);
	}

	public String getChargeSuccessDialogPhotoTime() {
		return preferences.getString(chargeSuccessDialogPhotoTimeKey, null);
	}

	/**
	 * 保存充值成功弹出框显示时间
	 */
	public void setChargeSuccessDialogDate(String date) {
		preferences.putString(chargeSuccessDialogDateKey, date);
	}

	public String getChargeSuccessDialogDate() {
		return preferences.getString(chargeSuccessDialogDateKey, null);
	}
	
	
    /**获取充值成功对话框显示过的次数
     */
    public int getChargeSuccessDialogCount() {
        // Defaults to 0, so a dialog that was never shown reads as zero showings.
        return preferences.getInt(chargeSuccessDialogCountKey, 0);
    }

	/**
	 * 是否显示语音按钮
	 */
	public boolean isShowVoice() {
		// The voice button defaults to hidden (false), while the two tip flags below default to
		// shown (true) until set to false.
		return preferences.getBoolean(showVoiceKey, false);
	}

	/**
	 * Returns an empty string when no update time has been saved.
	 */
	public String getSchoolDatabaseUpdateTime() {
		return preferences.getString(schoolDatabaseUpdateTimeKey, "");
	}
	
	/**
	 * 是否显示他校充值提示
	 */
	public boolean isShowRechargeOtherTip() {
		return preferences.getBoolean(showRechargeOtherTipKey, true);
	}
	
	/**
	 * 是否显示添加其他卡提示
	 */
	public boolean isShowAddOtherCardTip() {
		return preferences.getBoolean(showAddOtherCardTipKey, true);
	}

}
