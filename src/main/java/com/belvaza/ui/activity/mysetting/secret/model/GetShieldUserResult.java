/*
 * Holds one page of blocked users plus the total count. A caller can compare the rows gathered so
 * far with totalCount to tell whether more pages remain.
 */
package com.belvaza.ui.activity.mysetting.secret.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of blocked users and how many there are in all. */
public class GetShieldUserResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private int totalCount;
    private List<ShieldUser> rows = new ArrayList<ShieldUser>();

    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public List<ShieldUser> getRows() { return rows; }
    public void setRows(List<ShieldUser> rows) { this.rows = rows; }

    @Override
    public String toString() {
        // Prints only how many rows there are, and prints 0 when rows was set to null.
        return "GetShieldUserResult{totalCount=" + totalCount + ", rows=" + (rows == null ? 0 : rows.size()) + "}";
    }
}
