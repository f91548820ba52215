/*
 * Wraps the decode reply in a nested data object that holds type and toUrl.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * 二维码解析结果：type 为 "0" 打开网页，"1" 打开应用内地址，地址为 toUrl
 */
public class BracodeDecodeResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * A string, so it is compared as text such as "0" or "1", not as a number; it is null when
		 * absent.
		 */
		private String type;
		private String toUrl;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getToUrl() {
			return toUrl;
		}

		public void setToUrl(String toUrl) {
			this.toUrl = toUrl;
		}
	}
}
