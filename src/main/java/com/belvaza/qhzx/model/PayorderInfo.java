/*
 * Serializable holder of three string values, read and written only through plain getters and
 * setters; nothing is parsed, checked or derived, so amounts and times stay as whatever text was
 * stored.
 */
package com.belvaza.qhzx.model;

import java.io.Serializable;

public class PayorderInfo implements Serializable {

    private String payEndTime;
    private String payListNumb;
    private String payMoney;

    public String getPayEndTime() {
        return payEndTime;
    }

    public String getPayListNumb() {
        return payListNumb;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayEndTime(String payEndTime) {
        this.payEndTime = payEndTime;
    }

    public void setPayListNumb(String payListNumb) {
        this.payListNumb = payListNumb;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }
}
