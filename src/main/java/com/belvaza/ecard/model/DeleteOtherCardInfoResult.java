/*
 * Bean holding only the status triple code_, message_ and result_ from the delete-other-card
 * reply; fastjson fills it through the setters, and absent keys leave 0, null and false.
 */
package com.belvaza.ecard.model;

import java.io.Serializable;

public class DeleteOtherCardInfoResult implements Serializable {
    private int code_;
    private String message_;
    private boolean result_;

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
}
