/*
 * Response with no fields of its own beyond BaseResp; the no-argument constructor takes BaseResp's
 * defaults, and the other sets code and message.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResUnionDefaultUserPayType extends BaseResp {

    private static final long serialVersionUID = 4162611895164461639L;


    public ResUnionDefaultUserPayType() {
        super();
    }

    public ResUnionDefaultUserPayType(int code, String message) {
        super(code, message);
    }


}
