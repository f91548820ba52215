/*
 * Builds the message body for uploading terminal information. The outer object wraps a single Sdk
 * element, and the constructor fills all six of its fields so the body is ready to serialise
 * through the XStream aliases. The SDK version is not an argument; it is read from SdkConf when
 * the body is built.
 */
package com.garbebex.sharkey.sdk.busi;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.garbebex.sharkey.message.MessageBase;
import com.garbebex.sharkey.sdk.SdkConf;

/**
 * 上传终端信息
 * 
 */
public class DeviceInfoUploadBody extends MessageBase {
	
	/**
	 * Created at declaration so the constructor can fill it; setSdk replaces the whole element,
	 * and any field left unset on the replacement stays null.
	 */
	@XStreamAlias("Sdk")
	private DeviceInfoUploadSdkInfo sdk = new DeviceInfoUploadSdkInfo();

	/**
	 * The parameter order, with deviceDetailInfo before sdkMac, differs from the element order
	 * inside Sdk, which follows the field declarations, so callers must pass values by the
	 * position of these parameters and not by the XML layout.
	 */
	public DeviceInfoUploadBody(String mobile, String packageName, String packageSign, String deviceDetailInfo, String sdkMac) {
		sdk.setMobile( mobile);
		sdk.setPackageName(packageName);
		sdk.setPackageSign(packageSign);
		sdk.setSdkVersion(SdkConf.getSdkVersion());
		sdk.setSdkMac(sdkMac);
		sdk.setDeviceDetailInfo(deviceDetailInfo);
	}

	public DeviceInfoUploadSdkInfo getSdk() {
		return sdk;
	}

	public void setSdk(DeviceInfoUploadSdkInfo sdk) {
		this.sdk = sdk;
	}

	/**
	 * The field order below sets the element order inside <Sdk>.
	 */
	@XStreamAlias("Sdk")
	static class DeviceInfoUploadSdkInfo {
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
