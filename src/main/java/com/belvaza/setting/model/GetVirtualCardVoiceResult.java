/*
 * Serializable status holder filled from the top-level reply. It carries only code_, message_ and
 * result_, and each keeps its Java default (0, null, false) when absent from the JSON.
 */
package com.belvaza.setting.model;

import java.io.Serializable;

public class GetVirtualCardVoiceResult implements Serializable {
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
