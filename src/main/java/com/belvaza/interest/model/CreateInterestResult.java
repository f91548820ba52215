/*
 * CreateInterestResponse fills this from the top level of the response data. It has the same three
 * fields as CreateInterestInfo. Because fastjson names properties from the accessors, the JSON
 * keys keep their trailing underscores: result_, code_ and message_.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * 创建兴趣圈返回结果
 */
public class CreateInterestResult implements Serializable {

    private boolean result_;
    private int code_;
    private String message_;

    public int getCode_() {
        return code_;
    }

    public String getMessage_() {
        return message_;
    }

    public boolean isResult_() {
        return result_;
    }

    public void setCode_(int code_) {
        this.code_ = code_;
    }

    public void setMessage_(String message_) {
        this.message_ = message_;
    }

    public void setResult_(boolean result_) {
        this.result_ = result_;
    }

    @Override
    public String toString() {
        return "CreateInterestInfo{" +
                "result_=" + result_ +
                ", code_=" + code_ +
                ", message_='" + message_ + '\'' +
                '}';
    }
}
