/*
 * Base of the server response beans. Both fields start unset, so a bean made with the no-argument
 * constructor has code 0 and reads as success until resultCode is set. The two-argument
 * constructor fills both fields at once for a known outcome.
 */
package cn.drarara.hce.util.network.base.response;

/**
 * Result code and message of a server response; 0 is success.
 */
public class BaseResp implements IResponse {

    private static final long serialVersionUID = 1L;

    private int resultCode;
    private String resultMessage;

    public BaseResp() {
    }

    public BaseResp(int resultCode, String resultMessage) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
