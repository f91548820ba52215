/*
 * Serializable bean for the TY_004 reply, holding a code, a message, a result flag and the
 * DataInfo payload, with fastjson conversion both ways. The shown callbacks and listeners read
 * only data, and a null data makes DialogDataCallback do nothing.
 */
package com.belvaza.ui.homedialog;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class TY_004Result implements Serializable {

    private int code_;

    private DataInfo data;

    private String message_;

    private boolean result_;

    public static TY_004Result fromJson(String json) {
        return JSON.parseObject(json, TY_004Result.class);
    }

    public int getCode_() {
        return code_;
    }

    public DataInfo getData() {
        return data;
    }

    public String getMessage_() {
        return message_;
    }

    public boolean isResult_() {
        return result_;
    }

    public void setCode_(int code) {
        this.code_ = code;
    }

    public void setData(DataInfo data) {
        this.data = data;
    }

    public void setMessage_(String message) {
        this.message_ = message;
    }

    public void setResult_(boolean result) {
        this.result_ = result;
    }


    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
