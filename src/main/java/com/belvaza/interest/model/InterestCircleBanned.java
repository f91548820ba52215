/*
 * Adds ban details to the inherited circle user fields: a day count, a reason and an end stamp
 * held as a long. The accessors store and return values as is, with no range checks.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

public class InterestCircleBanned extends InterestCircleUser implements Serializable {

    private int bannedDay;
    private String bannedReason;
    private long endStamp;

    public int getBannedDay() {
        return bannedDay;
    }

    public String getBannedReason() {
        return bannedReason;
    }

    public long getEndStamp() {
        return endStamp;
    }

    public void setBannedDay(int bannedDay) {
        this.bannedDay = bannedDay;
    }

    public void setBannedReason(String bannedReason) {
        this.bannedReason = bannedReason;
    }

    public void setEndStamp(long endStamp) {
        this.endStamp = endStamp;
    }
}
