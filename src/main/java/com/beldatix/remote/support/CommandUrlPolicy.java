/*
 * Decides whether a failed request should be retried. It checks a service code against a fixed
 * set, or a URL against a fixed set of paths. Both sets are static and filled once when the class
 * loads.
 */
package com.beldatix.remote.support;

import android.text.TextUtils;

import com.belvaza.utils.Logger2;

import java.util.HashSet;

/**
 * url或service重复请求功能配置类
 * 
 */
public class CommandUrlPolicy {

	/** 服务编码 */
	private static HashSet<String> SERVICE_CODES = new HashSet<String>() {
		{
			add("SY001");
			add("SY002");
			add("SY003");
			add("SY004");
			add("SY005");
			add("SY_CZ001");
			add("SY_CZ003");
			add("SY_CZ004");
			add("SY_CZ005");
			add("SY_CZ006");
			add("TXQ_SY002");
			add("TXQ_TZ001");
			add("TXQ_PL001");
			add("TXQ_2PL001");
			add("TXQ_DZ001");
			add("TXQ_GR001");
			add("TXQ_HT001");
			add("TXQ_HT003");
			add("TXQ_HT004");
			add("XX_SY001");
			add("XX_XYKTZ001");
			add("XX_XXTZ001");
			add("XX_HY001");
			add("WD_SY001");
			add("WD_SY002");
			add("WD_SY004");
			add("WD_DZTZ001");
			add("WD_HY001");
			add("WD_HY003");
		}
	};

	/** url路径 */
	private static HashSet<String> URL_PATHS = new HashSet<String>() {
		{
			add("cam25_iface/exchangeSecretkey.action");
			add("cam25_iface/getRiseSchoolList.action");
			add("cam25_iface/getSchoolListByPosition.action");
			add("fileupload_iface/fileUpload.action");
			add("cam25_iface/checkVersion.action");
		}
	};

	/**
	 * 判断请求在异常时是否需要重新请求
	 * 
	 * byService：true按服务编码判断，false按url路径判断
	 * command：服务编码或url
	 */
	public static boolean shouldRetry(boolean byService, String command) {
		// A null or empty command always yields false.
		if (!TextUtils.isEmpty(command)) {
			if (byService) {
				
				// Service codes must match exactly, case included.
				if (SERVICE_CODES.contains(command)) {
					Logger2.errorMessage("return retry true----service-->"
							+ command);
					return true;
				}
			} else {
				for (String url : URL_PATHS) {
					// The stored path must contain the command, so a command that is part of a
					// listed path matches. For example, "checkVersion.action" matches, but a
					// longer URL carrying a host prefix does not.
					if (url.contains(command)) {
						Logger2.errorMessage("return retry true----url-->" + url);
						return true;
					}
				}
			}

		}

		return false;
	}

	/** 服务 */
	private static final String SERVICE_PATH = "service_iface/servicenew.action";

}
