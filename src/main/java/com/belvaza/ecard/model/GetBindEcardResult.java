/*
 * Bean for the inner data object of a bind reply, which BindEcardResponseDataNew parses from the
 * data key. Besides the status triple, it carries several String fields and a nested
 * LoginUserResult.
 */
package com.belvaza.ecard.model;

import com.belvaza.rest.entities.login.LoginUserResult;

import java.io.Serializable;

/**
 * <pre>
 * 描述：返回结果
 * </pre>
 */
public class GetBindEcardResult implements Serializable {

    /**
     * 申请解绑的地址
     */
    private String applyUnBindUrl;
    /**
     * BindEcardResponseDataNew counts codes 1, 80010063 and 80010064 as success even when result_
     * is false, so any further success code has to be added there.
     */
    private int    code_;
    /**
     * 内容
     */
    private String content;
    /**
     * BindEcardResponseDataNew uses this to replace the outer message whenever the outer result
     * succeeded, even if this value is null.
     */
    private String message_;
    /**
     * 联系电话
     */
    private String mobile;
    /**
     * Becomes the response status unless code_ is one of the values accepted as success.
     */
    private boolean result_;
    /**
     * 校园积分
     */
    private String score;
    /**
     * 标题
     */
    private String title;
    /**
     * Nested object that fastjson builds from the user key; it is null when the key is absent.
     */
    private LoginUserResult user;

    public String getApplyUnBindUrl() {
        return applyUnBindUrl;
    }

    public int getCode_() {
        return code_;
    }

    public String getContent() {
        return content;
    }

    public String getMessage_() {
        return message_;
    }

    public String getMobile() {
        return mobile;
    }

    public String getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public LoginUserResult getUser() {
        return user;
    }

    public boolean isResult_() {
        return result_;
    }

    public void setApplyUnBindUrl(String applyUnBindUrl) {
        this.applyUnBindUrl = applyUnBindUrl;
    }

    public void setCode_(int code_) {
        this.code_ = code_;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessage_(String message_) {
        this.message_ = message_;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setResult_(boolean result_) {
        this.result_ = result_;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(LoginUserResult user) {
        this.user = user;
    }

}
