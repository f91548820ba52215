/*
 * One amount entry of the parent record, holding five values copied from a ResReplacementBean plus
 * a status flag, and printing itself as JSON.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class BelvaZaLKInfoChildBean implements Serializable {

	private static final long serialVersionUID = 8825070756673706872L;
	private int opfare;
	private String accdescrp;
	private int notecase;
	private int businesstype;
	private String resetdt;
	private int status;

	/**
	 * The empty constructor leaves every int at 0 and every string null, for code that fills the
	 * fields through the setters.
	 */
	public BelvaZaLKInfoChildBean() {
		super();
	}

	/**
	 * The five-value form sets status to 0 and is the one the parent's addChild uses;
	 * addChild4Fail uses the six-value form with status 1.
	 */
	public BelvaZaLKInfoChildBean(int opfare, String accdescrp, int notecase,
			int businesstype, String resetdt) {
		super();
		this.opfare = opfare;
		this.accdescrp = accdescrp;
		this.notecase = notecase;
		this.businesstype = businesstype;
		this.resetdt = resetdt;
		this.status = 0;
	}

	public BelvaZaLKInfoChildBean(int opfare, String accdescrp, int notecase,
			int businesstype, String resetdt, int status) {
		super();
		this.opfare = opfare;
		this.accdescrp = accdescrp;
		this.notecase = notecase;
		this.businesstype = businesstype;
		this.resetdt = resetdt;
		this.status = status;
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

	public int getStatus() {
		return status;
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

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// fastjson writes the fields through the getters, so a child made by addChild shows status
		// 0 in the JSON.
		return JSONObject.toJSONString(this);
	}

}
