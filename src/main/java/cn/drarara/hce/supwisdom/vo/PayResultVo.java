/*
 * Holds a payment result as a type code plus a nested PayResultSubVo, and renders itself as JSON
 * text through fastjson in toString.
 */
package cn.drarara.hce.supwisdom.vo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PayResultVo implements Serializable {
	private static final long serialVersionUID = 1L;
    	/**
    	 * Both constructors keep this default; only setType changes it.
    	 */
    	private String type="01";
	private PayResultSubVo json;
	public PayResultVo(){};
	/**
	 * The no-arg constructor leaves json null, which fastjson leaves out of the toString output by
	 * default.
	 */
	public PayResultVo( String cardsn, String merchno, String orderno, String paytradeno, String paysum){
		json=new PayResultSubVo(cardsn, merchno, orderno, paytradeno, paysum);
	}

	public PayResultSubVo getJson() {
		return json;
	}

	public String getType() {
		return type;
	}

	public void setJson(PayResultSubVo json) {
		this.json = json;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public String toString() {
		return JSONObject.toJSONString(this);
	}
	
}
