package com.belvaza.follow.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a follow or fan list and the total number.
 */
public class MyFlollowResult implements Serializable {

    private List<FollowInfo> rows;
    private int totalCount;

    public List<FollowInfo> getRows() {
        return rows;
    }

    public void setRows(List<FollowInfo> rows) {
        this.rows = rows;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "MyFlollowResult{rows=" + (rows == null ? 0 : rows.size()) + ", totalCount=" + totalCount + "}";
    }
}
