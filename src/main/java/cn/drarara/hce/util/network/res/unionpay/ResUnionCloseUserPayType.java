/*
 * Response with no fields beyond BaseResp; the no-argument constructor takes BaseResp's defaults,
 * and the other sets code and message.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResUnionCloseUserPayType extends BaseResp {

    private static final long serialVersionUID = 4162611895164461639L;


    public ResUnionCloseUserPayType() {
        super();
    }

    public ResUnionCloseUserPayType(int code, String message) {
        super(code, message);
    }


}
