/*
 * Generic bean for one page of typed search results: the paging counters plus that page's rows,
 * each of type T.
 */
package com.belvaza.basebusiness.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of search results of one kind.
 */
public class SearchTypeResult<T> implements Serializable {

    private int totalCount;
    private int pageSize;
    private int currPage;
    /**
     * T is erased at run time, so code that builds this bean from JSON has to supply the element
     * type separately.
     */
    private List<T> rows;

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

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
