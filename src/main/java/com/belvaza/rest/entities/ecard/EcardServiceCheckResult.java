/*
 * Wraps the service check reply in a nested data object whose status, content and pic are bound
 * from the response.
 */
package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

/**
 * 校园卡服务状态：status 为 1 表示服务异常，此时显示 content 与图片 pic
 */
public class EcardServiceCheckResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the response has no data object, so it needs a null check before status is read.
	 */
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
		 * Defaults to 0 when absent, which differs from the value 1 named above.
		 */
		private int status;
		private String content;
		private String pic;

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}
	}
}
