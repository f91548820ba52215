/*
 * BaseResp response whose support field holds the integer code of an HceSupport constant.
 */
package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResHceSupport extends BaseResp {

    private static final long serialVersionUID = 4162611895164461639L;
    private int support;

    public ResHceSupport() {

    }

    public ResHceSupport(int errCode, String errMsg) {
        super(errCode, errMsg);

    }

    /**
     * Stores support.getSupport(), so HceSupport.UNSUPPORT gives 2; a null support throws
     * NullPointerException.
     */
    public ResHceSupport(int errCode, String errMsg, HceSupport support) {
        super(errCode, errMsg);
        this.support = support.getSupport();

    }

    /**
     * 获取hce支持情况，1支持，2不支持
     *
     * @return
     */
    public int getSupport() {
        return support;
    }

    /**
     * Accepts any int unchecked; a value other than 1 or 2 makes HceSupport.support throw if
     * converted back.
     */
    public void setSupport(int support) {
        this.support = support;
    }

}
