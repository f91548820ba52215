/*
 * Two-valued enum linking HCE support states to the integer codes 1 and 2; support(int) turns a
 * code back into its constant.
 */
package cn.drarara.hce.util.network.res;

public enum HceSupport {
    SUPPORT(1), //支持HCE
    UNSUPPORT(2);//不支持HCE

    private int support;

    HceSupport(int support) {
        this.support = support;
    }

    /**
     * Any code other than 1 or 2, e.g. 0, throws IllegalArgumentException.
     */
    public static HceSupport support(int i) {
        if (i == SUPPORT.support) {
            return SUPPORT;
        } else if (i == UNSUPPORT.support) {
            return UNSUPPORT;
        } else {
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }

    /**
     * 获取支持类型
     *
     * @return
     */
    public int getSupport() {
        return support;
    }
}
