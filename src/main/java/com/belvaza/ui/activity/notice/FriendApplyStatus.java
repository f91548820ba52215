/*
 * Plain data holder for a friend-application record: an int status plus remark, content, title,
 * sender and time strings, each with a getter and setter. toString serializes the whole object to
 * a JSON string with fastjson, which builds it from the getters. The three string constants hold
 * the display labels for the waiting-on-me, waiting-on-other and agreed states.
 */
package com.belvaza.ui.activity.notice;

import com.alibaba.fastjson.JSONObject;

public class FriendApplyStatus {
    public static final String WAIT_MY_AGREE = "等待我同意";
    public static final String WAIT_OTHER_AGREE = "等待对方同意";
    public static final String AGREED = "已同意";
    /**
     * A bare int with no range check; the constants below are labels only and are not tied to
     * particular values of this field.
     */
    private int status;
    private String remark;
    private String content;
    private String title;
    private String sender;
    private String time;

    public String getRemark() {
        return this.remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return this.status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSender() {
        return this.sender;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return this.time;
    }

    /**
     * Returns JSON rather than a hand-built field list, so every property with a getter appears in
     * the output.
     */
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
