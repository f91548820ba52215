/*
 * Lists the payment outcomes the SDK reports, each pairing a numeric code (1 for success, negative
 * otherwise) with a short text and a shared group code such as E10001 or E20002. Many entries
 * share a group code, and errMsg resolves that code to a message through NCPPayResultMsg.
 */
package net.drarara.pay.common;

public enum NCPPayResultStatus {
	// 通用返回结果
	SUCCESS(1, "支付成功", "E10001"),// 支付成功
	NETERROR(-1, "网络错误", "E10002"), //网络错误(连接后台出现网络错误)
	PARAM_NULL(-2, "支付参数为空", "E20002"), // 支付参数为空
	PARAM_EXCEPTION(-3, "解析支付参数发生异常", "E20002"), // 解析支付参数发生异常
	VALIDSIGN_EXCEPTION(-4, "验签发生异常", "E20002"), // 验签发生异常
	VALIDSIGN_ERROR(-5, "验签失败", "E20002"), // 验签失败
	/**
	 * Entries with empty text (-6, -12, -18, -33, -35, -100, -101) return an empty string from
	 * errStr().
	 */
	VALIDSIGN_ERROR_SERVER(-6, "", "E20002"), // 验签服务错误
	PAY_FORBIDDEN(-7, "支付认证失败，来源不合法", "E20002"),//支付认证失败
	PAY_EXCEPTION(-8, "支付发生异常", "E20002"),//支付发生异常
	PAY_ERROR(-9, "支付失败", "E20002"), // 支付失败
	PREPAY_EXCEPTION(-10, "预支付发生异常", "E20002"), // 预支付发生异常
	PREPAY_ERROR(-11, "预支付失败", "E20002"), // 预支付失败
	PREPAY_ERROR_SERVER(-12, "", "E20002"), // 预支付服务端错误
	WXPAY_UNINSTALL(-13, "请先安装微信", "E10006"), // 微信未安装
	MHBPAY_UNINSTALL(-14, "请先安装和包", "E10008"), // 和包未安装

	CHECKBUSINESS_EXCEPTION(-15, "查询订单状态异常", "E20004"),
	CHECKBUSINESS_FORBIDDEN(-16, "查询订单状态失败，来源不合法", "E20004"),//认证不合法
	CHECKBUSINESS_ERROR(-17, "查询订单状态失败", "E20004"),
	CHECKBUSINESS_ERROR_SERVER(-18, "", "E20004"), // 查询订单状态服务错误
	PAYERROR_BYCANCEL(-19, "已取消支付", "E10004"), // 用户取消支付
	WXPAY_PAYERROR_OTHER(-20, "微信支付失败", "E20003"), // 微信支付失败，其他原因
	PAYPAY_UNSUPPORT(-21, "不支持该支付方式", "E10005"), // 不支持该支付方式
	ALIPAY_INPROCESS(-22, "支付宝支付处理中", "E10003"), // 支付宝支付处理中
	ALIPAY_ERROR(-23, "支付宝支付失败", "E20003"), // 支付宝支付失败

	PAYWAY_RESULTNULL(-24, "支付方式获取失败", "E20001"), // 支付方式结果为空
	PAYWAY_ERROR_SERVER(-25, "支付方式获取失败", "E20001"), // 获取支付错误（服务端错误）
	PAYWAY_ERROR(-26, "支付方式获取失败", "E20001"), // 获取支付错误（服务业务错误）
	PAYWAY_FORBIDDEN(-27, "支付方式获取失败，来源不合法", "E20002"),// 没有权限
	PAYWAY_EXCEPTION(-28,"获取支付方式发生异常", "E20001"),//获取支付方式发生异常

	WXPAY_APPID_NULL(-29, "微信APPID为空", "E20002"), // 微信APPID为空

	H5PAY_URL_NULL(-30, "一网通支付地址无效,支付失败", "E20003"), // 一网通支付地址无效
	H5PAY_ERROR(-31, "支付失败", "E20003"),// 一网通支付失败

	CHANGEUSER_EXCEPTION(-32, "交换用户发生异常", "E20002"),
	CHANGEUSER_ERROR_SERVER(-33, "", "E20002"),//交换用户服务端错误

	GETTOKEN_EXCEPTION(-34, "获取token发生异常", "E20002"),
	GETTOKEN_ERROR_SERVER(-35, "", "E20002"),//获取token服务端错误

	NOT_EXIST_TOKEN(-36, "token不存在", "E20002"),//token不存在
	/**
	 * Numeric codes do not follow declaration order: this -41 sits between -36 and -37, so
	 * ordinal() cannot stand in for errCode(). Every errCode is distinct.
	 */
	INVALID_TOKEN(-41, "token无效", "E20002"),//token无效
	CHANGEUSER_PARAM_EXCEPTION(-37, "交换用户参数发生异常", "E20002"),//交换用户参数解析异常

	WALLETPAY_URL_NULL(-38, "钱包跳转地址无效", "E20002"),//钱包跳转地址为空
	BALANCE_NOT_ENOUGH(-39, "余额不足", "E20005"),//钱包支付余额不足
	VIRTUALCARD_PAY_URL_NULL(-40, "虚拟卡支付跳转地址无效", "E20002"),//虚拟卡支付跳转地址为空
	
	ABCPAY_UNINSTALL(-42, "请安装农行掌银客户端", "E20003"),//没有安装农行掌银客户端
	ABCPAY_URL_ERROR(-43, "无效的农行支付地址", "E20003"),//无效的农行支付地址
	ABCPAY_AGAIN_ERROR(-44, "已存在成功支付的订单", "E20003"),//该订单已成功支付
	
	UPPAY_UNINSTALL(-45, "请安装银联客户端", "E20003"),//没有安装银联客户端
	
	ICBC_PAY_ERROR(-46, "工行支付出错", "E20003"), // 工行支付接口返回出错
	ICBC_PAY_URL_ERROR(-47, "无效的工行wap支付地址", "E20003"),//无效的工行支付地址
	
	PAYFAIL(-99, "未支付成功", "E20003"),//支付未成功
	PAY_HAS_PROBLEM(-100, "", "E20002"),
	/**
	 * Its group code is empty, so errMsg() matches it only against an NCPPayResultMsg entry whose
	 * code is also empty, and no errCode suffix is added.
	 */
	PAY_INTERRUPT(-101,"",""),//支付中断
	;

	NCPPayResultStatus(int errCode, String errStr, String resultCode) {
		this.errCode = errCode;
		this.errStr = errStr;
		this.resultCode = resultCode;
	}

	private String resultCode;
	private int errCode;
	private String errStr;

	public int errCode() {
		return this.errCode;
	}

	public String errStr() {
		return this.errStr;
	}

	/**
	 * Finds the first NCPPayResultMsg entry whose code equals resultCode. E2 codes get the errCode
	 * appended, so PARAM_NULL (E20002, -2) yields that entry's msg plus "(-2)", while SUCCESS
	 * (E10001) yields the msg alone. With no match it returns the empty string.
	 */
	public String errMsg() {
		String msg = "";
		for (NCPPayResultMsg m :
				NCPPayResultMsg.values()) {
			if (resultCode.equals(m.code)) {
				msg = resultCode.startsWith("E2") ? m.msg+"("+errCode+")" : m.msg;
				break;
			}
	}
		return msg;
	}
}
