/*
 * Response to a QR code payment that adds only an order number string to the BaseResp code and
 * message; the order number stays null until set.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResUnionQrcodePay extends BaseResp {

    private static final long serialVersionUID = 4162611895164461639L;

    private String orderno;


    public ResUnionQrcodePay() {
        super();
    }

    public ResUnionQrcodePay(int code, String message) {
        super(code, message);
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }


}
