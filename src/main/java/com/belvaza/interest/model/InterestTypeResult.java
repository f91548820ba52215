/*
 * Holds one page of InterestType rows together with the page size, as mapped from a reply's data
 * object.
 */
package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 保存圈圈 结果
 *
 */

public class InterestTypeResult implements Serializable {

    /**保存数据*/
    private ArrayList<InterestType > rows;

    /**分页大小*/
    private int pageSize;

    /**
     * rows is typed as ArrayList, so both the getter and the setter fix that concrete type. It
     * stays null until set.
     */
    public ArrayList<InterestType> getRows() {
        return rows;
    }

    public void setRows(ArrayList<InterestType> rows) {
        this.rows = rows;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
