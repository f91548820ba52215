/*
 * Records user interactions and ad events as rows in the local log table through LogDao, for later
 * upload by LogUploadTask. Each method fills a small info bean, serializes it to JSON with
 * fastjson, writes a debug line, and inserts a row. Each row carries the logged-in user's id ("0"
 * when no user is logged in), a timestamp and an integer type code that identifies the event kind.
 * Several methods reuse the shared fields commonInfo, moduleInfo and adIds as scratch space, so
 * calls on one instance overwrite each other's intermediate state.
 */
package com.belvaza.service;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.advert.log.AdLogInfo;
import com.belvaza.bbs.model.TopicCardResult;
import com.belvaza.db.LogDao;
import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.net.ChangeKeyFailLogInfo;
import com.belvaza.push.jpush.JPushStateInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.ecard.showbanner.ChargeSucessBannerResult;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogResult;
import com.belvaza.ui.activity.ecard.showpaydialog.ShowSucessDialogInfo;
import com.belvaza.ui.homedialog.HomeDialogClickArea;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;

public class ClickLogReporter
{

	/**
	 * Replaced by a fresh LogDao inside logHomeDialogClick; every other method writes through
	 * whichever instance is current at the time of the call.
	 */
	private LogDao logStore;
	/**
	 * Every method that uses this field assigns a new bean first, so the value set in the
	 * constructor is never serialized.
	 */
	private ClickOnModuleInfo moduleInfo;

	/**
	 * Read once at construction and refreshed only by logHomeDialogClick; while it is null, rows
	 * are written under user id 0.
	 */
	private LoginUserResult loginUser;

	// 广告日志用的广告id
	private ArrayList<String> adIds  = new ArrayList<String>();

	/**
	 * Scratch bean reassigned by each method that uses it; after a call it only holds the last
	 * event that was serialized.
	 */
	private ClickCommonInfo commonInfo;
	/**
	 * Null when the no-argument constructor is used, so the network field written by
	 * logInterestClick, logTopicCardClick, logBbsTabClick and the three home-module methods is
	 * then null.
	 */
	private String networkType;

	public ClickLogReporter(Context context)
	{
		super();
		loginUser = ApplicationPreference.getInstance().getUserInfo();
		logStore = new LogDao();
		moduleInfo = new ClickOnModuleInfo();
		// Only this constructor resolves the network type from the Context.
		networkType = AppUtils.getNetworkType(context);
	}

	public ClickLogReporter()
	{
		super();
		loginUser = ApplicationPreference.getInstance().getUserInfo();
		logStore = new LogDao();

	}

