/*
 * Serializable holder for the counts and follow flag that AttentionResponseData parses from the
 * response's data object.
 */
package com.belvaza.follow.model;

import java.io.Serializable;

public class AttentionResult implements Serializable{
	/**
	 * Counts default to 0 and the flag to false when the parsed JSON lacks them.
	 */
	private int circleCount;
	private int concernCount;
	private int fansCount;
	private boolean isConcern;
	public int getCircleCount() {
		return circleCount;
	}
	public int getConcernCount() {
		return concernCount;
	}
	public int getFansCount() {
		return fansCount;
	}
	public boolean isConcern() {
		return isConcern;
	}
	public void setCircleCount(int circleCount) {
		this.circleCount = circleCount;
	}
	public void setConcernCount(int concernCount) {
		this.concernCount = concernCount;
	}
	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}
	public void setIsConcern(boolean isConcern) {
		this.isConcern = isConcern;
	}
	
	

}
