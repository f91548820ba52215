/*
 * Holds one entry's opfare, accdescrp, notecase, businesstype and resetdt values.
 * BelvaZaLKInfoBean.addChild builds it from a server record, and toString serializes it with
 * fastjson.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.task.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The fields are public as well as reachable through getters. The no-argument constructor leaves
 * the numbers at 0 and the strings null.
 */
public class BelvaZaLKInfoChildBean implements Serializable {
	private static final long serialVersionUID = 8825070756673706872L;
	public int opfare;
	public String accdescrp;
	public int notecase;
	public int businesstype;
	public String resetdt;

	public BelvaZaLKInfoChildBean() {
	}

	public BelvaZaLKInfoChildBean(int opfare, String accdescrp, int notecase, int businesstype, String resetdt) {
		this.opfare = opfare;
		this.accdescrp = accdescrp;
		this.notecase = notecase;
		this.businesstype = businesstype;
		this.resetdt = resetdt;
	}

	public String getAccdescrp() {
		return accdescrp;
	}

	public int getBusinesstype() {
		return businesstype;
	}

	public int getNotecase() {
		return notecase;
	}

	public int getOpfare() {
		return opfare;
	}

	public String getResetdt() {
		return resetdt;
	}

	public void setAccdescrp(String accdescrp) {
		this.accdescrp = accdescrp;
	}

	public void setBusinesstype(int businesstype) {
		this.businesstype = businesstype;
	}

	public void setNotecase(int notecase) {
		this.notecase = notecase;
	}

	public void setOpfare(int opfare) {
		this.opfare = opfare;
	}

	public void setResetdt(String resetdt) {
		this.resetdt = resetdt;
	}

	/**
	 * Returns the JSON form rather than a field dump, so logging the object prints JSON.
	 */
	@Override
	public String toString() {
		return JSONObject.toJSONString(this);
	}

}
