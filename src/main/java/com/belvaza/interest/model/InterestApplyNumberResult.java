package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * Number of join requests waiting for review.
 */
public class InterestApplyNumberResult implements Serializable {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

}
