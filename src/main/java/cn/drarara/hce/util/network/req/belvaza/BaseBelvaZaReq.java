package cn.drarara.hce.util.network.req.belvaza;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 
* @Title: BaseBelvaZaReq.java
* @Description: 基础万校请求
 */
public class BaseBelvaZaReq implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**机构号码*/
	private String dpcode;
	/**客户号*/
	private String customerid;
	
	public BaseBelvaZaReq() {
	}
	
	public BaseBelvaZaReq(String dpcode, String customerid) {
		this.dpcode = dpcode;
		this.customerid = customerid;
	}

	/**
	 * @return the customerid
	 */
	public String getCustomerid() {
		return customerid;
	}

	/**
	 * @return the dpcode
	 */
	public String getDpcode() {
		return dpcode;
	}

	/**
	 * @param customerid the customerid to set
	 */
	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	/**
	 * @param dpcode the dpcode to set
	 */
	public void setDpcode(String dpcode) {
		this.dpcode = dpcode;
	}
	
	/**
	 * Renders the object as JSON through fastjson, so subclass getters such as password also
	 * appear in the output.
	 */
	@Override
	public String toString() {
		return JSONObject.toJSONString(this);
	}
}
