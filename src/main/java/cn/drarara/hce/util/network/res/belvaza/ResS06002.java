package cn.drarara.hce.util.network.res.belvaza;

import cn.drarara.hce.util.network.base.response.BaseResp;

/**
 * Card identifiers returned for S06002.
 */
public class ResS06002 extends BaseResp{

    private static final long serialVersionUID = 1L;
    /**
     * 物理卡号
     */
    private String asn;
    /**
     * @return the asn
     */
    public String getAsn() {
        return asn;
    }
    /**
     * @return the scardsnr
     */
    public String getScardsnr() {
        return scardsnr;
    }
    /**
     * Declared after its getter. Java does not care about member order, so this has no effect on
     * serialization.
     */
    private String scardsnr;
    /**
     * @param asn the asn to set
     */
    public void setAsn(String asn) {
        this.asn = asn;
    }
    /**
     * @param scardsnr the scardsnr to set
     */
    public void setScardsnr(String scardsnr) {
        this.scardsnr = scardsnr;
    }

    /**
     * Defaults to code 0 with message "success".
     */
    public ResS06002() {
        super(0,"success");
    }
    
    public ResS06002(int code, String message) {
        super(code, message);
    }
    
}
