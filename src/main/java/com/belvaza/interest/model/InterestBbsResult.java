/*
 * A plain serializable holder for one page of a circle's posts, pairing the post rows with the
 * page number and page size.
 */
package com.belvaza.interest.model;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import java.io.Serializable;
import java.util.List;

/**
 * One page of posts of a circle.
 */
public class InterestBbsResult implements Serializable {

    /**
     * Null until set; to a caller, a missing list and an empty page are different states.
     */
    private List<BbsInfoResult> rows;
    private int currPage;
    private int pageSize;

    public List<BbsInfoResult> getRows() {
        return rows;
    }

    public void setRows(List<BbsInfoResult> rows) {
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
