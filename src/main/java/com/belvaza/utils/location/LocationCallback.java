package com.belvaza.utils.location;

public interface LocationCallback<T>{
	/**
	 * 定位成功
	 * @param result
	 */
	void locationSuccess(T result);
	/**
	 * 定位失败
	 * @param message
	 */
	void locationFailed(String message);
}
