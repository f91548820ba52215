package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Generic result of a network or card step; RESULT 100 means success and other codes carry a
 * message in MSG.
 */
public class ResData implements Serializable {

    private static final long serialVersionUID = 7749848030467045569L;

    public String BODY;

    /**
     * Extra payload that travels with the result but stays out of the JSON from toString.
     */
    private Serializable transParam;

    public int RESULT;

    public String MSG;

    public ResData() {

    }

    /**
     * Used for local failures, where only a code and a message are needed.
     */
    public ResData(int result, String msg) {
        RESULT = result;
        MSG = msg;
    }

    /**
     * @return the bODY
     */
    public String getBODY() {
        return BODY;
    }

    /**
     * @return the mSG
     */
    public String getMSG() {
        return MSG;
    }

    /**
     * @return the rESULT
     */
    public int getRESULT() {
        return RESULT;
    }

    /**
     * @return the transParam
     */
    public Serializable getTransParam() {
        return transParam;
    }

    /**
     * @param bODY the bODY to set
     */
    public void setBODY(String bODY) {
        BODY = bODY;
    }

    /**
     * @param mSG the mSG to set
     */
    public void setMSG(String mSG) {
        MSG = mSG;
    }

    /**
     * @param rESULT the rESULT to set
     */
    public void setRESULT(int rESULT) {
        RESULT = rESULT;
    }

    /**
     * @param transParam the transParam to set
     */
    @JSONField(serialize = false)
    public void setTransParam(Serializable transParam) {
        this.transParam = transParam;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
