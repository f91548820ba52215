/*
 * Request for the supportHCE command that puts Build.MODEL into its own model field. BaseReq also
 * stores Build.MODEL in mobileModel, so the JSON carries the model twice.
 */
package cn.drarara.hce.util.network.req;

import android.os.Build;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

/**
 * 
 * 查询当前机型是否支持HCE的请求参数对象
 * 
 */
public class HceSupportReq extends BaseMobileReq {

	private static final long serialVersionUID = 4162611895164461639L;

	/**
	 * 机型
	 */
	private String model;

	

	public HceSupportReq() {
		super();
		setCommand(SPTSM_HCE_SUPPORT);
		setModel(Build.MODEL);
	}

	

	public String getModel() {
		return model;
	}



	public void setModel(String model) {
		this.model = model;
	}

}
