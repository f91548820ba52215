/*
 * Holds one page of a paged query: the items on it plus the page number, page size, total record
 * count, page count and offset. Every value is set from outside, and nothing here derives the page
 * count or offset from the other values.
 */
package com.beldatix.mobile.client.result;

import java.util.List;

/**
 * <pre> 
 * 分页查询结果包装类
 * </pre>
 */
public class ResultPager<T> {
	public static final int DEFAULT_PAGE_SIZE = 15;
	
	//当前页
	private int page = 1;
	//总记录数
	private int totalCount  = 0;
	//每页显示数量
	private int pageSize = DEFAULT_PAGE_SIZE;
	//总页数
	private int pageCount = 0;
	//偏移量
	private int offset = 0;
	
	private List<T> items = null;
	
	public ResultPager() {}

	public int getPage() {
		return this.page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public List<T> getItems() {
		return items;
	}
	
	/**
	 * True while pages remain after the current one. For example, page 2 with pageCount 3 gives
	 * true and page 3 gives false. A pageCount left at 0 gives false for page 1.
	 */
	public boolean hasNext() {
		return this.page < this.pageCount;
	}
}
