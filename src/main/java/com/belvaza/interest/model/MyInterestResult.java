/*
 * Serializable holder for one page of the user's joined circles, pairing InterestInfo rows with
 * the page number and page size.
 */
package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the circles the user joined.
 */
public class MyInterestResult implements Serializable {

    /**
     * Null until set; each InterestInfo row can give a non-null head image list through
     * getHeadImageList.
     */
    private List<InterestInfo> rows;
    private int currPage;
    private int pageSize;

    public List<InterestInfo> getRows() {
        return rows;
    }

    public void setRows(List<InterestInfo> rows) {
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
