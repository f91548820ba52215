/*
 * Query request for unclaimed detail. The constructor sets the function number after the base
 * constructor runs, and colcnt starts at 4, the four columns the class comment lists.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.req;

/**
 * 未领补助明细查询（功能号 1008）：卡号、起止日期、类型四列。
 */
public class ReqQueryUnclaimedDetail4SW extends ReqBaseSupWisdom {
    private static final long serialVersionUID = 1L;

    private int colcnt = 4;

    public ReqQueryUnclaimedDetail4SW() {
        super();
        super.setFuncno(FUNCNO_QUERYUNCLAIMEDDETAIL);
    }

    public int getColcnt() {
        return colcnt;
    }

    public void setColcnt(int colcnt) {
        this.colcnt = colcnt;
    }
}
