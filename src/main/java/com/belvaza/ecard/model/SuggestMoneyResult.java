/*
 * Bean for the recommended-amount reply: a money String plus the status triple.
 */
package com.belvaza.ecard.model;

import java.io.Serializable;

public class SuggestMoneyResult implements Serializable{

    /**
     * Kept as a String, so any numeric parsing is left to the caller; a null value means the key
     * was absent.
     */
    private String money;
    private String message_;
    private boolean result_;
    private int code_;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMessage_() {
        return message_;
    }

    public void setMessage_(String message_) {
        this.message_ = message_;
    }

    public boolean isResult_() {
        return result_;
    }

    public void setResult_(boolean result_) {
        this.result_ = result_;
    }

    public int getCode_() {
        return code_;
    }

    public void setCode_(int code_) {
        this.code_ = code_;
    }
}
