/*
 * Holds the circle search matches as a list of InterestInfo under data, which is null when the key
 * is absent.
 */
package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索圈圈结果
 *
 */

public class SearchInterestResult implements Serializable {

    private List<InterestInfo> data;

    public List<InterestInfo> getData() {
        return data;
    }

    public void setData(List<InterestInfo> data) {
        this.data = data;
    }
}
