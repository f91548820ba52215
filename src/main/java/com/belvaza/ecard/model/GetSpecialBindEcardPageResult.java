/*
 * Bean for the special bind-page settings: three pairs of title and input Strings, for ecardPwd,
 * name and stuno, plus the status triple.
 */
package com.belvaza.ecard.model;

import java.io.Serializable;

public class GetSpecialBindEcardPageResult implements Serializable{

    /**
     * Each input value sits next to its title, and both are taken from the reply as given, with no
     * check made here.
     */
    private String ecardPwdInput;
    private String ecardPwdTitle;
    private String nameInput;
    private String nameTitle;
    /**
     * The status triple is declared between the pairs; its position has no effect on binding.
     */
    private String message_;
    private boolean result_;
    /**
     * Left at 0 when the reply has no code_ key.
     */
    private int code_;
    /**
     * stunoInput and stunoTitle form the third pair, bound from keys of the same names.
     */
    private String stunoInput;
    private String stunoTitle;

    public String getEcardPwdInput() {
        return ecardPwdInput;
    }

    public void setEcardPwdInput(String ecardPwdInput) {
        this.ecardPwdInput = ecardPwdInput;
    }

    public String getEcardPwdTitle() {
        return ecardPwdTitle;
    }

    public void setEcardPwdTitle(String ecardPwdTitle) {
        this.ecardPwdTitle = ecardPwdTitle;
    }

    public String getNameInput() {
        return nameInput;
    }

    public void setNameInput(String nameInput) {
        this.nameInput = nameInput;
    }

    public String getNameTitle() {
        return nameTitle;
    }

    public void setNameTitle(String nameTitle) {
        this.nameTitle = nameTitle;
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

    public String getStunoInput() {
        return stunoInput;
    }

    public void setStunoInput(String stunoInput) {
        this.stunoInput = stunoInput;
    }

    public String getStunoTitle() {
        return stunoTitle;
    }

    public void setStunoTitle(String stunoTitle) {
        this.stunoTitle = stunoTitle;
    }
}
