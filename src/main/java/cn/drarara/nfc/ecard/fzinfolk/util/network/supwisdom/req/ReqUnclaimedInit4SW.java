/*
 * Request carrying FUNCNO_REQUNCLAIMEDINIT plus a colcnt property that is serialized alongside the
 * table.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.req;

public class ReqUnclaimedInit4SW extends ReqBaseSupWisdom{

    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 6 unless setColcnt replaces it.
     */
    private int colcnt=6;

    public ReqUnclaimedInit4SW(){
        super();
        super.setFuncno(FUNCNO_REQUNCLAIMEDINIT);
    }

    public int getColcnt() {
        return colcnt;
    }

    public void setColcnt(int colcnt) {
        this.colcnt = colcnt;
    }

}
