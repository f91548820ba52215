/*
 * Bean for the reply to an authorized card bind, holding the status triple code_, message_ and
 * result_ plus the LoginUserResult user that fastjson fills as a nested object.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.io.Serializable;

public class AuthBindEcardResult implements Serializable {
    private int code_;
    private String message_;
    private boolean result_;
    private LoginUserResult user;

    public int getCode_() {
        return code_;
    }

    public String getMessage_() {
        return message_;
    }

    public LoginUserResult getUser() {
        return user;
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

    public void setUser(LoginUserResult user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Serializes through fastjson's getters, so the nested user appears in the text as well.
        return JSON.toJSONString(this);
    }
}
