package com.belvaza.utils.location;

public interface Locator{
	//初始化
	void initialize();
	//设置回调
	void setCallback(LocationCallback<?> callbak);
	//停止定位服务
	void stop();
	//是否已启动
	boolean isRunning();
	//请求定位服务
	void requestLocation();
}
