/*
 * Response that describes a QR code: an amount as text, a merchant code and name, and a modify
 * flag, on top of the BaseResp code and message.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResUnionGetQRCodeInfo extends BaseResp {

    private static final long serialVersionUID = 4162611895164461639L;

    /**
     * Kept as a string, so no numeric conversion or rounding happens in this class.
     */
    private String amount;

    private String mchntcd;

    private String mchntnm;

    /**
     * False when unset; nothing here acts on its value, and callers read it through isModify.
     */
    private boolean modify;


    public ResUnionGetQRCodeInfo() {
        super();
    }

    public ResUnionGetQRCodeInfo(int code, String message) {
        super(code, message);
    }

    public String getAmount() {
        return amount;
    }

    public String getMchntcd() {
        return mchntcd;
    }

    public String getMchntnm() {
        return mchntnm;
    }

    public boolean isModify() {
        return modify;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMchntcd(String mchntcd) {
        this.mchntcd = mchntcd;
    }

    public void setMchntnm(String mchntnm) {
        this.mchntnm = mchntnm;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }



}
