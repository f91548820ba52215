/*
 * Request for the write-card-info call (FUNCNO_GETWRITECARDINFO). It carries card and transaction
 * values as flat properties that toString serializes next to the inherited table fields. Callers
 * fill it through the setters; the constructor only fixes the function number.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.req;

public class ReqGetWriteCardInfo4SW extends ReqBaseSupWisdom {

    private static final long serialVersionUID = 1L;
    /**
     * The int fields default to 0 and the String fields default to null. Any field left unset is
     * sent with that default when serialized.
     */
    private int cardno;
    private String cardphyid;
    private String accdate;
    private String randomnum;
    private int dpscnt;
    private int amount;
    private int cardbefbal;
    private int cardaftbal;
    private int dpsamt;
    private String samno;
    private int paycnt;
    private String refno;
    private String mac1;

    /**
     * Presets funcno so callers need not set it. A later setFuncno call would override it.
     */
    public ReqGetWriteCardInfo4SW() {
        super();
        super.setFuncno(FUNCNO_GETWRITECARDINFO);
    }

    public String getAccdate() {
        return accdate;
    }

    public int getAmount() {
        return amount;
    }

    public int getCardaftbal() {
        return cardaftbal;
    }

    public int getCardbefbal() {
        return cardbefbal;
    }

    public int getCardno() {
        return cardno;
    }

    public String getCardphyid() {
        return cardphyid;
    }

    public int getDpsamt() {
        return dpsamt;
    }

    public int getDpscnt() {
        return dpscnt;
    }

    /**
     * Like the other getters, this one also controls serialization: fastjson reads the properties
     * through these getters.
     */
    public String getMac1() {
        return mac1;
    }

    public int getPaycnt() {
        return paycnt;
    }

    public String getRandomnum() {
        return randomnum;
    }

    public String getRefno() {
        return refno;
    }

    public String getSamno() {
        return samno;
    }

    public void setAccdate(String accdate) {
        this.accdate = accdate;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCardaftbal(int cardaftbal) {
        this.cardaftbal = cardaftbal;
    }

    public void setCardbefbal(int cardbefbal) {
        this.cardbefbal = cardbefbal;
    }

    public void setCardno(int cardno) {
        this.cardno = cardno;
    }

    public void setCardphyid(String cardphyid) {
        this.cardphyid = cardphyid;
    }

    public void setDpsamt(int dpsamt) {
        this.dpsamt = dpsamt;
    }

    public void setDpscnt(int dpscnt) {
        this.dpscnt = dpscnt;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public void setPaycnt(int paycnt) {
        this.paycnt = paycnt;
    }

    public void setRandomnum(String randomnum) {
        this.randomnum = randomnum;
    }

    public void setRefno(String refno) {
        this.refno = refno;
    }

    public void setSamno(String samno) {
        this.samno = samno;
    }
}
