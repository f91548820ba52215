/*
 * BaseResp response carrying a dpid and a cardSnr; toString prints the object as JSON with
 * fastjson.
 */
package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

import com.alibaba.fastjson.JSONObject;

public class ResGetCardSnrBean extends BaseResp {

    private static final long serialVersionUID = 6124356885280029043L;
    public String dpid;
    public String cardSnr;

    public ResGetCardSnrBean() {

    }

    public ResGetCardSnrBean(int code, String msg) {
        super(code, msg);
    }

    /**
     * The message is always "成功" whatever code is passed; the two-argument constructor instead
     * leaves dpid and cardSnr null.
     */
    public ResGetCardSnrBean(int code, String dpid, String cardSnr) {
        super(code, "成功");
        this.dpid = dpid;
        this.cardSnr = cardSnr;

    }

    public String getCardSnr() {
        return cardSnr;
    }

    public String getDpid() {
        return dpid;
    }

    public void setCardSnr(String cardSnr) {
        this.cardSnr = cardSnr;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
