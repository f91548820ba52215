package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.List;

/**
 * 回复列表（含热门回复）
 */
public class BbsReplayListResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageSize;
	private int totalCount;
	private List<BbsReplayItemInfo> rows;
	private BbsReplayListResult hotReplyRows;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<BbsReplayItemInfo> getRows() {
		return rows;
	}

	public void setRows(List<BbsReplayItemInfo> rows) {
		this.rows = rows;
	}

	public BbsReplayListResult getHotReplyRows() {
		return hotReplyRows;
	}

	public void setHotReplyRows(BbsReplayListResult hotReplyRows) {
		this.hotReplyRows = hotReplyRows;
	}
}
