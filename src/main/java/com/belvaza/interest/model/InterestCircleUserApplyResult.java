/*
 * Serializable holder for one page of join requests, pairing the request rows with the page number
 * and page size.
 */
package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of join requests.
 */
public class InterestCircleUserApplyResult implements Serializable {

    /**
     * Null until set, which is not the same as an empty page, so check before iterating.
     */
    private List<InterestCircleUserApply> rows;
    private int currPage;
    private int pageSize;

    public List<InterestCircleUserApply> getRows() {
        return rows;
    }

    public void setRows(List<InterestCircleUserApply> rows) {
        this.rows = rows;
    }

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

}
