/*
 * Serializable pair of strings, a bizcontent payload and its sign, stored and returned unchanged;
 * no signing or checking happens in this class.
 */
package com.belvaza.qhzx.model;

import java.io.Serializable;

/**
 * 充值基本类
 */
public class QueryAmountBaseResult implements Serializable {

    private String bizcontent;
    private String sign;

    public String getBizcontent() {
        return bizcontent;
    }

    public String getSign() {
        return sign;
    }

    public void setBizcontent(String bizcontent) {
        this.bizcontent = bizcontent;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
