/*
 * Extracts the host part of a URL string, returning an empty string when the text cannot be parsed
 * as a URL.
 */
package com.beldatix.web.util;

import java.io.IOException;
import java.net.URL;

public abstract class WebUtils {

	public static final  String getHost(String mUrlnew){
		URL url;
		String host = "";
		try {
			url = new URL(mUrlnew);
			host = url.getHost();

		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("解析Url—Host地址为：" + host);
		return host;
	}
}
