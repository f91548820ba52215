/*
 * Result of confirming a card payment with a password: the same order number, payment time,
 * reference number and amount as the plain payment result, but without the needpwdconfirm flag.
 */
package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomCardPayPwdConfirm extends BaseSupwisdomRes {
    private static final long serialVersionUID = 1L;
    private String outtradeno;// 同传入参数outorderno
    /**
     * Raw text; nothing here checks it against the yyyymmddHHmmss layout.
     */
    private String paytime;//paytime		yyyymmddHHmmss				返回消费成功的时间。
    private String refno;//    参考号,即socket时的上送的refno，返回为后端的refno
    /**
     * Stays 0 until setAmount runs, since the class applies no default of its own.
     */
    private int amount;//  支付的实际金额，同传入参数orderamount	int	Y	２	11	用户支付的金额，分为单位，不能小于等于0


    public ResSupwisdomCardPayPwdConfirm() {
    }

    public ResSupwisdomCardPayPwdConfirm(int code, String msg) {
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

}
