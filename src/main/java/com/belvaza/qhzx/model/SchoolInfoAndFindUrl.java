/*
 * Serializable holder that pairs a SchoolResult with a long value; the long stays 0 until
 * setRandomLong is called.
 */
package com.belvaza.qhzx.model;

import com.belvaza.rest.entities.regist.SchoolResult;

import java.io.Serializable;

public class SchoolInfoAndFindUrl implements Serializable{

	private SchoolResult shchoolInfo;
	private long randomLong;
	public long getRandomLong() {
		return randomLong;
	}
	public SchoolResult getShchoolInfo() {
		return shchoolInfo;
	}
	public void setRandomLong(long randomLong) {
		this.randomLong = randomLong;
	}
	public void setShchoolInfo(SchoolResult shchoolInfo) {
		this.shchoolInfo = shchoolInfo;
	}
	
	
}
