/*
 * Serializable bean of nine int counters named in a three-by-three grid, with the prefixes all,
 * hot and sch crossed with Avg, Dw and Up, plus a source field; every field is public and also has
 * a getter and setter.
 */
package com.belvaza.bbs.model;

import java.io.Serializable;

public class XunFeiCeLveInfor implements Serializable {
	/**
	 * The counters have no bounds checks, so any int, including a negative one, is stored as
	 * given.
	 */
	public int allAvgNum;
	public int allDwNum;
	public int allUpNum;
	public int hotAvgNum;
	public int hotDwNum;
	public int hotUpNum;
	public int schAvgNum;
	public int schDwNum;
	public int schUpNum;
	/**
	 * source is the only field with a non-zero default: it starts at 1, while the nine counters
	 * start at 0 until set.
	 */
	public int source = 1;

	public int getAllAvgNum() {
		return allAvgNum;
	}

	public int getAllDwNum() {
		return allDwNum;
	}

	public int getAllUpNum() {
		return allUpNum;
	}

	public int getHotAvgNum() {
		return hotAvgNum;
	}

	public int getHotDwNum() {
		return hotDwNum;
	}

	public int getHotUpNum() {
		return hotUpNum;
	}

	public int getSchAvgNum() {
		return schAvgNum;
	}

	public int getSchDwNum() {
		return schDwNum;
	}

	public int getSchUpNum() {
		return schUpNum;
	}

	public int getSource() {
		return source;
	}

	public void setAllAvgNum(int allAvgNum) {
		this.allAvgNum = allAvgNum;
	}

	public void setAllDwNum(int allDwNum) {
		this.allDwNum = allDwNum;
	}

	public void setAllUpNum(int allUpNum) {
		this.allUpNum = allUpNum;
	}

	public void setHotAvgNum(int hotAvgNum) {
		this.hotAvgNum = hotAvgNum;
	}

	public void setHotDwNum(int hotDwNum) {
		this.hotDwNum = hotDwNum;
	}

	public void setHotUpNum(int hotUpNum) {
		this.hotUpNum = hotUpNum;
	}

	public void setSchAvgNum(int schAvgNum) {
		this.schAvgNum = schAvgNum;
	}

	public void setSchDwNum(int schDwNum) {
		this.schDwNum = schDwNum;
	}

	public void setSchUpNum(int schUpNum) {
		this.schUpNum = schUpNum;
	}

	public void setSource(int source) {
		this.source = source;
	}

}
