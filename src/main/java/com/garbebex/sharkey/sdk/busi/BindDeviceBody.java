/*
 * Body of the bind-device request. The constructor fills a nested Sdk record with the mobile,
 * package name and signature, device detail info, the SDK version from SdkConf and an empty
 * SdkMac. XStream writes it as <Sdk> with one child element per field.
 */
package com.garbebex.sharkey.sdk.busi;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.garbebex.sharkey.message.MessageBase;
import com.garbebex.sharkey.sdk.SdkConf;

/**
 * 提交绑定终端信息
 * 
 */
public class BindDeviceBody extends MessageBase {
	
	@XStreamAlias("Sdk")
	private BindDeviceSdkInfo sdk = new BindDeviceSdkInfo();

	/**
	 * The argument order differs from BindDeviceRequest's: mobile, device detail info, package
	 * name, then package signature.
	 */
	public BindDeviceBody(String mobile, String deviceDetailInfo,String packageName, String packageSign) {
		sdk.setMobile( mobile);
		sdk.setPackageName(packageName);
		sdk.setPackageSign(packageSign);
		sdk.setSdkVersion(SdkConf.getSdkVersion());
		// An empty string rather than null, so <SdkMac> is still written, as an empty element.
		sdk.setSdkMac("");
		sdk.setDeviceDetailInfo(deviceDetailInfo);
	}

	public BindDeviceSdkInfo getSdk() {
		return sdk;
	}

	public void setSdk(BindDeviceSdkInfo sdk) {
		this.sdk = sdk;
	}

	/**
	 * Serialized as <Sdk>, and each field's alias gives the name of its child element.
	 */
	@XStreamAlias("Sdk")
	static class BindDeviceSdkInfo {
		@XStreamAlias("Mobile")
		private String mobile;

		@XStreamAlias("PackageName")
		private String packageName;

		@XStreamAlias("PackageSign")
		private String packageSign;

		@XStreamAlias("SdkVersion")
		private String sdkVersion;

		@XStreamAlias("SdkMac")
		private String sdkMac;

		@XStreamAlias("DeviceDetailInfo")
		private String deviceDetailInfo;

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getPackageName() {
			return packageName;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public String getPackageSign() {
			return packageSign;
		}

		public void setPackageSign(String packageSign) {
			this.packageSign = packageSign;
		}

		public String getSdkVersion() {
			return sdkVersion;
		}

		public void setSdkVersion(String sdkVersion) {
			this.sdkVersion = sdkVersion;
		}

		public String getSdkMac() {
			return sdkMac;
		}

		public void setSdkMac(String sdkMac) {
			this.sdkMac = sdkMac;
		}

		public String getDeviceDetailInfo() {
			return deviceDetailInfo;
		}

		public void setDeviceDetailInfo(String deviceDetailInfo) {
			this.deviceDetailInfo = deviceDetailInfo;
		}
	}
}
