package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.List;

/**
 * 楼层下的回复
 */
public class BbsreplaySub implements Serializable {

	private static final long serialVersionUID = 1L;

	private int totalCount;
	private List<BbsReplaySubItemInfo> rows;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<BbsReplaySubItemInfo> getRows() {
		return rows;
	}

	public void setRows(List<BbsReplaySubItemInfo> rows) {
		this.rows = rows;
	}
}
