/*
 * Runs a payment flow and a single sign-on flow against a separately installed package, which is
 * located by name among the installed packages. The constructor registers a receiver for package
 * add and remove events, so notifyInstallState can mark the package installed and send any order
 * still waiting. The public iPay first runs init, which either finds the installed package or
 * copies a bundled APK into the cache, then shows a dialog through message 404 and starts a daemon
 * thread that checks for an update, downloads it, or pays through the binder. ssoLogin gathers the
 * package version and signature hash, then a worker thread posts an XML request built from device
 * identifiers and turns the parsed reply into a result message. The pending order, request code
 * and handler are stored before each worker starts, and onDestroy must be called to unregister the
 * receiver.
 */
package com.brinofen.b2c.api.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brinofen.b2c.api.util.IPOSHelper;
import com.brinofen.b2c.api.util.MD5Util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class IPOSUtils extends IPOSBase implements InstallReceiverListener {

	private static final String TAG = "IPOSUtils";
	/**
	 * Set by init and by notifyInstallState; a pending order is handed to the binder only while
	 * this is true.
	 */
	boolean iposIsInstalled = false;
	/**
	 * Both worker runnables return at once when this is true.
	 */
	boolean isCanceled = false;
	/**
	 * Pending order; cleared once it is handed to the binder, so the update thread and a later
	 * install notification do not both send it.
	 */
	private String orderForPay;
	int whatForPay;
	Handler handler;
	private String installedVersion;
	NetworkManager networkManager;
	private File cacheDir;
	/**
	 * Cache directory plus "/temp.apk", set by init; the update download and the bundled copy both
	 * go here.
	 */
	String cachePath;
	private boolean retrieveApkSuccessFlag = false;
	private IPOSBinder binder;
	private InstallReceiver receiver;

	/** sso begin */
	private String encodedMacAddress = null;
	/**
	 * Filled by getWifiMacAddress, which has to run before dealSSOLogin or the request carries
	 * nulls; only the IMSI is SHA-1 hashed, MAC and IMEI are stored as read.
	 */
	private String encodedIMSI = null;
	private String encodedIMEI = null;

	private String pkgName;
	private String version;
	private String appSign;
	public static final String RESULT_SSOLOGIN_SUCCESS = "8000";
	public static final String RESULT_SSOLOGIN_ERROR = "8001";
	public static final String RESULT_SSOLOGIN_NOTAUTH = "8002";

	public IPOSUtils(Context context) {
		super(context);
		tagName = IPOSUtils.class.getName();
		iposUtils = this;

		// The package data scheme is required, because add and remove broadcasts carry a package:
		// URI and a filter without a scheme would not match them.
		binder = new IPOSBinder(context);
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		receiver = new InstallReceiver();
		receiver.setIPOSUtilsListener(this);
		context.registerReceiver(receiver, filter);

	}

	/**
	 * Linear, case-insensitive scan of every installed package; returns null when the package is
	 * absent or the query throws.
	 */
	private PackageInfo getPackageInfo() {
		PackageInfo pi = null;
		try {
			List<PackageInfo> list = getContext().getPackageManager()
					.getInstalledPackages(0);
			for (int i = 0; i < list.size(); i++) {
				pi = list.get(i);
				if (pi.packageName.equalsIgnoreCase("com.brinofen.ipos2"))
					return pi;
			}

		} catch (Exception e) {
			Log.e(getTag(), e.toString());
		}
		return null;
	}

	/**
	 * Reached from the update thread and from notifyInstallState; sends only when an order is
	 * pending and the package is installed.
	 */
	final void iPay() throws Exception {
		if (orderForPay != null && iposIsInstalled) {
			Log.i("IPOSBinder", "bpascal goto bindpay");
			binder.bindAndPay(orderForPay, whatForPay, handler);
			orderForPay = null;
		}
	}

	/**
	 * A reply starting with "NEWVERURL=" carries the download URL after that prefix, e.g.
	 * "NEWVERURL=abc" yields "abc"; any other reply pays if installed, else posts 403 with the
	 * cached APK path when it exists, or 402.
	 */
	private Runnable checkVersionRunnable = new Runnable() {
		@Override
		public void run() {

			try {

				if (isCanceled) {
					return;
				}
				String newVersionResponse = checkNewUpdate();
				if (newVersionResponse != null
						&& newVersionResponse.startsWith("NEWVERURL=")) {
					String url = newVersionResponse.subSequence(
							"NEWVERURL=".length(), newVersionResponse.length())
							.toString();
					// Short-circuit order: the file check runs only after a successful download.
					if (networkManager.urlDownloadToFile(getContext(), url,
							cachePath) && new File(cachePath).exists()) {
						sendMessage(403,
								cachePath);
					}
				} else {
					if (iposIsInstalled) {
						Log.i("IPOSBinder", "bpascal iposIsInstalled go to pay");
						iPay();
					} else
						if (new File(cachePath).exists()) {
							sendMessage(403,
									cachePath);
						} else {
							sendMessage(402);
						}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				sendMessage(402);
			}
		}
	};

	/**
	 * Creates the network manager lazily and returns null on any failure; reads installedVersion,
	 * so init must have run first.
	 */
	final String checkNewUpdate() {
		String response = null;
		try {
			if (networkManager == null)
				networkManager = new NetworkManager(getContext());
			String requestUrl = IPOSHelper.getNewVerRequestUrl(installedVersion);
			System.out.println("update requestUrl=" + requestUrl);
			response = networkManager.sendAndWaitResponseByGet(requestUrl,
					installedVersion, "3", "TEMP_UA01");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Returns an empty string when either argument is null, so an absent value drops the whole
	 * node; ("A","1") gives "<A>1</A>".
	 */
	private static String buildNode(String node, String value) {
		if (value == null || node == null)
			return "";
		StringBuilder sb = new StringBuilder();
		sb.append("<").append(node).append(">").append(value).append("</")
				.append(node).append(">");
		return sb.toString();
	}

	/**
	 * Holder filled by getSignInfo; fields stay null when the package lookup fails.
	 */
	private class AppInfo {
		private String appName;
		private String appSign;
		private String version;

		public String getAppName() {
			return appName;
		}

		public String getAppSign() {
			return appSign;
		}

		public String getVersion() {
			return version;
		}

		public void setAppName(String appName) {
			this.appName = appName;
		}

		public void setAppSign(String appSign) {
			this.appSign = appSign;
		}

		public void setVersion(String version) {
			this.version = version;
		}

	}

	/**
	 * A missing or empty SESSIONID is treated as failure, reporting the server's ERRORINFO when
	 * present or a fixed message otherwise; the third argument to ssoLogin is true only on these
	 * failure paths.
	 */
	private Runnable ssoLoginRunnable = new Runnable() {
		public void run() {

			try {
				if (isCanceled) {
					return;
				}

				Map<String, String> ssoResp = dealSSOLogin();
				String merResp = null;
				String ret = null;
				if (ssoResp == null || ssoResp.get("SESSIONID") == null
						|| ssoResp.get("SESSIONID").equals("")) {
					if (ssoResp != null && ssoResp.get("ERRORINFO") != null) {
						// ssoLogin失败
						merResp = getSSOResultStr(RESULT_SSOLOGIN_ERROR, null,
								ssoResp.get("ERRORINFO"));
						ret = ssoLogin(pkgName, merResp, true);
					} else {
						merResp = getSSOResultStr(RESULT_SSOLOGIN_ERROR, null,
								"调用ssoLogin接口错误");
						ret = ssoLogin(pkgName, merResp, true);
					}
				} else {
					merResp = getSSOResultStr(RESULT_SSOLOGIN_SUCCESS,
							ssoResp.get("SESSIONID"), "");
					ret = ssoLogin(pkgName, merResp, false);
				}

				ssoResp = null;
				// A null or "9009" reply counts as success, "4444" as not authorised, and any
				// other code is passed on with the error message.
				if (ret == null || ret.equals("9009")) {
					sendMessage(IPOSActivityAdapterPlus.SSOLOGINSUCCESS);
				} else if (ret.equals("4444")) {
					sendMessage(IPOSActivityAdapterPlus.SSOLOGINNOTAUTH,
							RESULT_SSOLOGIN_NOTAUTH);
				} else {
					sendMessage(IPOSActivityAdapterPlus.SSOLOGINERROR, ret);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * A non-null sessionId forces the success code whatever responseCode says; a null responseCode
	 * falls back to the error code. ("8001", null, "x") gives
	 * <RESULT><RESULT_CODE>8001</RESULT_CODE><RESULT_MESSAGE>x</RESULT_MESSAGE></RESULT>, and a
	 * null errorMsg omits the message node.
	 */
	final String getSSOResultStr(String responseCode, String sessionId,
			String errorMsg) {
		StringBuffer sb = new StringBuffer();
		sb.append("<RESULT>");
		if (sessionId != null) {
			sb.append(buildNode("RESULT_CODE", RESULT_SSOLOGIN_SUCCESS));
			sb.append(buildNode("SESSIONID", sessionId));
		} else {
			if (responseCode != null) {
				sb.append(buildNode("RESULT_CODE", responseCode));
			} else
				sb.append(buildNode("RESULT_CODE", RESULT_SSOLOGIN_ERROR));
		}
		sb.append(buildNode("RESULT_MESSAGE", errorMsg));
		sb.append("</RESULT>");
		return sb.toString();
	}

	/**
	 * Returns null when the request throws or the reply cannot be parsed, which the SSO runnable
	 * reports as an error.
	 */
	final Map<String, String> dealSSOLogin() {
		Map<String, String> map = null;
		try {
			if (networkManager == null) {
				networkManager = new NetworkManager(getContext());
			}
			String url = IPOSHelper.getSSOLoginRequestUrl();
			Log.d("IPOSUtils", "bpascal ssoLogin url is:"+url);
			String xmlString = XmlBuildHelper.buildMessage(encodedMacAddress,
					encodedIMSI, encodedIMEI, "801201", new String[] {
							"APPNAME", "APPVER", "APPHASH" }, new String[] {
							pkgName, version, appSign });
			String response = networkManager.sendAndWaitResponseByPost(
					xmlString, url);
			map = paserSSOResp(response);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Requires exactly ROOT, then HEAD with text-only children, then BODY with text-only children,
	 * then the end of the document; any deviation throws and yields null. Only RSPCD, SESSIONID
	 * and ERRORINFO are kept, other children are read and dropped, and a repeated key keeps its
	 * last value.
	 */
	private Map<String, String> paserSSOResp(String response) {
		Map<String, String> map = null;

		XmlPullParser parser = getXmlPullParser(response);
		if (parser != null) {
			try {
				int eventType = XmlPullParser.START_DOCUMENT;
				map = new HashMap<String, String>();
				eventType = parser.next();
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				eventType = parser.next();
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				// The loop stops at the first event that is not a start tag; whitespace between
				// tags would arrive as a TEXT event and fail the next require, so the reply must
				// have no whitespace between tags.
				while ((eventType = parser.next()) == XmlPullParser.START_TAG) {
					String name = parser.getName();

					if (name == null || !name.equals("RSPCD")) {
						parser.nextText();
					} else {
						map.put("RSPCD", parser.nextText());
					}
					parser.require(XmlPullParser.END_TAG, null, name);
				}
				parser.require(XmlPullParser.END_TAG, null, "HEAD");
				eventType = parser.next();
				parser.require(XmlPullParser.START_TAG, null, "BODY");
				while ((eventType = parser.next()) == XmlPullParser.START_TAG) {
					String name = parser.getName();

					if (name == null || !name.equals("ERRORINFO")) {
						if (name == null || !name.equals("SESSIONID")) {
							parser.nextText();
						} else {
							map.put("SESSIONID", parser.nextText());
						}
					} else {
						map.put("ERRORINFO", parser.nextText());
					}
					parser.require(XmlPullParser.END_TAG, null, name);
				}
				parser.require(XmlPullParser.END_TAG, null, "BODY");
				eventType = parser.next();
				parser.require(XmlPullParser.END_TAG, null, "ROOT");
				eventType = parser.next();
				parser.require(XmlPullParser.END_DOCUMENT, null, null);
			} catch (Exception e) {
				e.printStackTrace();
				map = null;
			}
		}

		return map;
	}

	/**
	 * A null response leaves the parser without input, so the first next() in paserSSOResp throws
	 * and the map becomes null; this returns null only when the factory fails.
	 */
	public XmlPullParser getXmlPullParser(String response) {
		XmlPullParser parser = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			parser = factory.newPullParser();
			if (response != null) {
				parser.setInput(new StringReader(response));
			}
		} catch (Exception e) {
			Log.e("IPOSUtils", "错误：解析xml错误，Exception="
					+ e.getMessage());
			e.printStackTrace();
		}
		return parser;
	}

	/**
	 * Version is versionCode as a decimal string; the sign is the SHA-1 of the first signature's
	 * bytes.
	 */
	private AppInfo getSignInfo(String pkgName) {
		AppInfo appInfo = new AppInfo();
		appInfo.setAppName(pkgName);
		PackageInfo packageInfo;
		try {
			packageInfo = getContext().getPackageManager().getPackageInfo(
					pkgName, PackageManager.GET_SIGNATURES);
			appInfo.setVersion(packageInfo.versionCode + "");
			if (packageInfo.signatures != null
					&& packageInfo.signatures[0] != null) {
				try {
					String signData = MD5Util.sha1(packageInfo.signatures[0]
							.toByteArray());
					appInfo.setAppSign(signData);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return appInfo;
	}

	/**
	 * Returns the certificate serial number in decimal, or null when the bytes are not a valid
	 * X.509 certificate.
	 */
	private String parseSignature(byte[] signature) {
		String subject = null;
		try {
			CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(signature));
			subject = cert.getPublicKey().toString();
			subject = cert.getSerialNumber().toString();
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return subject;
	}

	/**
	 * Blocks the calling thread: when no MAC is available and Wi-Fi is off, it turns Wi-Fi on and
	 * polls up to 20 times at 500 ms, about 10 seconds at most. The telephony lookups run only
	 * when the Wi-Fi service exists.
	 */
	final void getWifiMacAddress() {

		WifiManager wifi = (WifiManager) getContext().getSystemService(
				Context.WIFI_SERVICE);
		if (wifi != null) {
			WifiInfo info = wifi.getConnectionInfo();
			String mac = info.getMacAddress();
			// No retry happens when Wi-Fi is already on but reports no MAC.
			if (mac == null && !wifi.isWifiEnabled()) {
				wifi.setWifiEnabled(true);
				for (int i = 0; i < 20; i++) {
					info = wifi.getConnectionInfo();
					mac = info.getMacAddress();
					if (mac == null) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					Log.d("IPOSUtils", "bpascal MAC:"+mac);
					try {
						encodedMacAddress = mac;
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				// Wi-Fi is switched off again whether or not a MAC was found.
				wifi.setWifiEnabled(false);
			} else {
				if (mac != null) {
					try {
						encodedMacAddress =mac;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			TelephonyManager tm = (TelephonyManager) getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				String temp = tm.getSubscriberId();
				if (temp != null) {
					try {
						encodedIMSI = MD5Util.sha1(temp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				temp = tm.getDeviceId();
				if (temp != null) {
					try {
						encodedIMEI = temp;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private PackageInfo getApkInfo(Context context, String apkPath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_META_DATA);
		return info;
	}

	/**
	 * Copies in 1 KB chunks and returns true only when the whole asset has been written.
	 */
	private boolean retrieveApkFromAssets(String assetName, String destPath) {

		boolean success = false;
		InputStream is = null;
		try {
			is = getContext().getAssets().open(assetName);
			File file = new File(destPath);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}

			fos.close();
			is.close();
			success = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					// do nothing
				}
		}
		return success;
	}

	/**
	 * The package name, version and sign must be stored before the thread starts, since
	 * ssoLoginRunnable reads them for the request.
	 */
	private synchronized void ssoLogin(String pkgName, int what, Handler handler) {
		whatForPay = what;
		this.handler = handler;
		AppInfo appInfo = getSignInfo(pkgName);
		this.pkgName = pkgName;
		this.version = appInfo.getVersion();
		this.appSign = appInfo.getAppSign();
		sendMessage(404, new Object[] {
				"提示",
				"正在进行单点登录,请耐心等待...", new DialogBuilderButtonClickHandler() {

					@Override
					public void onClickCancel() {
						cancel();

					}

					@Override
					public void onClickOK() {
						super.onClickOK();

					}

				} });
		Thread thread = new Thread(ssoLoginRunnable);
		thread.setDaemon(true);
		thread.setPriority(Thread.MAX_PRIORITY - 5);
		thread.start();
	}

	/**
	 * Posts message 619068 to the caller's handler; does nothing before any flow has set a
	 * handler.
	 */
	public void cancel() {
		if (handler != null) {
			handler.sendEmptyMessage(619068);
		}
	}

	// 检查servicecupdate 更新
	public synchronized void iPay(String data, int what, Handler handler) throws Exception {

		// init runs first so cachePath and installedVersion are set before the update thread reads
		// them.
		init();
		this.handler = handler;
		whatForPay = what;
		orderForPay = data;

		sendMessage(404, new Object[] {
				"提示",
				"正在初始化安全支付组件, 如果是第一次使用,该过程可能比较长,请耐心等待...", new DialogBuilderButtonClickHandler() {

					@Override
					public void onClickCancel() {
						cancel();

					}

					@Override
					public void onClickOK() {
						super.onClickOK();

					}

				} });
		Thread thread = new Thread(checkVersionRunnable);
		thread.setDaemon(true);
		thread.setPriority(Thread.MAX_PRIORITY - 5);
		thread.start();
	}

	/**
	 * Deletes any earlier temp.apk before deciding, so a stale download is never mistaken for the
	 * bundled copy.
	 */
	private synchronized void init() {
		PackageInfo info = getPackageInfo();
		cacheDir = getContext().getCacheDir();
		cachePath = cacheDir.getAbsolutePath() + "/temp.apk";
		if (cachePath != null) {
			File file = new File(cachePath);
			if (file.exists()) {
				file.delete();
			}
		}
		if (info == null) {
			iposIsInstalled = false;
			retrieveApkSuccessFlag = retrieveApkFromAssets(getIPosReleaseName(),
					cachePath);
			if (!retrieveApkSuccessFlag) {
				// 标志首次使用
				installedVersion = "0.0.0.1";
			} else {
				PackageInfo pi = getApkInfo(getContext(), cachePath);
				installedVersion = pi.versionName + ".1";

			}
		} else {
			iposIsInstalled = true;
			installedVersion = info.versionName + ".0";
		}
	}

	@Override
	protected String getTag() {
		return tagName;
	}
	
	/**
	 * Treats the release name as a file path, not as an asset name.
	 */
	public boolean isAPKFileExist() {
		File file = new File(getIPosReleaseName());
		return file.exists();
	}

	/**
	 * Driven by the package receiver; on install it retries the pending order, so a payment
	 * started before installation completes here.
	 */
	@Override
	public void notifyInstallState(boolean bInstall) {
		iposIsInstalled = bInstall;
		if (iposIsInstalled) {
			try {
				iPay();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unregister failures, such as a second call, are only logged; nulling the binder makes a
	 * repeated call skip its teardown.
	 */
	public void onDestroy() {
		try {
			getContext().unregisterReceiver(receiver);
		} catch (Exception e) {
			Log.e(getTag(), e.toString());
		}
		if (binder != null) {
			binder.onDestroy();
			binder = null;
		}

	}

}
