/*
 * Adds adminTime, a long that stays 0 until set, to the inherited circle user record, which stays
 * Serializable.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * 圈圈管理者实体
 *
 */

public class InterestCircleUserAdmin extends InterestCircleUser implements Serializable {

    private long adminTime;

    public long getAdminTime() {
        return adminTime;
    }

    public void setAdminTime(long adminTime) {
        this.adminTime = adminTime;
    }
}
