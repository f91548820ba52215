/*
 * One page of results: currPage, pageSize, totalCount and the rows list of SchoolNoticeInfoResult.
 */
package com.belvaza.rest.entities.message;

import java.io.Serializable;
import java.util.List;

public class XXXXTZ001Result implements Serializable {
	private static final long serialVersionUID = 3993271528885758473L;
	/**
	 * currPage is a primitive, so it reads 0 when absent from the JSON, while pageSize and
	 * totalCount stay null.
	 */
	private int currPage;
	private Integer pageSize;
	private List<SchoolNoticeInfoResult> rows;
	private Integer totalCount;

	public int getCurrPage() {
		return currPage;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public List<SchoolNoticeInfoResult> getRows() {
		// Collections.sort on these rows uses the id-descending order of SchoolNoticeInfoResult.
		return rows;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setRows(List<SchoolNoticeInfoResult> rows) {
		this.rows = rows;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

}
