/*
 * Carries the fields of a card-opening request as a serializable bean of strings plus an int step,
 * rendered to JSON by toString through fastjson. ReqWriteResetDT extends it with one extra field
 * and reuses these fields and the JSON output.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 开卡请求
 */
public class ReqInitCardBean implements Serializable {
    private static final long serialVersionUID = 6253066747102325545L;
    private String asn;
    private String fid;
    private String icno;
    private String keyattrdata;
    private String keytype;
    private String outid;
    private String randomno;
    /**
     * step defaults to 0 and, as a primitive, is always written to the JSON. The other fields are
     * Strings and are omitted while null under fastjson's defaults.
     */
    private int step;

    public String getAsn() {
        return asn;
    }

    public String getFid() {
        return fid;
    }

    public String getIcno() {
        return icno;
    }

    public String getKeyattrdata() {
        return keyattrdata;
    }

    public String getKeytype() {
        return keytype;
    }

    public String getOutid() {
        return outid;
    }

    public String getRandomno() {
        return randomno;
    }

    public int getStep() {
        return step;
    }

    public void setAsn(String asn) {
        this.asn = asn;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setIcno(String icno) {
        this.icno = icno;
    }

    public void setKeyattrdata(String keyattrdata) {
        this.keyattrdata = keyattrdata;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    public void setOutid(String outid) {
        this.outid = outid;
    }

    public void setRandomno(String randomno) {
        this.randomno = randomno;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Subclass getters are read too, so the resetdt of ReqWriteResetDT appears in its output.
     */
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
