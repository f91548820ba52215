/*
 * Serializable holder for one dialog display record: a number plus the clicked area and the
 * clicked id. toString lists all three and quotes the two strings.
 */
package com.belvaza.ui.activity.ecard.showpaydialog;

import java.io.Serializable;

/**
 * 充值完成弹窗展示信息
 *
 */
public class ShowSucessDialogInfo implements Serializable {

    private int number;
    private String clickArea;
    private String clickId;

    public String getClickArea() {
        return clickArea;
    }

    public String getClickId() {
        return clickId;
    }

    public int getNumber() {
        return number;
    }

    public void setClickArea(String clickArea) {
        this.clickArea = clickArea;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        // A null string prints as null inside the quotes, by Java string concatenation.
        return "ShowSucessDialogInfo{" +
                "number=" + number +
                ", clickArea='" + clickArea + '\'' +
                ", clickId='" + clickId + '\'' +
                '}';
    }
}
