/*
 * Holds one detected sleep span: its start, its end at the start of the slot after the span's last
 * one, and deep, the minutes of zero readings in it at 5 per slot.
 */
package com.garbebex.sharkey.sdk.api.sleep.bean;

import java.util.Date;

public class SleepDetailBean {

	private Date sleepStartMinutes;
	private Date sleepEndMinutes;
	private int deep;
	public int getDeep() {
		return deep;
	}
	public Date getSleepEndMinutes() {
		return sleepEndMinutes;
	}
	public Date getSleepStartMinutes() {
		return sleepStartMinutes;
	}
	public void setDeep(int deep) {
		this.deep = deep;
	}
	public void setSleepEndMinutes(Date sleepEndMinutes) {
		this.sleepEndMinutes = sleepEndMinutes;
	}
	public void setSleepStartMinutes(Date sleepStartMinutes) {
		this.sleepStartMinutes = sleepStartMinutes;
	}
	@Override
	public String toString() {
		return "SleepDetailBean [sleepStartMinutes=" + sleepStartMinutes
				+ ", sleepEndMinutes=" + sleepEndMinutes + ", deep=" + deep
				+ "]";
	}
	
}
