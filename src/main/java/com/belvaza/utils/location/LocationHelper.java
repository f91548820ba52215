/*
 * Abstract location helper over the client from LocationClientProvider. The constructor applies an
 * option, building a default in applyOption when none is given, and registers either the supplied
 * listener or a LocationHelperListener bound to this helper. start starts the client if needed,
 * shows any dialog prepared by showProgress, and requests a fix. The listener then dismisses the
 * dialog and calls onLocationSuccess, or calls onFailure through reportError. Subclasses supply
 * those two callbacks.
 */
package com.belvaza.utils.location;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 显示进度框时传递的Context需是一个Activity
 *
 */
@Deprecated
public abstract class LocationHelper {
	public static final String emptyA = "";
	public static final String emptyB = "";
	public static final String emptyC = "";
	private final String tag = LocationHelper.class.getName();
	private final int gpsError = 61;
	private final int failedError = 62;
	private final int netError = 63;
	private final int networkError = 161;
	private final int serverError = 162;
	private LocationClientOption clientOption;
	private Context context;
	ProgressDialog progressDialog;
	/**
	 * Static and reassigned by every constructor, so all helpers use the client from the most
	 * recent construction.
	 */
	private static LocationClient sharedClient;
	private int scanSpan = -1;
	private BDLocationListener locationListener;
	
	public LocationHelper(Context context){
		this(context, null, null, false);
	}
	public LocationHelper(Context context,LocationClientOption option){
		this(context, option, null, false);
	}
	public LocationHelper(Context context,LocationClientOption option,
			BDLocationListener listener,boolean reportError){
		// The default listener is created first and replaced only by a non-null listener argument.
		// Whichever remains is registered below and unregistered by stop.
		locationListener = new LocationHelperListener(this);
		this.context = context;
		sharedClient = LocationClientProvider.getClient(context);
		this.clientOption = option;
		applyOption();
		if(listener !=null){
			this.locationListener = listener;
		}
		sharedClient.registerLocationListener(this.locationListener);
	}
	/**
	 * 配置定位选项
	 */
	protected void applyOption(){
		// A caller-supplied option is applied unchanged; only a missing option is built here.
		if(clientOption == null){
			clientOption = new LocationClientOption();
			//是否打开gps进行定位
			clientOption.setOpenGps(true);
			//设置超时时间
			clientOption.setTimeOut(LocationClientProvider.timeoutMillis);
			//设置返回坐标类型
			clientOption.setCoorType("");
			//返回定位结果为标准地址
			clientOption.setAddrType("all");
			//设置定位时间间隔
			if(scanSpan !=-1){
				clientOption.setScanSpan(scanSpan);
			}else{
				clientOption.setScanSpan(LocationClientProvider.scanSpanMillis);
			}
		}
		sharedClient.setLocOption(clientOption);
	}
	/**
	 * 报告异常信息
	 * @param errorNo
	 */
	protected void reportError(int errorNo){
		
		// Each known code is logged at verbose level and passed to onFailure. Any other code is
		// dropped without a callback.
		switch (errorNo) {
		case gpsError:
			Log.v(tag, "ERROR_CODE_GPS LOCATION");
			onFailure("ERROR_CODE_GPS LOCATION");
			break;
		case failedError:
			onFailure("ERROE_CODE_FAILED");
			Log.v(tag, "ERROE_CODE_FAILED");
			break;
		case netError:
			Log.v(tag, "ERROR_CODE_NETERROR");
			onFailure("ERROR_CODE_NETERROR");
			break;
		case networkError:
			onFailure("ERROR_CODE_NETWORK LOCATION");
			Log.v(tag, "ERROR_CODE_NETWORK LOCATION");
			break;
		case serverError:
			Log.v(tag, "ERROR_CODE_SERVER");
			onFailure("ERROR_CODE_SERVER");
			break;
		default:
			break;
		}
	}
	public abstract void onFailure(String errorMsg);
	public abstract void onLocationSuccess(String latitude, String longitude,String addressStr,String province,String city);
	
	/**
	 * This only prepares the dialog; start shows it and the listener dismisses it. Passing true
	 * with a non-Activity context throws IllegalArgumentException.
	 */
	public void showProgress(boolean showProgress,boolean cancelable){
		if(showProgress){
			if(context instanceof Activity){
				progressDialog = new ProgressDialog(context);
				progressDialog.setCancelable(cancelable);
				progressDialog.setMessage(emptyA);
			}else{
				Log.e(tag, "Context should be a instance of Activity");
				throw new IllegalArgumentException("Context should be a instance of Activity");
			}
		}
	}
	
	public void start(){
		if(!isStarted()){
			sharedClient.start();
		}
		if(progressDialog !=null){
			if(!progressDialog.isShowing()){
				progressDialog.show();
			}
		}
		sharedClient.requestLocation();
	}
	/**
	 * 定义扫描频率
	 * @param span
	 */
	public void setScanSpan(int span){
		// Spans of zero or less are ignored. The stored value is read only when applyOption builds
		// a default option.
		if(span>0){
			scanSpan = span;
		}
	}
	public void stop(){
		// Stopping the static client affects every helper that shares it.
		if(sharedClient != null){
			sharedClient.unRegisterLocationListener(locationListener);
			sharedClient.stop();
		}
	}
	/**
	 * 检查定位客户端状态
	 * @return 如果返回true，表明服务已启动 否则，服务未启动
	 */
	protected boolean isStarted(){
		return sharedClient.isStarted();
	}
	/**
	 * 获取定位客户端版本
	 * @return
	 */
	protected String getVersion(){
		return sharedClient.getVersion();
	}
	 

}
