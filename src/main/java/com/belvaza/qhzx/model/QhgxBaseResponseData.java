/*
 * Serializable envelope of one response, holding a data string, its sign string, a success flag
 * and a message. Fields are plain stored values, and this class does not verify sign against data.
 */
package com.belvaza.qhzx.model;

import java.io.Serializable;

public class QhgxBaseResponseData implements Serializable {
    private String data; //请求的数据data

    private String sign; //data的签名串
    /**
     * A boolean defaults to false, so an object whose flag was never set reads as a failed
     * request.
     */
    private boolean requestSuccess; //是否请求成功
    private String msg; //如果请求失败，返回的失败原因

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getSign() {
        return sign;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestSuccess(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
