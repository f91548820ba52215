/*
 * Requests ads from the ad server and reports their exposures and clicks, acting as the AdView for
 * one activity. Each load method calls requestAd with a fixed space id and type. requestAd gathers
 * screen, locale, network and user-agent details into an AdHubReqData and posts it as JSON to
 * queryAdUrl, passing the reply to an AdHubRequestCallback along with the caller's listener.
 * reportEvent and handleAdEvent fill timestamp and touch-point placeholders into viewUrl or
 * clickUrl, then start a background thread that receives this controller, so those fields must be
 * complete before the thread starts. The static URL fields are shared by every instance and are
 * rebuilt from baseUrl by the use...Server methods.
 */
package com.belvaza.advert.adhub;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.advert.AdListener;
import com.belvaza.advert.AdResponse;
import com.belvaza.advert.AdView;
import com.belvaza.advert.ParameterData;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.Logger2;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import okhttp3.MediaType;

public class AdHubController implements AdView {
	/**
	 * The endpoint URLs are plain concatenations computed once, when the class loads, so changing
	 * baseUrl alone does not update them; the use...Server methods reassign all four together.
	 */
	public static String baseUrl = "https://ad.campus-app.example/campus-ad/campus/";
	
	public static String queryAdUrl = baseUrl	+ "ad/queryAd.action";
	public static String viewLogUrl = baseUrl + "ad/saveViewLog.action";
	public static String clickLogUrl = baseUrl	+ "ad/saveClickLog.action";
	public static String queryLogUrl = baseUrl	+ "ad/saveQueryLog.action";
	Activity activity;
	private DisplayMetrics metrics;

