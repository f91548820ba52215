// Stand-in for the ICBC pay SDK request manager, which no registry serves: keeps the requests; no ICBC client is reached, so nothing is paid.
package com.icbc.paysdk.services;

import android.content.Context;
import android.util.Log;

import com.icbc.paysdk.model.PayReq;
import com.icbc.paysdk.model.ShopInfo;
import com.icbc.paysdk.model.ThirdPayReq;

public class ReqManager {

	private static final ReqManager INSTANCE = new ReqManager();

	private PayReq payReq;
	private ThirdPayReq thirdPayReq;

	public static ReqManager getInstance() {
		return INSTANCE;
	}

	public void setICBCPayReq(PayReq req) {
		this.payReq = req;
	}

	public PayReq getICBCPayReq() {
		return payReq;
	}

	public void setThirdPayReq(ThirdPayReq req) {
		this.thirdPayReq = req;
	}

	public ThirdPayReq getThirdPayReq() {
		return thirdPayReq;
	}

	public void handleReq(Context context, ShopInfo shopInfo) {
		Log.d("ReqManager", "ICBC pay is not available here; not paid");
	}
}
