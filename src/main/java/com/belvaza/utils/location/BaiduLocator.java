/*
 * Wraps one shared Baidu LocationClient behind the Locator interface. The constructor calls
 * initialize, which reuses a started client or creates one, sets GPS, timeout, address type and a
 * 500 ms scan span, and registers a BaiduLocatorListener. Fixes arrive in that listener, which
 * passes successes to the LocationCallback given through setCallback and sends server-side failure
 * codes through reportError.
 */
package com.belvaza.utils.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocator implements Locator {
    //客户端定位的超时时间
	public final static int timeoutMillis = 5000;
    //定位的间隔时间
	public final static int scanSpanMillis = 500;
    //最短间隔时间
	public final static int minScanSpan = 1000;
	
	/**
	 * Static, so every BaiduLocator shares one client. A later initialize replaces it only when it
	 * is missing or not started.
	 */
	private static LocationClient sharedClient;
	
	private final int gpsError = 61;
	private final int failedError = 62;
	private final int netError = 63;
	private final int networkError = 161;
	private final int serverError = 162;
	
	public final String reservedD = "";
	public final String reservedE = "";
	public final String reservedF = "";
	
	private Context appContext;
	private LocationClientOption clientOption;
	
	
	/**
	 * Package-private so BaiduLocatorListener can read it. It stays null until setCallback
	 * receives a non-null value.
	 */
	@SuppressWarnings("unchecked")
	LocationCallback<BDLocation> callback;

	private final int defaultScanSpan = 500;
	private final int defaultMinScanSpan = 1000;
	
	
	public BaiduLocator(Context context) {
		this.appContext = context;
		
		initialize();
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor's initialize call registers it.
	 */
	private BDLocationListener locationListener = new BaiduLocatorListener(this);
	
	/**
	 * 配置定位选项
	 */
	private void configureOption(){
		clientOption = new LocationClientOption();
		//是否打开gps进行定位
		clientOption.setOpenGps(true);
		//设置超时时间
		clientOption.setTimeOut(timeoutMillis);
		//设置返回坐标类型
		clientOption.setCoorType("");
		//返回定位结果为标准地址
		clientOption.setAddrType("all");
		//设置定位时间间隔
		clientOption.setScanSpan(scanSpanMillis);
		sharedClient.setLocOption(clientOption);
		sharedClient.registerLocationListener(locationListener);
	}
	
	@Override
	public void initialize() {
		//客户端不存在或未启动时重新创建
		if(sharedClient == null || !sharedClient.isStarted()){
			sharedClient = new LocationClient(appContext);
		}
		configureOption();
	}
	/**
	 * 报告异常信息，未获得定位信息
	 * @param errorNo
	 */
	protected void reportError(int errorNo){
		// Reads callback without a null check; the listener calls this only after confirming
		// callback is set. A code with no case, such as 0, produces no callback.
		switch (errorNo) {
		case gpsError:
			callback.locationFailed("ERROR_CODE_GPS LOCATION");
			break;
		case failedError:
			callback.locationFailed("ERROE_CODE_FAILED");
			break;
		case netError:
			callback.locationFailed("ERROR_CODE_NETERROR");
			break;
		case networkError:
			callback.locationFailed("ERROR_CODE_NETWORK LOCATION");
			break;
		case serverError:
			callback.locationFailed("ERROR_CODE_SERVER");
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void setCallback(LocationCallback<?> callbak) {
		// A null argument is ignored and the previous callback is kept. The cast is unchecked, so
		// the type argument is not verified here.
		if(callbak != null){
			this.callback = (LocationCallback<BDLocation>) callbak;
		}
	}
	@Override
	public void stop() {
		if(sharedClient != null || sharedClient.isStarted()){
			sharedClient.unRegisterLocationListener(locationListener);
			sharedClient.stop();
		}
	}
	/**
	 * 设置定位间隔时间
	 * @param span
	 */
	public void setScanSpan(int span){
		// Spans below minScanSpan are ignored: 800 is dropped, while 1500 is applied to the shared
		// client at once. clientOption must already exist, which the constructor guarantees.
		if(span>0 && span >= minScanSpan){
			clientOption.setScanSpan(span);
			sharedClient.setLocOption(clientOption);
		}
	}

	@Override
	public boolean isRunning() {
		return sharedClient != null && sharedClient.isStarted();
	}

	@Override
	public void requestLocation() {
		if(sharedClient != null || !sharedClient.isStarted()){
			sharedClient.start();
		}
		sharedClient.requestLocation();
	}
}
