/*
 * Serializable holder that fastjson fills from the result parsed in SignDataResponse. The numeric
 * fields are primitive longs and default to 0 when their key is missing. The exception is signid,
 * which is a boxed Long and stays null when its key is missing. All other fields are Strings and
 * stay null when absent. Each field is bound through its setter, so a renamed setter changes which
 * response key feeds that field.
 */
package com.belvaza.rest.entities.my;

import java.io.Serializable;

public class SignDataResult implements Serializable{

    /**
     * 加分
     */
    private long addScore;
    /**
     * 警告消息
     */
    private String alertMessage;
    /**
     * 明天签到加分
     */
    private long nextAddScore;
    /**
     * 现在分数(总积分)
     */
    private long nowScore;
    /**
     * 今日签到内容
     */
    private String parable;
    /**
     * 今日签到内容作者
     */
    private String parableAuthor;
    /**
     * 是否签到
     */
    private long sign;
    /**
     * 签到日期
     */
    private String signdate;
    /**
     * 签到记录Id 只有是签到的情况下返回
     */
    private Long signid;
    /**
     * 总签到数
     */
    private long totalSign;
    /**
     * 用户id
     */
    private long userId;
    /**
     * 用户名
     */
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

    public String getParable() {
        return parable;
    }

    public String getParableAuthor() {
        return parableAuthor;
    }

    /**
     * Kept as a long rather than a boolean, so callers must compare it as a number.
     */
    public long getSign() {
        return sign;
    }

    public String getSigndate() {
        return signdate;
    }

    /**
     * May return null because the field is a boxed Long. Callers that unbox it must check for null
     * first.
     */
    public Long getSignid() {
        return signid;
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

    public void setParable(String parable) {
        this.parable = parable;
    }

    public void setParableAuthor(String parableAuthor) {
        this.parableAuthor = parableAuthor;
    }

    public void setSign(long sign) {
        this.sign = sign;
    }

    public void setSigndate(String signdate) {
        this.signdate = signdate;
    }

    public void setSignid(Long signid) {
        this.signid = signid;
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
