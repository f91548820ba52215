/*
 * Response that carries a payment QR code's content and its expiry time, both as strings, on top
 * of the BaseResp code and message.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResUnionGetPayCode extends BaseResp {

    private static final long serialVersionUID = 4162611895164461639L;

    /**
     * Separate from the numeric code passed to the constructor, which goes to BaseResp and never
     * touches this field.
     */
    private String code; // 支付二维码内容

    /**
     * No parsing or expiry check happens here.
     */
    private String invalidtime; // 二维码失效时间

    public ResUnionGetPayCode() {
        super();
    }

    public ResUnionGetPayCode(int code, String message) {
        super(code, message);
    }

    public String getCode() {
        return code;
    }

    public String getInvalidtime() {
        return invalidtime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInvalidtime(String invalidtime) {
        this.invalidtime = invalidtime;
    }


}
