package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

/**
 * The one-time token (TOTP) that the QR code and the card emulation show; key is set only on success.
 */
public class ResHceCapecToken extends BaseResp {

    private static final long serialVersionUID = 1L;

    private String key;

    public ResHceCapecToken() {
    }

    public ResHceCapecToken(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public ResHceCapecToken(int resultCode, String resultMessage, String key) {
        super(resultCode, resultMessage);
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
