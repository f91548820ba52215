/*
 * Response that returns the user's payment methods as a list of UnionPayTypeVo entries, on top of
 * the BaseResp code and message.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;
import cn.drarara.hce.util.network.res.unionpay.vo.UnionPayTypeVo;

import java.util.List;

public class ResUnionGetUserPayType extends BaseResp {

    private static final long serialVersionUID = 4162611895164461639L;

    /**
     * Null until set, so callers must handle null as well as an empty list; the setter stores the
     * given list reference.
     */
    private List<UnionPayTypeVo> payTypes;


    public ResUnionGetUserPayType() {
        super();
    }

    public ResUnionGetUserPayType(int code, String message) {
        super(code, message);
    }

    public List<UnionPayTypeVo> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<UnionPayTypeVo> payTypes) {
        this.payTypes = payTypes;
    }


}
