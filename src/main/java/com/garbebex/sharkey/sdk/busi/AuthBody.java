/*
 * Body of the authentication request. The constructor fills one nested Sdk record with the package
 * name, package signature, app id and SDK version, and XStream writes it as <Sdk> with one child
 * element per field.
 */
package com.garbebex.sharkey.sdk.busi;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.garbebex.sharkey.message.MessageBase;
import com.garbebex.sharkey.sdk.SdkConf;

/**
 * 认证请求body
 * 
 */
public class AuthBody extends MessageBase {
	@XStreamAlias("Sdk")
	private AuthSdkInfo sdk = new AuthSdkInfo();
	
	public AuthBody(String packageName, String packageSign, String appId) {
		sdk.setAppId(appId);
		sdk.setPackageName(packageName);
		sdk.setPackageSign(packageSign);
		// The version is read from SdkConf rather than passed in by the caller.
		sdk.setSdkVersion(SdkConf.getSdkVersion());
	}

	public AuthSdkInfo getSdk() {
		return sdk;
	}

	public void setSdk(AuthSdkInfo sdk) {
		this.sdk = sdk;
	}

	/**
	 * Serialized under the Sdk alias, and each field's alias gives the name of its child element.
	 */
	@XStreamAlias("Sdk")
	static class AuthSdkInfo {
		@XStreamAlias("PackageName")
		private String packageName;
		
		@XStreamAlias("PackageSign")
		private String packageSign;
		
		@XStreamAlias("AppId")
		private String appId;

		@XStreamAlias("SdkVersion")
		private String sdkVersion;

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

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public String getSdkVersion() {
			return sdkVersion;
		}

		public void setSdkVersion(String sdkVersion) {
			this.sdkVersion = sdkVersion;
		}
	}
}
