/*
 * Carries the card holder's customer and card identifiers from the server, on top of BaseResp's
 * result code and message. The fields stay null, or 0 for asn, unless they are set, so they are
 * only meaningful once getResultCode shows success.
 */
package cn.drarara.hce.util.network.res.belvaza;

import cn.drarara.hce.util.network.base.response.BaseResp;

/**
 * The virtual card's owner and card data as the server has them, used to repair the local copy.
 */
public class ResUpdateVCardInfo extends BaseResp {

    private static final long serialVersionUID = 1L;

    private String customerCode;
    private String customerName;
    /**
     * asn is a number here, while CapecKeyStore keys its entries by asn text; converting with
     * String.valueOf drops any leading zeros the text form may have had.
     */
    private long asn;
    private String scardsnr;
    private String outid;
    private String userName;

    public ResUpdateVCardInfo() {
    }

    /**
     * Sets only the result code and message and leaves every card field unset.
     */
    public ResUpdateVCardInfo(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public long getAsn() {
        return asn;
    }

    public void setAsn(long asn) {
        this.asn = asn;
    }

    public String getScardsnr() {
        return scardsnr;
    }

    public void setScardsnr(String scardsnr) {
        this.scardsnr = scardsnr;
    }

    public String getOutid() {
        return outid;
    }

    public void setOutid(String outid) {
        this.outid = outid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
