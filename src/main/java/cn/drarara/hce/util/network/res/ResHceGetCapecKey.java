/*
 * BaseResp response holding a key string and two caching values, cacheMinutes and cacheTime; the
 * class only stores them and applies no expiry logic itself.
 */
package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResHceGetCapecKey extends BaseResp {

	private static final long serialVersionUID = 4162611895164461639L;
	private String key;
	private long cacheMinutes;

	/**
	 * Zero until setCacheTime is called, so a freshly built or error instance reports 0.
	 */
	private long cacheTime = 0;// 缓存的时间

	public ResHceGetCapecKey() {

	}

	public ResHceGetCapecKey(int errCode, String errMsg) {
		super(errCode, errMsg);

	}

	public long getCacheMinutes() {
		return cacheMinutes;
	}

	public long getCacheTime() {
		return cacheTime;
	}

	public String getKey() {
		return key;
	}

	public void setCacheMinutes(long cacheMinutes) {
		this.cacheMinutes = cacheMinutes;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
