/*
 * Body of the device-check request. The constructor fills a nested Sdk record with the mobile,
 * package name and signature, the SDK version from SdkConf and an empty SdkMac. It is serialized
 * as <Sdk> with one child element per field.
 */
package com.garbebex.sharkey.sdk.busi;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.garbebex.sharkey.message.MessageBase;
import com.garbebex.sharkey.sdk.SdkConf;

/**
 * 校验设备安全性信息
 * 
 */
public class CheckDeviceBody extends MessageBase{
	@XStreamAlias("Sdk")
	private CheckDeviceSdkInfo sdk = new CheckDeviceSdkInfo();

	/**
	 * The SDK version is not a parameter; it is read from SdkConf.
	 */
	public CheckDeviceBody(String mobile, String packageName,String packageSign) {
		sdk.setMobile( mobile);
		// An empty string rather than null, so <SdkMac> is still written, as an empty element.
		sdk.setSdkMac("");
		sdk.setPackageName(packageName);
		sdk.setPackageSign(packageSign);
		sdk.setSdkVersion(SdkConf.getSdkVersion());
	}
	
	public CheckDeviceSdkInfo getSdk() {
		return sdk;
	}

	public void setSdk(CheckDeviceSdkInfo sdk) {
		this.sdk = sdk;
	}

	/**
	 * Each field's alias gives the name of its child element under <Sdk>.
	 */
	@XStreamAlias("Sdk")
	static class CheckDeviceSdkInfo {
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
		
		
	}
}
