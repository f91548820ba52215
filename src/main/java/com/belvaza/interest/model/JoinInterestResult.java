/*
 * Mirrors the top-level fields of the join reply: the code_, result_ and message_ envelope plus
 * addState. An absent addState can be told apart from a real one, because the field starts at -1
 * and only a reply holding that key overwrites it.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * 申请加入兴趣圈返回的结果
 *
 */

public class JoinInterestResult implements Serializable {

    private int code_;

    private boolean result_;

    private String message_;

    /**
     *  加入状态，未返回时为-1
     */
    private int addState = -1;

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

    public int getAddState() {
        return addState;
    }

    public void setAddState(int addState) {
        this.addState = addState;
    }

}
