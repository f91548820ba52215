/*
 * Wraps an InterestDetail in a field named data, to match a JSON object whose data key carries the
 * detail.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * 保存兴趣圈的详细信息
 *
 */

public class InterestDetailResult implements Serializable{

    /**
     * 保存信息
     */
    private InterestDetail data;

    public InterestDetail getData() {
        return data;
    }

    public void setData(InterestDetail data) {
        this.data = data;
    }
}
