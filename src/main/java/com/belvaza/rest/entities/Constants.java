package com.belvaza.rest.entities;

/**
 * 业务提示等常量
 */
public final class Constants {

	public static final String PAY_CANCELED_MESSAGE = "支付已取消";

	private Constants() {
	}
}
