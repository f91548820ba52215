/*
 * Base for the older pay methods: pay forwards its arguments unchanged to the subclass's goToPay.
 * checkOrder and queryPayResult both delegate unchanged to startCheck, which runs the result
 * checker.
 */
package net.drarara.pay.paymethod.base;

import android.content.Context;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.business.PayResultChecker;
import net.drarara.pay.business.PayResultNewChecker;

public abstract class AbstractPayMethod implements PayMethod {
	private final String logTag = "AbstractPayMethod";

	@Override
	public void pay(Context context, String payParamStr, String appId, String accCode) {
		goToPay(context, payParamStr, appId, accCode);
	}

	/** 查询订单支付结果 */
	protected void checkOrder(Context context, String businessNo, String appId, String accCode, boolean h5Pay) {
		startCheck(context, businessNo, appId, accCode, h5Pay);
	}

	protected void queryPayResult(Context context, String businessNo, String appId, String accCode, boolean h5Pay) {
		startCheck(context, businessNo, appId, accCode, h5Pay);
	}
	/**
	 * 开始校验支付结果，按是否使用新支付流程选择校验方式
	 */
	public void startCheck(Context appContext, String propsBusinessno, String propsAppid,
			String acccode, boolean ifWhiteListValify) {
		// DrararaPay.isNewPayment() is asked on every call, and it selects PayResultNewChecker or
		// PayResultChecker. A fresh checker is built and started immediately, with all five
		// arguments passed through in order.
		if (DrararaPay.isNewPayment()) {
			new PayResultNewChecker(appContext, propsBusinessno, propsAppid,
					acccode, ifWhiteListValify).startCheck();
		} else {
			new PayResultChecker(appContext, propsBusinessno, propsAppid,
					acccode, ifWhiteListValify).startCheck();
		}
	}

}
