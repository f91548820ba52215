package cn.drarara.hce.util.network.base.response;

/**
 * A response whose business data is a JSON string in data.
 */
public class CommonDataResp extends BaseResp {

    private static final long serialVersionUID = 1L;

    private String data;

    public CommonDataResp() {
    }

    public CommonDataResp(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
