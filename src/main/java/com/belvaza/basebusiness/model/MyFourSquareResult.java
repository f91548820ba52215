/*
 * Serializable bean for a menu reply: a status code, a message, a success flag and a list of
 * MyFourSquareMenu items. fastjson fills it through setters whose names, such as setCode_, decide
 * which JSON keys it matches.
 */
package com.belvaza.basebusiness.model;

import java.io.Serializable;
import java.util.List;

public class MyFourSquareResult implements Serializable{
    private int code_;
    private String message_;
    private boolean result_;
    /**
     * This has no default list, so it stays null when the reply lacks the key.
     */
    private List<MyFourSquareMenu> fourSquare;

    public int getCode_() {
        return code_;
    }

    public List<MyFourSquareMenu> getFourSquare() {
        return fourSquare;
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

    public void setFourSquare(List<MyFourSquareMenu> fourSquare) {
        this.fourSquare = fourSquare;
    }

    public void setMessage_(String message_) {
        this.message_ = message_;
    }

    public void setResult_(boolean result_) {
        this.result_ = result_;
    }

    @Override
    public String toString() {
        return "MyFourSquareResult{" +
                "code_=" + code_ +
                ", message_='" + message_ + '\'' +
                ", result_=" + result_ +
                ", fourSquare=" + fourSquare +
                '}';
    }
}
