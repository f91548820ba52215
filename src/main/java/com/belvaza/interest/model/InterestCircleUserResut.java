/*
 * Serializable holder for a page of circle members plus the total member count, without page
 * numbers.
 */
package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of circle members and the member count.
 */
public class InterestCircleUserResut implements Serializable {

    private List<InterestCircleUser> rows;
    /**
     * A primitive, so a response without a count reads as 0.
     */
    private int userCount;

    public List<InterestCircleUser> getRows() {
        return rows;
    }

    public void setRows(List<InterestCircleUser> rows) {
        this.rows = rows;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

}
