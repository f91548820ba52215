/*
 * Collects a location report: coordinates, accuracy, speed, city, network state, system text and
 * user id, plus the OS release and a device id that are filled in when the object is built. Each
 * new instance queries BeanFactoryHelper, Build.VERSION and AppUtils during construction, and
 * callers set the location values afterwards through the setters.
 */
package com.drarara.mobile.ncp.im.entities;

import android.os.Build;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

import java.io.Serializable;

/**
 * 位置消息
 */
public class LocationMessageInfo implements Serializable {

	private float accuracy;
	private String city;
	private String deviceId;
	private double latitude;
	private double longitude;
	/* 网络状态 */
	private String networkState;

	private float speed;

	private String sysVersion;

	private long userId;
	/**
	 * Field initializers run before the constructor body, so this is set by the time init
	 * executes. Its value is used only in toString.
	 */
	private final SystemApplication mSystemApplication = BeanFactoryHelper.getInstance().getBean(SystemApplication.class);
	/**
	 * 系统信息
	 */
	private String system;

	public LocationMessageInfo() {
		init();
	}

	private void init() {
		sysVersion = Build.VERSION.RELEASE;
		// The device id comes from AppUtils using the static SystemApplication.getInstance(), not
		// the mSystemApplication field, and setDeviceId can replace it afterwards.
		deviceId = AppUtils.getDeviceUuid(SystemApplication.getInstance());
	}

	public float getAccuracy() {
		return accuracy;
	}

	public String getCity() {
		return city;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getNetworkState() {
		return networkState;
	}

	public float getSpeed() {
		return speed;
	}

	public String getSysVersion() {
		return sysVersion;
	}

	public String getSystem() {
		return system;
	}

	public long getUserId() {
		return userId;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setNetworkState(String networkState) {
		this.networkState = networkState;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// Lists every field, including the mSystemApplication reference, and wraps string values
		// in single quotes. A null string prints as 'null'.
		return "LocationMessageInfo{mSystemApplication=" + mSystemApplication + ", system='" + system + "', userId=" + userId + ", sysVersion='" + sysVersion
				+ "', deviceId='" + deviceId + "', latitude=" + latitude + ", longitude=" + longitude + ", city='" + city + "', speed=" + speed + ", accuracy="
				+ accuracy + ", networkState='" + networkState + "'}";
	}
}
