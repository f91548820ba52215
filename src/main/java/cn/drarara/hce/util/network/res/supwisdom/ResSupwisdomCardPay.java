/*
 * Result of a card payment request: order number, payment time, reference number, amount and
 * whether a password step must follow. Values are only stored; paytime is not parsed and amount is
 * not checked here.
 */
package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomCardPay extends BaseSupwisdomRes {
    private static final long serialVersionUID = 1L;
    private String outtradeno;// 同传入参数outorderno
    /**
     * Held as raw text; callers must parse the yyyymmddHHmmss layout themselves.
     */
    private String paytime;//paytime		yyyymmddHHmmss				返回消费成功的时间。
    private String refno;//    参考号,即socket时的上送的refno，返回为后端的refno
    /**
     * Kept as an int in the smallest currency unit, so 1250 means 12.50 in the main unit.
     */
    private int amount;//  支付的实际金额，同传入参数orderamount	int	Y	２	11	用户支付的金额，分为单位，不能小于等于0
    /**
     * Defaults to false, so a response that never sets it reports that no password step is needed.
     */
    private boolean needpwdconfirm; //true需要输入密码/false不需要输入密码		免密设置小于 0,或者订单金额大于 免密额度  true 否则 false


    public ResSupwisdomCardPay() {
    }

    public ResSupwisdomCardPay(int code, String msg) {
        super(code, msg);
    }


    public int getAmount() {
        return amount;
    }

    public String getOuttradeno() {
        return outtradeno;
    }


    public String getPaytime() {
        return paytime;
    }

    public String getRefno() {
        return refno;
    }

    public boolean isNeedpwdconfirm() {
        return needpwdconfirm;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setNeedpwdconfirm(boolean needpwdconfirm) {
        this.needpwdconfirm = needpwdconfirm;
    }

    public void setOuttradeno(String outtradeno) {
        this.outtradeno = outtradeno;
    }


    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }


    public void setRefno(String refno) {
        this.refno = refno;
    }

}