	// 兴趣圈点击
	public void logInterestClick(long clickCClick, int ClickPage)
	{
		// Type 17; both numeric arguments are stored as decimal strings, and the row is stamped
		// with the time of the call.
		ClickInterestLogInfo clickInterestLogInfo = new ClickInterestLogInfo();
		clickInterestLogInfo.setClickId(String.valueOf(clickCClick));
		clickInterestLogInfo.setClickPage(String.valueOf(ClickPage));
		clickInterestLogInfo.setNetWork(networkType);
		String clickLogInfo = JSONObject.toJSON(clickInterestLogInfo).toString();
		Logger2.debug("------兴趣圈点击日志" + clickLogInfo);

		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				17, "", "", "", clickLogInfo);

	}

	/**
	 * 通知页面菜单点击日志（按id）
	 * 
	 * @param time
	 * @param clickId
	 */
	public void logNoticeMenuClick(long time, long clickId)
	{
		Logger2.debug("------通知页面菜单点击日志：---点击id" + clickId + "---点击时间" + time);
		// Type 23 puts the click id in the first string column with an empty info string, and uses
		// the caller's time instead of the current time.
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), time,
				23, String.valueOf(clickId), "", "", "");
	}

	/**
	 * 通知页面菜单点击日志
	 * 
	 * @param time
	 * @param clickName
	 */
	public void logNoticeMenuNameClick(long time, String clickName)
	{
		// Type 22 records only the click name, under the caller's timestamp.
		commonInfo = new ClickCommonInfo();
		commonInfo.setClickName(clickName);
		String info = JSONObject.toJSON(commonInfo).toString();
		Logger2.debug("------通知页面菜单点击日志：" + info + "---点击时间" + time);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), time,
				22, "", "", "", info);
	}

	/**
	 * 我的页面菜单点击日志
	 * 
	 * @param time
	 * @param clickName
	 * @param clickId
	 */
	public void logMyPageMenuClick(long time, String clickName, String clickId)
	{
		// Type 21; the clickId argument is stored in the bean's clickPage field, not in its
		// clickId field.
		commonInfo = new ClickCommonInfo();
		commonInfo.setClickName(clickName);
		commonInfo.setClickPage(clickId);
		String info = JSONObject.toJSON(commonInfo).toString();
		Logger2.debug("------我的页面菜单点击日志：" + info + "---点击时间" + time);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), time,
				21, "", "", "", info);
	}

	/**
	 * 注册回调日志
	 * 
	 * @param pageId
	 * @param area
	 * @param alias
	 * @param nameId
	 */
	public void logRegisterCallback(long pageId, String area, String alias, long nameId)
	{
		// Type 19 maps onto JPushStateInfo's click fields: the page id as click page, the area as
		// click area, the alias as click id, and nameId as click name.
		JPushStateInfo jpushStateInfo = new JPushStateInfo();
		jpushStateInfo.setClickPage(String.valueOf(pageId));
		jpushStateInfo.setClickArea(area);
		jpushStateInfo.setClickId(alias);
		jpushStateInfo.setClickName(String.valueOf(nameId));
		String info = JSONObject.toJSON(jpushStateInfo).toString();
		Logger2.debug("------注册回调记录日志" + info);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				19, "", "", "", info);
	}

	public void logChangeKeyFail(long resultTime, String netWork, boolean netState)
	{
		// Type 20 records the device model from Build.MODEL together with the caller's network
		// details; resultTime goes only into the JSON, while the row is stamped with the current
		// time.
		ChangeKeyFailLogInfo cf = new ChangeKeyFailLogInfo();
		cf.setDeviceModel(Build.MODEL);
		cf.setNetStatus(netState);
		cf.setNetWork(netWork);
		cf.setResultTime(String.valueOf(resultTime));
		String info = JSONObject.toJSON(cf).toString();
		Logger2.debug("------交换公钥失败日志：" + info);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				20, "", "", "", info);
	}

	/**
	 * 话题卡片点击日志
	 * 
	 * @param item
	 * @param clickArea
	 */
	public void logTopicCardClick(TopicCardResult.TopicCardItem item, int clickArea)
	{
		String clickPage;
		// A show type of 0 selects the first fixed page label, and any other value, including
		// negatives, selects the second.
		if (item.getShowType() == 0)
		{
			clickPage = "热门";
		}
		else
		{
			clickPage = "全国";
		}

		ClickTopicCardInfo clickTopicCardInfo = new ClickTopicCardInfo();
		clickTopicCardInfo.setClickId(String.valueOf(item.getTopicCardId()));
		clickTopicCardInfo.setClickArea(String.valueOf(clickArea));
		clickTopicCardInfo.setClickPage(clickPage);
		clickTopicCardInfo.setNetWork(networkType);
		String clickLogInfo = JSONObject.toJSON(clickTopicCardInfo).toString();
		Logger2.debug("------话题卡片点击日志" + clickLogInfo);

		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				16, "", "", "", clickLogInfo);
	}

	/**
	 * 充值banner点击日志
	 * 
	 * @param banner
	 */
	public void logChargeBannerClick(ChargeSucessBannerResult banner)
	{
		Logger2.debug("------充值banner点击日志：" + banner.getId());
		// Type 8 stores the banner id in the first string column and passes null instead of JSON
		// info; banner must be non-null because its id is read twice.
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				8, String.valueOf(banner.getId()), "", "", null);
	}

	/**
	 * 推送点击日志
	 * 
	 * @param url
	 */
	public void logPushClick(String url)
	{
		Logger2.debug("------推送点击日志：" + url);
		// Type 9 puts the raw URL in the first string column, with null info.
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				9, url, "", "", null);
	}

	public void logAddChargeButtonClick(String clickName, long clickDate)
	{
		commonInfo = new ClickCommonInfo();
		commonInfo.setClickName(clickName);
		String info = JSONObject.toJSON(commonInfo).toString();
		Logger2.debug("------增加点击充值按钮日志：---点击clickName" + clickName + "---点击时间=" + clickDate);
		// Type 2 is stamped with the caller's clickDate, not the current time.
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), clickDate,
				2, "", "", "", info);
	}

	/**
	 * @param tabName
	 * @param time
	 * @param clickArea
	 */
	public void logBottomTabClick(String tabName, long time, int clickArea)
	{
		commonInfo = new ClickCommonInfo();
		commonInfo.setClickName(tabName);
		// Type 24; the int clickArea argument is stored in the bean's clickId field.
		commonInfo.setClickId(clickArea);
		String info = JSONObject.toJSON(commonInfo).toString();
		Logger2.debug("------底部tab  点击日志：" + info);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), time,
				24, "", "", "", info);

	}

	/**
	 * 资源位置曝光
	 * 
	 * @param clickName
	 * @param time
	 * @param clickId_
	 */
	public void logResourceExposure(String clickName, long time, String clickId_)
	{
		// Type 25, stamped with the caller's time.
		ResourceExposureurInfo re = new ResourceExposureurInfo();
		re.setClickName(clickName);
		re.setClickId(clickId_);
		String info = JSONObject.toJSON(re).toString();
		Logger2.debug("------资源位曝光日志：" + info);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), time,
				25, "", "", "", info);

	}

	/**
	 * 广告曝光日志
	 * 
	 * @param adBussiness
	 * @param viewTime
	 * @param adContent
	 * @param adId
	 * @param adType
	 */
	public void logAdExposure(String adBussiness, long viewTime, String adContent, String adId, String adType)
	{
		// Clearing the list first means the id is always serialized as a one-element list string;
		// for example, adId "1001" becomes "[1001]".
		adIds.clear();
		adIds.add(adId);
		Logger2.debug("------AdHub 曝光日志日志adIdArry" + adId);
		Logger2.debug("------AdHub 曝光日志日志adIdArry" + adIds.toString());
		AdLogInfo adLog = new AdLogInfo();
		// viewTime is kept only inside the JSON, and the row itself is stamped with the current
		// time. LogUploadTask later fetches type -1 rows with queryAdLogs(-1).
		adLog.setViewUserId(loginUser != null ? loginUser.getId() : 0);
		adLog.setAdBussiness(adBussiness);
		adLog.setViewTime(viewTime);
		adLog.setAdType(adType);
		adLog.setAdId(adIds.toString());
		adLog.setAdContent(adContent);

		String info = JSONObject.toJSON(adLog).toString();
		Logger2.debug("------AdHub 曝光日志日志--类型 = " + adType + "  " + info);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				-1, "", "", "", info);
	}

	/**
	 * 点击广告日志
	 * 
	 * @param adBussiness
	 * @param clickTime
	 *            clickTime
	 * @param adContent
	 *            文案
	 * @param adId
	 * @param adType
	 * @param clickArea
	 */

	public void logAdClick(String adBussiness, long clickTime, String adContent, String adId, String adType,
			String clickArea)
	{
		// Builds the same single-id list as logAdExposure. LogUploadTask picks up type -2 rows
		// with queryAdLogs(-2) for the click upload.
		adIds.clear();
		adIds.add(adId);
		Logger2.debug("------用户点击AdHub广告日志adIdArry" + adId);
		Logger2.debug("------用户点击AdHub广告日志adIdArry" + adIds.toString());
		AdLogInfo adLog = new AdLogInfo();
		adLog.setClickUserId(loginUser != null ? loginUser.getId() : 0);
		adLog.setAdBussiness(adBussiness);
		adLog.setClickTime(clickTime);
		adLog.setAdType(adType);
		adLog.setClickArea(clickArea);
		adLog.setAdId(adIds.toString());
		adLog.setAdContent(adContent);
		String info = JSONObject.toJSON(adLog).toString();
		Logger2.debug("------用户点击AdHub广告日志" + info);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				-2, "", "", "", info);
	}

	/**
	 * 请求广告记录日志
	 * 
	 * @param adBussiness
	 *            业务线
	 * @param time
	 *            时间
	 * @param adContent
	 *            广告文案
	 * @param adId
	 *            广告id
	 * @param type
	 *            广告类型
	 * @param sucess
	 *            是否成功请求到广告
	 */
	public void logAdRequest(String adBussiness, long time, String adContent, String adId, String type,
			boolean sucess)
	{
		// Type -3 fills the query fields (user, result flag and time) instead of the view or click
		// fields. LogUploadTask queries only types -1 and -2 for AdLogUploader.
		adIds.clear();
		adIds.add(adId);
		Logger2.debug("------用户请求广告日志adIdArry" + adId);
		Logger2.debug("------用户请求广告日志adIdArry" + adIds.toString());

		AdLogInfo adLog = new AdLogInfo();
		adLog.setQueryUserId(loginUser != null ? loginUser.getId() : 0);
		adLog.setAdBussiness(adBussiness);
		adLog.setQueryResult(sucess);
		adLog.setQueryTime(time);
		adLog.setAdType(type);
		adLog.setAdId(adIds.toString());
		adLog.setAdContent(adContent);
		String info = JSONObject.toJSON(adLog).toString();
		Logger2.debug("------用户请求广告日志" + info);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				-3, "", "", "", info);
	}

	/**
	 * 闪屏页面日志
	 * 
	 * @param netWorkType
	 *            点击区域
	 * @param clickId
	 *            点击页面
	 * @param clickArea
	 *            点击id
	 */
	public void logSplashClick(String netWorkType, String clickId, long clickArea)
	{
		Logger2.debug("------闪屏页面点击日志" + clickId);
		// The arguments go into differently named bean fields: clickId as click page, clickArea as
		// click id, and netWorkType as click area. The system field is fixed to "1", and the row
		// type is 15.
		moduleInfo = new ClickOnModuleInfo();
		moduleInfo.setClickPage(clickId);
		moduleInfo.setSystem("1");
		moduleInfo.setClickId(String.valueOf(clickArea));
		moduleInfo.setClickArea(netWorkType);
		String info = JSONObject.toJSON(moduleInfo).toString();
		Logger2.debug("------闪屏页面点击日志" + info);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				15, "", "", "", info);
	}

	/**
	 * 迅飞广告日志
	 * 
	 * @param clickArea
	 * @param clickId
	 * @param clickName
	 * @param clickPage
	 */
	public void logXubfeiAdClick(String clickArea, String clickId, String clickName, String clickPage)
	{
		// Type 18; all four strings are copied into the bean as given.
		ClickXubFeiADInfo x = new ClickXubFeiADInfo();
		x.setClickArea(clickArea);
		x.setClickId(clickId);
		x.setClickName(clickName);
		x.setClickPage(clickPage);
		String info = JSONObject.toJSON(x).toString();
		Logger2.debug("------讯飞广告点击日志" + info);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				18, "", "", "", info);

	}

	/**
	 * 校园卡区域点击日志
	 * 
	 * @param clickId
	 * @param time
	 * @param clickName
	 */
	public void logCampusCardAreaClick(boolean clickId, long time, boolean clickName)
	{

		// Type 27; both flags are stored as booleans, and the row is stamped with the caller's
		// time.
		ClickEcradAreaInfo ec = new ClickEcradAreaInfo();
		ec.setClickId(clickId);
		ec.setClickName(clickName);
		String info = JSONObject.toJSON(ec).toString();
		Logger2.debug("------增加校园卡区域 点击日志：" + info);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), time,
				27, "", "", "", info);

	}

	public void logHomeDialogClick(String clickArea)
	{
		// Re-reads the user here and replaces logStore below, so later calls on this instance also
		// use the refreshed user and the new LogDao. The click id comes from the home dialog id
		// stored in ApplicationPreference, and the row type is 10.
		loginUser = ApplicationPreference.getInstance().getUserInfo();
		HomeDialogClickArea area = new HomeDialogClickArea();
		area.setClickArea(clickArea);
		area.setClickId(String.valueOf(ApplicationPreference.getInstance().getHomeDialogId()));
		String info = JSONObject.toJSON(area).toString();
		Logger2.debug("------首页弹窗点击日志：" + info);
		logStore = new LogDao();
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				10, "", "", "", info);
	}

	/**
	 * @param clickName
	 * @param clickDate
	 */
	public void logChargeCompleteClick(String clickName, long clickDate)
	{
		Logger2.debug("------增加点击 充值完成按钮日志：---点击clickName" + clickName + "---点击时间=" + clickDate);

		// Type 4 is stamped with clickDate and has the same shape as the type 2 row written by
		// logAddChargeButtonClick.
		commonInfo = new ClickCommonInfo();
		commonInfo.setClickName(clickName);
		String info = JSONObject.toJSON(commonInfo).toString();
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), clickDate,
				4, "", "", "", info);

	}

	/**
	 * @param pageClick
	 * @param time
	 * @param clickArea
	 */
	public void logBbsTabClick(String pageClick, long time, String clickArea)
	{
		// Type 26; the user id is also embedded in the JSON, and system is "0" here, whereas the
		// module-click methods use "1".
		ClickBBsTabInfo bss = new ClickBBsTabInfo();
		bss.setClickPage(pageClick);
		bss.setClickArea(clickArea);
		bss.setNetWork(networkType);
		bss.setSystem("0");
		bss.setUserId(String.valueOf(loginUser != null ? loginUser.getId() : 0));
		String info = JSONObject.toJSON(bss).toString();
		Logger2.debug("------增加同学圈tab  点击或者 滑动日志：" + info);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), time,
				26, "", "", "", info);
	}

	/**
	 * @param clickId
	 */
	public void logChargeDialogClick(String clickId)
	{
		// Requires a charge success dialog JSON to be stored in EcardPreferences, because the
		// parsed id is read right away. The display count comes from the same preferences, and the
		// row type is 11.
		ChargeSuccessDialogResult dialogResult = JSONObject.parseObject(
				EcardPreferences.getInstance().getChargeSuccessDialog(), ChargeSuccessDialogResult.class);
		ShowSucessDialogInfo showSucessDialogInfo = new ShowSucessDialogInfo();
		showSucessDialogInfo.setClickArea(clickId);
		showSucessDialogInfo.setClickId(String.valueOf(dialogResult.getId()));
		showSucessDialogInfo.setNumber(EcardPreferences.getInstance().getChargeSuccessDialogCount());
		String info = JSONObject.toJSON(showSucessDialogInfo).toString();
		Logger2.debug("------充值弹窗日志：" + info);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				11, "", "", "", info);

	}

	public void logHomeNavScanClick(String clickId)
	{
		// Type 12; the three home-module methods build this same bean shape and differ only in
		// their type codes (12, 13 and 14).
		moduleInfo = new ClickOnModuleInfo();
		moduleInfo.setClickId(clickId);
		moduleInfo.setNetWork(networkType);
		moduleInfo.setSystem("1");
		String info = JSONObject.toJSON(moduleInfo).toString();
		Logger2.debug("------首页导航+扫一扫日志：" + info);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				12, "", "", "", info);
	}

	/**
	 * @param clickId
	 */
	public void logHomeRecommendClick(String clickId)
	{
		moduleInfo = new ClickOnModuleInfo();
		moduleInfo.setClickId(clickId);
		moduleInfo.setNetWork(networkType);
		moduleInfo.setSystem("1");
		String info = JSONObject.toJSON(moduleInfo).toString();
		Logger2.debug("------首页推荐位模块日志" + info);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				13, "", "", "", info);
	}

	
	/**
	 * @param clickId
	 */
	public void logHomeTalentClick(String clickId)
	{
		moduleInfo = new ClickOnModuleInfo();
		moduleInfo.setClickId(clickId);
		moduleInfo.setNetWork(networkType);
		moduleInfo.setSystem("1");
		String info = JSONObject.toJSON(moduleInfo).toString();
		Logger2.debug("------首页人才成长模块日志" + info);
		logStore.insertLog(String.valueOf(loginUser != null ? loginUser.getId() : 0), System.currentTimeMillis(),
				14, "", "", "", info);
	}

	

}
