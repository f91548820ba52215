package cn.drarara.hce.util.network.req.belvaza;

/**
 * 
* @Title: S06002Req.java
* @Description: 挂失接口
 */
public class S06002Req extends BaseBelvaZaReq {
	/**
	 * Service S06002 reports a card lost or restores it, tied to one device.
	 */
	private static final long serialVersionUID = 1L;
	/**服务代码*/
	public static final String SERVICE = "S06002";
	/**挂失*/
	public static final int STATUS_CLOSE = 0;
	/**解挂*/
	public static final int STATUS_OPEN = 1;
	
	/**挂失/解挂类型 0=挂失 ；1=解挂*/
	private int status;
	// 设备ID
	private String deviceid;
	
	/**
	 * The no-arg constructor leaves status at 0, which is STATUS_CLOSE (report lost), not restore.
	 */
	public S06002Req() {
	}
	
	public S06002Req(String dpcode, String customerid, int status, String deviceid) {
		super(dpcode, customerid);

		this.status = status;
		this.deviceid = deviceid;
	}

	/**
	 * @return the deviceid
	 */
	public String getDeviceid() {
		return deviceid;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param deviceid the deviceid to set
	 */
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

}
