/*
 * Asks for the NFC induction range of this handset. The constructor sets command "getNfcInduction"
 * and fills model from Build.MODEL, which setModel can overwrite.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import android.os.Build;

import cn.drarara.nfc.ecard.fzinfolk.util.network.base.request.BaseMobileReq;

/**
 * nfc感应范围请求
 */
public class ReqGetNfcInductionBean extends BaseMobileReq {
	private static final long serialVersionUID = -1062984858604413482L;

	private String model;// 设备型号

	public ReqGetNfcInductionBean() {
		setCommand("getNfcInduction");
		setModel(Build.MODEL);
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}
}
