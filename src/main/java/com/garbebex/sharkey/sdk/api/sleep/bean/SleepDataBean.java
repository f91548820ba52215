/*
 * Carries both the input to sleep analysis and its results: a start time, one unsigned byte per
 * 5-minute slot and a type of 0 or 1 go in, and SleepAnalyzer writes back one detail per sleep
 * span plus deep, light and total minutes, where total is deep plus light.
 */
package com.garbebex.sharkey.sdk.api.sleep.bean;

import com.garbebex.sharkey.sdk.api.comm.bean.CmdRes;
import com.garbebex.sharkey.util.HexUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepDataBean extends CmdRes{

	/**
	 * Time of the first slot; analysis rejects null.
	 */
	private Date startMinutes;
	private byte[] rawData;
	/**
	 * Type 0 accepts spans with more zero readings and greater length than type 1.
	 */
	private int type;
	
	/**
	 * Starts as an empty list, so it is non-null until a caller sets null; the analyzer replaces
	 * it rather than appending.
	 */
	private List<SleepDetailBean> detailList = new ArrayList<SleepDetailBean>();
	private int sleep_time_deep;
	private int sleep_time_light;
	private int sleep_time_total;
	
	
	public List<SleepDetailBean> getDetailList() {
		return detailList;
	}
	public byte[] getRawData() {
		return rawData;
	}
	public int getSleep_time_deep() {
		return sleep_time_deep;
	}
	public int getSleep_time_light() {
		return sleep_time_light;
	}
	public int getSleep_time_total() {
		return sleep_time_total;
	}
	public Date getStartMinutes() {
		return startMinutes;
	}
	public int getType() {
		return type;
	}
	public void setDetailList(List<SleepDetailBean> detailList) {
		this.detailList = detailList;
	}
	public void setRawData(byte[] rawData) {
		this.rawData = rawData;
	}
	public void setSleep_time_deep(int sleep_time_deep) {
		this.sleep_time_deep = sleep_time_deep;
	}
	public void setSleep_time_light(int sleep_time_light) {
		this.sleep_time_light = sleep_time_light;
	}
	public void setSleep_time_total(int sleep_time_total) {
		this.sleep_time_total = sleep_time_total;
	}
	public void setStartMinutes(Date startMinutes) {
		this.startMinutes = startMinutes;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public String toString() {
		// Raw bytes are printed as hex through HexUtil.
		return "SleepDataBean [startMinutes=" + startMinutes + ", rawData="
				+ HexUtil.toHexString(rawData) + ", type=" + type + ", sleep_time_deep="
				+ sleep_time_deep + ", sleep_time_light=" + sleep_time_light
				+ ", sleep_time_total=" + sleep_time_total + ", detailList="
				+ detailList + "]";
	}
}
