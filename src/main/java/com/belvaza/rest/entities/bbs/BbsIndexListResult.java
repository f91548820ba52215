package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子列表分页结果
 */
public class BbsIndexListResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int currPage;
	private int pageSize;
	private int totalCount;
	private List<BbsInfoResult> rows;

	public int getCurrPage() {
		return currPage;
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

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

	public List<BbsInfoResult> getRows() {
		return rows;
	}

	public void setRows(List<BbsInfoResult> rows) {
		this.rows = rows;
	}
}
