package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

/**
 * Answer of the pay-result push query: the pushed result's JSON text in data, if any.
 */
public class ResPayResultPush extends BaseResp {

    private static final long serialVersionUID = 1L;

    private String data;

    public ResPayResultPush() {
    }

    public ResPayResultPush(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
