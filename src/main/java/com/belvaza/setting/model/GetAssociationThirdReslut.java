/*
 * Serializable holder that fastjson fills from the association-query reply. It has four bind
 * strings, one per third-party account kind, and the code_, message_ and result_ status trio that
 * the other result classes here also carry. Every property is set through a public setter, so a
 * value missing from the JSON keeps its Java default: null for the strings, 0 for code_ and false
 * for result_.
 */
package com.belvaza.setting.model;

import java.io.Serializable;

public class GetAssociationThirdReslut implements Serializable{
    private String bindqq;
    private String bindweibo;
    private String bindweixin;
    private String bindxiaomi;
    private int code_;
    private String message_;
    /**
     * Defaults to false, so a reply without this member reads as an unsuccessful result.
     */
    private boolean result_;

    public String getBindqq() {
        return this.bindqq;
    }

    public String getBindweibo() {
        return this.bindweibo;
    }

    public String getBindweixin() {
        return this.bindweixin;
    }

    public String getBindxiaomi() {
        return this.bindxiaomi;
    }

    public int getCode_() {
        return this.code_;
    }

    public String getMessage_() {
        return this.message_;
    }

    public boolean isResult_() {
        return this.result_;
    }

    public void setBindqq(String bindqq) {
        this.bindqq = bindqq;
    }

    public void setBindweibo(String bindweibo) {
        this.bindweibo = bindweibo;
    }

    public void setBindweixin(String bindweixin) {
        this.bindweixin = bindweixin;
    }

    public void setBindxiaomi(String bindxiaomi) {
        this.bindxiaomi = bindxiaomi;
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
