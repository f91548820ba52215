/*
 * Serializable entry for one order step, with an opdt string, a numeric status and a description,
 * ordered by status.
 */
package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

public class OrderStatus implements Serializable, Comparable<OrderStatus> {

    private static final long serialVersionUID = 1L;
    private String            order_opdt;
    private int               order_status;
    private String            order_status_dscrp;

    @Override
    public int compareTo(OrderStatus another) {
        // Returns 1 only when this status is larger and -1 otherwise, so 0 never comes back: 3
        // against 1 gives 1, 2 against 2 gives -1.
        return this.getOrder_status() > another.getOrder_status() ? 1 : -1;
    }

    public String getOrder_opdt() {
        return this.order_opdt;
    }

    public int getOrder_status() {
        return this.order_status;
    }

    public String getOrder_status_dscrp() {
        return this.order_status_dscrp;
    }

    public void setOrder_opdt(String order_opdt) {
        this.order_opdt = order_opdt;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public void setOrder_status_dscrp(String order_status_dscrp) {
        this.order_status_dscrp = order_status_dscrp;
    }

}
