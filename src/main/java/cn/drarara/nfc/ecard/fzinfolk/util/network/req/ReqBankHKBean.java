/*
 * Extends the LK recharge bean with five int amounts and counters for the HK variant, so one
 * object carries these values alongside the inherited card, wallet and MAC fields. toString and
 * the resetdate formatting come from ReqBankLKBean. Because the inherited toString reads public
 * getters, its JSON output includes these five getters as well.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

/**
 * HK充值请求
 */
public class ReqBankHKBean extends ReqBankLKBean {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive ints default to 0, so an unset amount or counter is sent the same way as a real
     * zero.
     */
    private int repayfare;// 充值金额
	private int repayrequestno;// 充值流水号
	private int subopcount;// 钱包虚拟交易累计计数
	private int subrepayfare;// 补贴虚拟消费累计值
	private int subsaveopcount;// 补贴脱机累计计数

    public int getRepayfare() {
        return repayfare;
    }
    public int getRepayrequestno() {
        return repayrequestno;
    }
    public int getSubopcount() {
        return subopcount;
    }
    public int getSubrepayfare() {
        return subrepayfare;
    }
    public int getSubsaveopcount() {
        return subsaveopcount;
    }
    public void setRepayfare(int repayfare) {
        this.repayfare = repayfare;
    }
    public void setRepayrequestno(int repayrequestno) {
        this.repayrequestno = repayrequestno;
    }
    public void setSubopcount(int subopcount) {
        this.subopcount = subopcount;
    }
    public void setSubrepayfare(int subrepayfare) {
        this.subrepayfare = subrepayfare;
    }
    public void setSubsaveopcount(int subsaveopcount) {
        this.subsaveopcount = subsaveopcount;
    }
}
