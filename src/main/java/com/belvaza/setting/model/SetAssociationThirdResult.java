/*
 * Serializable status holder for the link or unlink reply. Missing members keep their Java
 * defaults: code_ 0, message_ null and result_ false.
 */
package com.belvaza.setting.model;

import java.io.Serializable;

public class SetAssociationThirdResult implements Serializable {
    private int code_;
    private String message_;
    private boolean result_;

    public int getCode_() {
        return this.code_;
    }

    public String getMessage_() {
        return this.message_;
    }

    public boolean isResult_() {
        return this.result_;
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
