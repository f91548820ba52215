/*
 * Result of checking a card payment: order number, payment time, reference number and amount, all
 * stored without any transformation.
 */
package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomCardPayCheck extends BaseSupwisdomRes {
    private static final long serialVersionUID = 1L;
    private String outtradeno;// 同传入参数orderno
    /**
     * Raw text; nothing here checks it against the yyyymmddHHmmss layout.
     */
    private String paytime;//paytime		yyyymmddHHmmss				返回消费成功的时间。
    private String refno;// 参考号,即socket时的上送的refno，返回为后端的refno

    public ResSupwisdomCardPayCheck() {
    }

    public ResSupwisdomCardPayCheck(int code, String msg) {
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

    public void setAmount(int amount) {
        this.amount = amount;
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

    /**
     * Declared after the accessors but behaves like any other field; it stays 0 until setAmount
     * runs.
     */
    private int amount;//  支付的实际金额，同传入参数orderamount	int	Y	２	11	用户支付的金额，分为单位，不能小于等于0
}
