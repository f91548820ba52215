/*
 * Result of a QR scan transaction: server name, server UTC time, reference number, pay time,
 * device, trade and shop names, and two integer money values, managefee and total_amount. Values
 * are only stored; no totals or conversions are computed here.
 */
package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomQrScan extends BaseSupwisdomRes {
    private static final long serialVersionUID = 1L;
    private String server;
    /**
     * Held as a long exactly as received; no conversion to local time happens here.
     */
    private long serverutc;
    private String refno;
    private String paytime;
    private String posname; // 设备编号
    private String tradename;// 交易名称
    /**
     * Kept apart from total_amount; this class never combines the two.
     */
    private int managefee; // 服务费
    private int total_amount;
    private String shopname;// 商户名称

    public ResSupwisdomQrScan() {
    }

    public ResSupwisdomQrScan(int code, String msg) {
        super(code, msg);
    }

    public int getManagefee() {
        return managefee;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getPosname() {
        return posname;
    }

    public String getRefno() {
        return refno;
    }

    public String getServer() {
        return server;
    }

    public long getServerutc() {
        return serverutc;
    }

    public String getShopname() {
        return shopname;
    }

    public int getTotal_amount() {
        return total_amount;
    }

    public String getTradename() {
        return tradename;
    }

    public void setManagefee(int managefee) {
        this.managefee = managefee;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public void setPosname(String posname) {
        this.posname = posname;
    }

    public void setRefno(String refno) {
        this.refno = refno;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setServerutc(long serverutc) {
        this.serverutc = serverutc;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public void setTotal_amount(int total_amount) {
        this.total_amount = total_amount;
    }

    public void setTradename(String tradename) {
        this.tradename = tradename;
    }

}
