package cn.drarara.hce.util.network.req.belvaza;

/**
 * Request of service S06001 (virtual card status and data); deviceid is the signed request token.
 */
public class S06001Req extends BaseBelvaZaReq {

    private static final long serialVersionUID = 1L;
    /** 服务代码 */
    public static final String SERVICE = "S06001";

    private String deviceid;

    public S06001Req() {
        super();
    }

    public S06001Req(String dpcode, String customerid, String deviceid) {
        super(dpcode, customerid);
        this.deviceid = deviceid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
