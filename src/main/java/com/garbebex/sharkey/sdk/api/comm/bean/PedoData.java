/*
 * Plain holder for one step-count reading: total, running and walking step counts plus a type. The
 * constants give 1 for combined walk-and-run counting and 2 for basic counting. The setters store
 * any int unchecked, including a type that matches neither constant.
 */
package com.garbebex.sharkey.sdk.api.comm.bean;

public class PedoData {

	/**
	 * 计步类型 计步类型:1为走路跑步总计步(标准计步，保留),2为基础计步
	 */
	public static final int WALK_RUN_TYPE = 1;
	public static final int BASE_TYPE = 2;

	private int allNumData;// 总计步数
	private int runNumData;// 跑步步数
	private int type;// 计步类型:1为走路跑步总计步(标准计步，保留),2为基础计步

	public int getAllNumData() {
		return allNumData;
	}

	public int getRunNumData() {
		return runNumData;
	}

	public int getType() {
		return type;
	}

	public int getWalkNumData() {
		return walkNumData;
	}

	public void setAllNumData(int allNumData) {
		this.allNumData = allNumData;
	}

	public void setRunNumData(int runNumData) {
		this.runNumData = runNumData;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWalkNumData(int walkNumData) {
		this.walkNumData = walkNumData;
	}

	private int walkNumData;// 走路步数

}
