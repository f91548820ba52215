/*
 * A payment method reports the raw third-party result to an optional listener through onPayResult.
 * pay is the entry point and by default calls startPay, so a subclass overrides one of them. If it
 * overrides neither, pay throws UnsupportedOperationException. context must be set before a
 * subclass uses it.
 */
package net.drarara.pay.paymethodnew;

import android.content.Context;

import net.drarara.pay.common.NCPPayResultStatus;

/**
 * 新支付流程（网页发起）中的一种支付方式。支付方式不查询订单，只把第三方返回的原始结果交给
 * 结果监听者（由网页自己向平台确认）。子类实现 pay 或 startPay 之一。
 */
public abstract class PayMethod {

	/** 支付结果监听 */
	public interface OnPayResultListener {
		void onPayResult(PayMethod payMethod, String result);
	}

	/**
	 * The runtime subclass's simple name, used in the exception message.
	 */
	protected final String tag = getClass().getSimpleName();
	protected Context context;
	private OnPayResultListener listener;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setOnPayResultListener(OnPayResultListener listener) {
		this.listener = listener;
	}

	/**
	 * 支付所需的客户端是否可用
	 * @return 可以支付时为 null，否则为要返回的状态（如未安装）
	 */
	public NCPPayResultStatus isInstalled() {
		return null;
	}

	/** 发起支付 */
	public void pay(String payParamStr) {
		startPay(payParamStr);
	}

	public void startPay(String payParamStr) {
		throw new UnsupportedOperationException(tag + " does not start a payment");
	}

	protected void onPayResult(String result) {
		// With no listener set, the result is dropped silently.
		if (listener != null) {
			listener.onPayResult(this, result);
		}
	}

	protected void onResult(String result) {
		// Same path as onPayResult, so subclasses may call either.
		onPayResult(result);
	}
}
