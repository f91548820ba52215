package cn.drarara.hce.util.network.req.belvaza;

/**
 * 
* @Title: S06003Req.java
* @Description: 冻结接口
 */
public class S06003Req extends BaseBelvaZaReq {
	/**
	 * Service S06003 freezes or unfreezes the account; same 0/1 status scheme as S06002, with no
	 * device id.
	 */
	private static final long serialVersionUID = 1L;
	/**服务代码*/
	public static final String SERVICE = "S06003";
	/**冻结*/
	public static final int STATUS_CLOSE = 0;
	/**解冻*/
	public static final int STATUS_OPEN = 1;
	
	/**冻结/解冻类型 0=冻结 ；1=解冻*/
	private int status;
	
	/**
	 * Status defaults to 0, STATUS_CLOSE (freeze).
	 */
	public S06003Req() {
		super();
	}
	
	public S06003Req(String dpcode, String customerid, int status) {
		super(dpcode, customerid);
		
		this.status = status;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

}
