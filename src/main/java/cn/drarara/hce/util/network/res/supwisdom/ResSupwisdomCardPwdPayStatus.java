/*
 * Response for querying the password-free payment state, holding a flag text and a limit amount.
 */
package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomCardPwdPayStatus extends BaseSupwisdomRes {
    /**
     * {"flag":"true","errorcode":"0","limitamount":"90000","message":"当前设置为密码支付，当单笔消费小于等于免密额度的时候不需要输入密码"}'
     */
    private static final long serialVersionUID = -5071620344873340462L;
    /**
     * Kept as a String, so a value of "true" must be compared as text, not as a boolean.
     */
    private String flag;// FALSE:当前黑名单中
    /**
     * The int default 0 equals the value given for blacklisted or unknown numbers, so 0 alone
     * cannot tell those apart from a zero limit.
     */
    private int limitamount;//免密额度  false黑名单中无需检测 、手机号不存在 本字段返回为0


    public ResSupwisdomCardPwdPayStatus() {
    }

    public ResSupwisdomCardPwdPayStatus(int code, String msg) {
        super(code, msg);
    }

    public String getFlag() {
        return flag;
    }

    public int getLimitamount() {
        return limitamount;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setLimitamount(int limitamount) {
        this.limitamount = limitamount;
    }

}
