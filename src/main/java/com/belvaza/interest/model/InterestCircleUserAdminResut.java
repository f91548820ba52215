/*
 * Serializable holder for the list of a circle's admins, with no paging fields, so the whole list
 * comes in one object.
 */
package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

/**
 * The admins of a circle.
 */
public class InterestCircleUserAdminResut implements Serializable {

    private List<InterestCircleUserAdmin> rows;

    public List<InterestCircleUserAdmin> getRows() {
        return rows;
    }

    public void setRows(List<InterestCircleUserAdmin> rows) {
        this.rows = rows;
    }

}
