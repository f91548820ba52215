/*
 * Carries a like flag, a list of LikeListItem rows and a total count, filled by JSON mapping
 * through its getters and setters.
 */
package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LikeResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean isLike;
	/**
	 * rows starts as an empty list, so getRows returns null only if setRows was given null.
	 */
	private List<LikeListItem> rows = new ArrayList<LikeListItem>();
	private int totalCount;

	public boolean getIsLike() {
		return isLike;
	}

	public List<LikeListItem> getRows() {
		return rows;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setIsLike(boolean isLike) {
		this.isLike = isLike;
	}

	public void setRows(List<LikeListItem> rows) {
		this.rows = rows;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
