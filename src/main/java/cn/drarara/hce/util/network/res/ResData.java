/*
 * Generic result wrapper with public RESULT, MSG and BODY fields, an ecard code and three separate
 * slots for extra data: a Serializable, a lazily created JSON map and a list; toString serialises
 * the whole object with fastjson.
 */
package cn.drarara.hce.util.network.res;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 向外提供的请求返回数据类
 */
public class ResData implements Serializable {

    public static final int RETCODE_NETWORKISAVAILABLE = 10001;// 网络不可用

    private static final long serialVersionUID = 7749848030467045569L;
    public static final int ERROR_CODE_DATANULL = -7;
    public static final int SUCCESS = 100;

    public int RESULT;
    public String MSG;
    public String BODY;
    private String ecardCode;
    private Serializable transParam;

    /**
     * Null until addTransParam first runs, so getTransParams may return null.
     */
    private JSONObject transParams;
    private List<?> transSparams;

    public ResData() {

    }

    public ResData(int retCode) {
        this.RESULT = retCode;
    }

    public ResData(int retCode, String des) {
        this.RESULT = retCode;
        this.MSG = des;
    }

    /**
     * Treats any body as success: RESULT becomes 100, the value of SUCCESS, and MSG stays null.
     */
    public ResData(String content) {

        this.RESULT = 100;
        this.BODY = content;
    }

    /**
     * Creates the map on first use; a repeated key replaces the earlier value.
     */
    public void addTransParam(String key, Object value) {
        if (this.transParams == null) {
            transParams = new JSONObject();
        }
        transParams.put(key, value);
    }

    public String getBODY() {
        return BODY;
    }

    public String getEcardCode() {
        return ecardCode;
    }

    public String getMSG() {
        return MSG;
    }

    public int getRESULT() {
        return RESULT;
    }

    public Serializable getTransParam() {
        return transParam;
    }

    /**
     * Reads the JSON map, not transParam; returns null both when nothing was ever added and when
     * the key is absent.
     */
    public Object getTransParam(String key) {
        return transParams == null ? null : transParams.get(key);
    }

    public JSONObject getTransParams() {
        return transParams;
    }

    public List<?> getTransSparams() {
        return transSparams;
    }

    public void setBODY(String bODY) {
        BODY = bODY;
    }

    /**
     * Returns this so the call can be chained, e.g. new ResData(100).setEcardCode(code).
     */
    public ResData setEcardCode(String ecardCode) {
        this.ecardCode = ecardCode;
        return this;
    }

    public void setMSG(String mSG) {
        MSG = mSG;
    }

    public void setRESULT(int rESULT) {
        RESULT = rESULT;
    }

    public void setTransParam(Serializable transParam) {
        this.transParam = transParam;
    }

    public void setTransSparams(List<?> transSparams) {
        this.transSparams = transSparams;
    }

    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
