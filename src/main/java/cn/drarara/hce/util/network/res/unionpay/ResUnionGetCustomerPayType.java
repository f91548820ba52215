/*
 * Response that reports which payment channels are available as three independent boolean flags.
 * Each flag stays false until a setter or a deserializer sets it. The constructors forward to
 * BaseResp, using either its defaults or an explicit code and message.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResUnionGetCustomerPayType extends BaseResp {

    private static final long serialVersionUID = 4162611895164461639L;

    /**
     * Alipay support flag; no rule ties it to the other two flags.
     */
    private boolean alipay;

    private boolean unionpay; // 银联支持

    private boolean wechatpay; // 微信支持


    public ResUnionGetCustomerPayType() {
        super();
    }

    public ResUnionGetCustomerPayType(int code, String message) {
        super(code, message);
    }

    public boolean isAlipay() {
        return alipay;
    }

    public boolean isUnionpay() {
        return unionpay;
    }

    public boolean isWechatpay() {
        return wechatpay;
    }

    public void setAlipay(boolean alipay) {
        this.alipay = alipay;
    }

    public void setUnionpay(boolean unionpay) {
        this.unionpay = unionpay;
    }

    public void setWechatpay(boolean wechatpay) {
        this.wechatpay = wechatpay;
    }

}
