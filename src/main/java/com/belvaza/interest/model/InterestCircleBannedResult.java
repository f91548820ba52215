/*
 * Serializable holder for one page of banned members: the member rows together with the page
 * number and page size.
 */
package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of banned members.
 */
public class InterestCircleBannedResult implements Serializable {

    /**
     * Null until set; unlike the image lists of InterestDetail, it is never defaulted to an empty
     * list.
     */
    private List<InterestCircleBanned> rows;
    private int currPage;
    private int pageSize;

    public List<InterestCircleBanned> getRows() {
        return rows;
    }

    public void setRows(List<InterestCircleBanned> rows) {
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
