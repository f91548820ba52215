package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * When the user last opened a circle (stored locally, sent with the red-dot query).
 */
public class InterestAccessTimeModel implements Serializable {

    private long id;
    private long interestId;
    private long accessTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getInterestId() {
        return interestId;
    }

    public void setInterestId(long interestId) {
        this.interestId = interestId;
    }

    public long getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(long accessTime) {
        this.accessTime = accessTime;
    }

}
