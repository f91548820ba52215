/*
 * Pays through IPOSUtils. isInstalled returns MHBPAY_UNINSTALL when the APK check fails. pay hands
 * the raw parameter string to iPay together with the handler, and the handler reports each message
 * it gets as "2" or "1".
 */
package net.drarara.pay.paymethodnew;

import android.os.Handler;
import android.os.Message;

import com.brinofen.b2c.api.core.IPOSUtils;

import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.LogUtil;

/**
 * 和包支付
 */
public class MHBPay extends PayMethod {

	
	@Override
	public NCPPayResultStatus isInstalled() {
		if(new IPOSUtils(context).isAPKFileExist()){
			return super.isInstalled();
		}else{
			return NCPPayResultStatus.MHBPAY_UNINSTALL;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			// Only what == 622890, the same value passed to iPay, reports "2"; every other message
			// reports "1".
			case 622890:
				LogUtil.d(tag, "和包支付结果--->成功", new Object[0]);
				onResult("2");
				break;
			default:
				LogUtil.d(tag, "和包支付结果--->失败", new Object[0]);
				onResult("1");
			}
		}
	};

	@Override
	public void pay(String payParamStr) {
		try {
			LogUtil.d(tag, "和包支付参数--->" + payParamStr, new Object[0]);
			new IPOSUtils(context).iPay(payParamStr, 622890, handler);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		} 
	}
	/**
	 * The cast to the type variable T is erased at runtime, so any Throwable, checked ones
	 * included, propagates unchanged even though pay declares no exceptions.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw(T) t; }
}
