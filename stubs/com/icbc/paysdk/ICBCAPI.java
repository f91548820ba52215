// Stand-in for the ICBC pay SDK API, which no registry serves: reads the bank's answer (tranCode, tranMsg, orderNo) from the calling intent; without one it reports an error (not paid).
package com.icbc.paysdk;

import android.content.Intent;

import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;

public class ICBCAPI {

	public void handleIntent(Intent intent, IPayEventHandler handler) {
		String tranCode = intent == null ? null : intent.getStringExtra("tranCode");
		if (tranCode == null) {
			handler.onErr(new ReqErr("NO_RESPONSE"));
			return;
		}
		PayResp resp = new PayResp();
		resp.setTranCode(tranCode);
		resp.setTranMsg(intent.getStringExtra("tranMsg"));
		resp.setOrderNo(intent.getStringExtra("orderNo"));
		handler.onResp(resp);
	}
}
