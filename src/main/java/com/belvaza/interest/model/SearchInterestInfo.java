/*
 * A flat record that mixes the reply envelope (code_, result_, message_) with one circle's search
 * fields: name, id, path, headImage, userCount and shareCount. Getter and setter names set the
 * JSON keys, so code_ maps to the key code_ with its trailing underscore.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * 搜索返回结果接口
 *
 */

public class SearchInterestInfo implements Serializable {
    private int code_;
    private boolean result_;
    private String message_;
    private String name;
    private long id;
    private String path;
    /**
     * headImage holds any number of image strings in one array. It is null when the reply has no
     * such key.
     */
    private String[] headImage;
    /**
     * Both counts are ints and stay 0 when the reply omits them.
     */
    private int userCount;
    private int shareCount;

    public int getCode_() {
        return code_;
    }

    public void setCode_(int code_) {
        this.code_ = code_;
    }

    public boolean isResult_() {
        return result_;
    }

    public void setResult_(boolean result_) {
        this.result_ = result_;
    }

    public String getMessage_() {
        return message_;
    }

    public void setMessage_(String message_) {
        this.message_ = message_;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The stored array itself is returned, so changes made through it alter this record.
     */
    public String[] getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String[] headImage) {
        this.headImage = headImage;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }
}
