/*
 * Generic response envelope: RESULT holds the status code (the task code treats 100 as success),
 * MSG a message, and BODY the payload text, often JSON that is parsed afterwards. The two-argument
 * constructor builds local results that have no body. toString renders the object as JSON through
 * fastjson.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.res;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ResData implements Serializable {
	private static final long serialVersionUID = 7749848030467045569L;
	private Serializable transParam;
	public int RESULT;
	public String MSG;
	public String BODY ;

	public ResData() {
		super();
	}

	public ResData(int result,String msg){
		this.RESULT=result;
		this.MSG=msg;
	}
	public String getBODY() {
		return BODY;
	}

	public String getMSG() {
		return MSG;
	}
	public int getRESULT() {
		return RESULT;
	}
	public Serializable getTransParam() {
		return transParam;
	}

	public void setBODY(String bODY) {
		BODY = bODY;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public void setRESULT(int rESULT) {
		RESULT = rESULT;
	}

	@JSONField(serialize = false)
	public void setTransParam(Serializable transParam) {
		this.transParam = transParam;
	}

	@Override
	public String toString() {
		return JSONObject.toJSONString(this);
	}
}
