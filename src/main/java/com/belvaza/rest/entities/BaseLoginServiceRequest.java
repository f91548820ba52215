/*
 * Base for login-aware service requests, carrying device, app and user details alongside a
 * subclass's data. The constructor fetches the SystemApplication and LoginUserResult beans and
 * then calls init, which copies device model, OS release, app code, version, the logged-in user's
 * ids and name, channel, screen size, NFC state and device id into fields. toJsonString fills data
 * from getDataValue and serializes the whole object with fastjson, which reads the public getters,
 * so each getter becomes a field of the request body. Because init runs inside this constructor, a
 * subclass's getServiceData executes before the subclass's own field initializers.
 */
package com.belvaza.rest.entities;

import android.graphics.Point;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.DensityUtil2;
import com.belvaza.utils.Logger2;

public abstract class BaseLoginServiceRequest implements JsonTransfer,RequestData {
	
	//手机信息
	private String telphonemodel,telphoneinfo;
	//手机操作系统
	private String systemType;
	//业务类型名称（初始化时调用getServiceData方法赋值）
	private String service;
	//应用编号
	private String appcode;

	/**
	 * Both beans are read only by init, to copy values once at construction.
	 */
	private SystemApplication mSystemApplication;
	private LoginUserResult mLoginUserResult;
	
	//版本名称
	private String versionname;
	//版本号
	private String versioncode;
	//客户id
	private Long customerid;
	//姓名
	private String name;
	//用户Id
	private Long userid;
	//渠道
	private String qudao;
	//屏幕宽度
	private int screenWidth;
	//屏幕高度
	private int screenHeight;
	//是否支持NFC
	private boolean nfcEnable;
	//设备唯一标识
	private String deviceId;
	

	//请求的数据部分
	private JSON data;

	//构造方法：初始化手机信息
	public BaseLoginServiceRequest()
	{
		// The beans must be set before init, because init reads from both.
		mSystemApplication = BeanFactoryHelper.getInstance().getBean(SystemApplication.class);
		mLoginUserResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		init();
	}
	
	public String getAppcode()
	{
		return appcode;
	}

	public Long getCustomerid()
	{
		return customerid;
	}

	public JSON getData()
	{
		return data;
	}

	/**
	 * Called on each toJsonString, and its result replaces data.
	 */
	protected abstract JSON getDataValue();

	public String getDeviceId()
	{
		return deviceId;
	}

	public String getName()
	{
		return name;
	}

	public String getQudao()
	{
		return qudao;
	}

	/**
	 * 返回请求的接口地址
	 */
	@Override
	public String getRequestMethod()
	{
		return "service_iface40/servicenew.action";
	}

	public int getScreenHeight()
	{
		return screenHeight;
	}

	public int getScreenWidth()
	{
		return screenWidth;
	}

	public String getService()
	{
		return service;
	}

	/**
	 * Called once from init during base construction, so subclass instance fields are not yet
	 * initialised when it runs.
	 */
	protected abstract String getServiceData();

	public String getSystemType()
	{
		return systemType;
	}

	public String getTelphoneinfo()
	{
		return telphoneinfo;
	}

	public String getTelphonemodel()
	{
		return telphonemodel;
	}

	public Long getUserid()
	{
		return userid;
	}

	public String getVersioncode()
	{
		return versioncode;
	}

	public String getVersionname()
	{
		return versionname;
	}

	/**
	 * 初始化，创建时直接执行
	 */
	protected void init()
	{
		telphonemodel=Build.MODEL;
		telphoneinfo=Build.VERSION.RELEASE;
		systemType="android";
	    service = getServiceData();
	    // App code and channel come from the application's stored values under these keys.
	    appcode = mSystemApplication.getAppValue("APP_CODE");
	    versionname=AppUtils.getVersionName(mSystemApplication);
	    versioncode=String.valueOf(AppUtils.getAppId(mSystemApplication));
	    // User values are copied once, so a later login change shows only if the setters are
	    // called.
	    customerid = mLoginUserResult.getCustomId();
	    name = mLoginUserResult.getName();
	    userid = mLoginUserResult.getId();
	    qudao = mSystemApplication.getAppValue("UMENG_CHANNEL");
	  //设置屏幕的宽度和高度
		Point point = DensityUtil2.getScreenSize();
		screenWidth = point.x;
		screenHeight = point.y;
		nfcEnable = DensityUtil2.isNfcEnabled();
		deviceId = AppUtils.getDeviceUuid(SystemApplication.getAppContext());
	    
	}

	public boolean isNfcEnable()
	{
		return nfcEnable;
	}

	public void setAppcode(String appcode)
	{
		this.appcode = appcode;
	}

	public void setCustomerid(Long customerid)
	{
		this.customerid = customerid;
	}

	/**
	 * Whatever is set here is replaced by getDataValue on the next toJsonString.
	 */
	public void setData(JSONObject data)
	{
		this.data = data;
	}

	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setNfcEnable(boolean nfcEnable)
	{
		this.nfcEnable = nfcEnable;
	}

	public void setQudao(String qudao)
	{
		this.qudao = qudao;
	}

	public void setScreenHeight(int screenHeight)
	{
		this.screenHeight = screenHeight;
	}

	public void setScreenWidth(int screenWidth)
	{
		this.screenWidth = screenWidth;
	}

	public void setService(String service)
	{
		this.service = service;
	}

	public void setSystemType(String systemType)
	{
		this.systemType = systemType;
	}

	public void setTelphoneinfo(String telphoneinfo)
	{
		this.telphoneinfo = telphoneinfo;
	}

	public void setTelphonemodel(String telphonemodel)
	{
		this.telphonemodel = telphonemodel;
	}

	public void setUserid(Long userid)
	{
		this.userid = userid;
	}

	public void setVersioncode(String versioncode)
	{
		this.versioncode = versioncode;
	}

	public void setVersionname(String versionname)
	{
		this.versionname = versionname;
	}

	@Override
	public String toJsonString()
	{
		// Data is refreshed first so that both serializations below carry the same current
		// payload.
		this.data = getDataValue();
		// The object is serialized twice, once for the log and once for the return, so getters run
		// twice.
		Logger2.errorMessage("请求数据为------>"+JSON.toJSONString(this));
		return JSON.toJSONString(this);
	}

}
