/*
 * Response to an order query that holds the payment time and status as unparsed strings, on top of
 * the BaseResp code and message.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResUnionQueryOrder extends BaseResp {

    private static final long serialVersionUID = 4162611895164461639L;

    private String paytime;

    /**
     * The setter accepts any string; status values are not checked or mapped here.
     */
    private String status;


    public ResUnionQueryOrder() {
        super();
    }

    public ResUnionQueryOrder(int code, String message) {
        super(code, message);
    }

    public String getPaytime() {
        return paytime;
    }

    public String getStatus() {
        return status;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public void setStatus(String status) {
        this.status = status;
    }



}