	public AdHubController(Activity activity) {
		this.activity = activity;

		// Metrics are read only here, so the width, height and density getters report the display
		// as it was at construction, even after a rotation.
		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	AdHubModelImpl adModel;
	AdHubReqInfo reqInfo;

	/**
	 * The WebView is created only to read the default user agent string; creating one needs an
	 * activity context and the main thread.
	 */
	private void requestAd(String spaceId, String adType, final AdListener listener) {
		WebView webView = new WebView(activity);
		String userAgent = webView.getSettings().getUserAgentString();
		// The geo block is sent as constructed; nothing here fills in a location.
		AdHubGeo geo = new AdHubGeo();
		AdHubDevInfo devInfo = new AdHubDevInfo();
		// The SDK user id concatenates the device UUID, the Android id and the first non-loopback
		// address; if no address is found, Java string concatenation appends the text null.
		devInfo.setSdkUID(AppUtils.getDeviceUuid(SystemApplication.getInstance())+getAndroidId()+getLocalIpAddress());
		devInfo.setMac(getLocalIpAddress());
		// Height comes first, so a 1080x1920 portrait display is sent as 1920_1080.
		devInfo.setResolution(getScreenHeight()+"_"+getScreenWidth());
		devInfo.setScreenSize(getScreenSize());
		devInfo.setLanguage(getLanguage());
		devInfo.setDensity(getDensityDpi()+"");
		// reqInfo is kept in a field and replaced on every request; the request list always holds
		// exactly this one entry.
		reqInfo = new AdHubReqInfo();
		reqInfo.setSpaceID(spaceId);
		reqInfo.setScreenStatus(getOrientationType(activity));
		List<AdHubReqInfo> aList = new ArrayList<AdHubReqInfo>();
		aList.add(reqInfo);
		AdHubUserEnvInfo envInfo = new AdHubUserEnvInfo();
		envInfo.setGeo(geo);
		// A null user agent is sent as an empty string; otherwise the app token and version name
		// are appended to the WebView agent.
		if (userAgent == null) {
			envInfo.setUserAgent("");
		} else {
			envInfo.setUserAgent(userAgent + " CampusApp/"+ AppUtils.getVersionName(activity));
		}

		AdHubReqData adHubReqInfo = new AdHubReqData();
		adHubReqInfo.setAdType(adType);
		adHubReqInfo.setAdReqInfo(aList);
		adHubReqInfo.setDevInfo(devInfo);
		adHubReqInfo.setEnvInfo(envInfo);
		Logger2.verbose("广告入参", adHubReqInfo.toString());
		// The body is AdHubReqData.toString, which is fastjson output. The call is asynchronous,
		// so requestAd returns before any ad arrives, and the listener is reached only through the
		// callback.
		OkHttpUtils.postString().url(queryAdUrl).mediaType(MediaType.parse("application/json; charset=utf-8")).content(adHubReqInfo.toString()).build().execute(new AdHubRequestCallback(this, listener));

	}

	/**
	 * Configuration orientation 1 is portrait; every other value, including landscape (2) and
	 * undefined (0), maps to 2.
	 */
	public  static int getOrientationType(Activity activity) {
		return activity.getResources().getConfiguration().orientation == 1 ? 1 : 2;
	}

	/**
	 * adModel is package-visible and is not assigned within this class, so this returns null until
	 * other code in the package sets it.
	 */
	@Override
	public AdResponse getAdInfo() {

		return adModel;
	}

	/**
	 * exposing is shared with ExposureTracker: it is set here before the thread starts and cleared
	 * by the thread when it ends, so reports made while a request is running are ignored.
	 */
	boolean exposing;
	String viewUrl;

	@Override
	public void reportEvent(final int exposureType, final AdResponse adModel) {
		if(adModel.isExposuredStuta()==false && exposing==false ){
			exposing = true;
			//请求曝光URL 
			if(!TextUtils.isEmpty((adModel.getViewShowUrl()))){
				viewUrl = adModel.getViewShowUrl();
				if(!TextUtils.isEmpty((viewUrl))){
					// The .UTC_TS. placeholder becomes Unix seconds; for example, a clock reading
					// of 1700000000123 ms gives 1700000000.
					if(viewUrl.contains(".UTC_TS.")){
						viewUrl = viewUrl.replace(".UTC_TS.", ""+System.currentTimeMillis()/1000);
					}
				}
				// The tracker reads controller.viewUrl rather than a copy, so viewUrl has to be
				// assigned before start.
				new ExposureTracker(this, adModel, exposureType).start();
			}
		}

	}
    String clickUrl ;
	/**
	 * Down and up touch positions are substituted into the click URL placeholders; they start at 0
	 * and hold whatever values were last written.
	 */
	public float adClickDownX;
	public float adClickDownY;
	public float adClickUpX;
	public float adClickUpY;
	public float scrnClickDownX;
	public float scrnClickDownY;
	public float scrnClickUpX;
	public float scrnClickUpY;
	@Override
	public void handleAdEvent(int exposureType, final AdResponse adModel,
			boolean isAdClick) {
		
		// When isAdClick is true, only a click log tagged circle is written. Otherwise a non-empty
		// click URL is used. A click URL that does not start with http does nothing, and it does
		// not open the landing page either.
		if(isAdClick){
			// 埋点
			new ClickLogReporter().logAdClick("adhub", System.currentTimeMillis(), ((AdHubModelImpl) adModel).getSpaceInfo(), ((AdHubModelImpl) adModel).getAdIdInfo(), "circle", "关闭");
		}else if (!TextUtils.isEmpty((adModel.getViewClickUrl()))) {
			clickUrl = adModel.getViewClickUrl();
			//埋点上传
			if(clickUrl.startsWith("http")){
				if(clickUrl.contains(".UTC_TS.")){
					clickUrl = clickUrl.replace(".UTC_TS.", ""+System.currentTimeMillis()/1000);
				}
				// Each placeholder becomes the float's string form; for example, 120.5 stays 120.5
				// and an unset point gives 0.0.
				if(clickUrl.contains(".AD_CLK_PT_DOWN_X.")){
					clickUrl = clickUrl.replace(".AD_CLK_PT_DOWN_X.", ""+adClickDownX);
				}
				if(clickUrl.contains(".AD_CLK_PT_DOWN_Y.")){
					clickUrl = clickUrl.replace(".AD_CLK_PT_DOWN_Y.", ""+adClickDownY);
				}
				if(clickUrl.contains(".AD_CLK_PT_UP_X.")){
					clickUrl = clickUrl.replace(".AD_CLK_PT_UP_X.", ""+adClickUpX);
				}
				if(clickUrl.contains(".AD_CLK_PT_UP_Y.")){
					clickUrl = clickUrl.replace(".AD_CLK_PT_UP_Y.", ""+adClickUpY);
				}
				if(clickUrl.contains(".SCRN_CLK_PT_DOWN_X.")){
					clickUrl = clickUrl.replace(".SCRN_CLK_PT_DOWN_X.", ""+scrnClickDownX);
				}
				if(clickUrl.contains(".SCRN_CLK_PT_DOWN_Y.")){
					clickUrl = clickUrl.replace(".SCRN_CLK_PT_DOWN_Y.", ""+scrnClickDownY);
				}
				if(clickUrl.contains(".SCRN_CLK_PT_UP_X.")){
					clickUrl = clickUrl.replace(".SCRN_CLK_PT_UP_X.", ""+scrnClickUpX);
				}
				if(clickUrl.contains(".SCRN_CLK_PT_UP_Y.")){
					clickUrl = clickUrl.replace(".SCRN_CLK_PT_UP_Y.", ""+scrnClickUpY);
				}
				// The thread is started only after every placeholder in clickUrl has been
				// replaced.
				new ExposureThread(this, adModel, exposureType).start();
			}
		} else {
			// 打开默认url
			if(adModel.getLoadingPageUrl()!=null){
				WXWebViewActivity.openUrl(activity, "",
						adModel.getLoadingPageUrl());
			}
		}

	}

	private View view;
	@Override
	public void bindTouchListener(View view) {
		// setOnTouchListener replaces any listener the view already had with one bound to this
		// controller.
		this.view = view;
		this.view.setOnTouchListener(new AdHubTouchListener(this));

	}

	@Override
	public void loadStartAd(ParameterData param, final AdListener listener) {
		requestAd("1859", "start",listener);

	}
	@Override
	public void loadCircleAd(AdListener listener) {
		requestAd("1878", "circle",listener);
	}
	@Override
	public void loadBannerAd(final AdListener listener) {
		requestAd("1876", "banner",listener);
	}

	public int getScreenWidth() {
		return metrics.widthPixels;
	}

	public int getScreenHeight() {
		return metrics.heightPixels;
	}

	public int getDensityDpi() {
		return metrics.densityDpi;
	}


	/**
	 * Returns the first address, IPv4 or IPv6, that is neither loopback nor link-local, in
	 * interface enumeration order; returns null when none matches or when the interface list
	 * throws SocketException.
	 */
	public static String getLocalIpAddress() {  
	    try {  
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();  
	                en.hasMoreElements();) {  
	            NetworkInterface intf = en.nextElement();  
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();  
	                    enumIpAddr.hasMoreElements();) {  
	                InetAddress inetAddress = enumIpAddr.nextElement();  
	                if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() ) {  
	                    return inetAddress.getHostAddress().toString();  
	                }  
	            }  
	        }  
	    } catch (SocketException ex) {  
	    	Logger2.verbose("WifiPreference IpAddress",ex.toString());  
	    }  
	    return null;  
	}
	
	/**
	 * ISO language code of the configuration's primary locale, for example en.
	 */
	public String getLanguage(){
		return activity.getResources().getConfiguration().locale.getLanguage();
	}
	public String getAndroidId() {
		return Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
	
	
	
	/**
	 * All four endpoints are rebuilt because they do not follow baseUrl automatically.
	 */
	public static void useOnlineServer() {
		baseUrl = "https://ad.campus-app.example/campus-ad/campus/";
		queryAdUrl = baseUrl	+ "ad/queryAd.action";
		viewLogUrl = baseUrl + "ad/saveViewLog.action";
		clickLogUrl = baseUrl	+ "ad/saveClickLog.action";
		queryLogUrl = baseUrl	+ "ad/saveQueryLog.action";
	}

	public static void useTestServer() {
		baseUrl = "http://opentest.campus-app.example/campus-ad/campus/";
		queryAdUrl = baseUrl	+ "ad/queryAd.action";
		viewLogUrl = baseUrl + "ad/saveViewLog.action";
		clickLogUrl = baseUrl	+ "ad/saveClickLog.action";
		queryLogUrl = baseUrl	+ "ad/saveQueryLog.action";
	}
	

	public static void useLocalServer() {
		baseUrl = "http://192.168.3.63:8006/campus/";
		queryAdUrl = baseUrl	+ "ad/queryAd.action";
		viewLogUrl = baseUrl + "ad/saveViewLog.action";
		clickLogUrl = baseUrl	+ "ad/saveClickLog.action";
		queryLogUrl = baseUrl	+ "ad/saveQueryLog.action";
	}
	
	/**
	 * getRealSize includes the system bars and needs API 17, as the annotation marks. The diagonal
	 * in inches is pixels divided by physical dpi on each axis. For example, 1080 px at 400 xdpi
	 * is 2.7 in and 1920 px at 400 ydpi is 4.8 in, giving sqrt(7.29 + 23.04), about 5.51, sent as
	 * an unrounded decimal string.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private String getScreenSize() {
		Point point = new Point();
		activity.getWindowManager().getDefaultDisplay().getRealSize(point);
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		double x = Math.pow(point.x / displayMetrics.xdpi, 2);
		double y = Math.pow(point.y / displayMetrics.ydpi, 2);
		double screenInches = Math.sqrt(x + y);//屏幕尺寸 
		return Double.toString(screenInches);
	}

}
