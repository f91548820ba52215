/*
 * Serializable holder filled by fastjson from the result parsed in My003ResponseData. It holds
 * score and sign counters plus the user's id and name. Every numeric field is a primitive long, so
 * a key missing from the response leaves 0 rather than null. Only alertMessage and userName can be
 * null.
 */
package com.belvaza.rest.entities.my;

import java.io.Serializable;

public class My003Result implements Serializable{
    private static final long serialVersionUID = -5055276923705598747L;
    private long addScore;
    private String alertMessage;
    private long nextAddScore;
    private long nowScore;
    /**
     * Stored as a long, not a boolean, so callers test it numerically.
     */
    private long sign;
    private long totalSign;
    private long userId;
    private String userName;

    public long getAddScore() {
        return addScore;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public long getNextAddScore() {
        return nextAddScore;
    }

    public long getNowScore() {
        return nowScore;
    }

    public long getSign() {
        return sign;
    }

    public long getTotalSign() {
        return totalSign;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddScore(long addScore) {
        this.addScore = addScore;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public void setNextAddScore(long nextAddScore) {
        this.nextAddScore = nextAddScore;
    }

    public void setNowScore(long nowScore) {
        this.nowScore = nowScore;
    }

    public void setSign(long sign) {
        this.sign = sign;
    }

    public void setTotalSign(long totalSign) {
        this.totalSign = totalSign;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
