package cn.drarara.hce.util.network.req.belvaza;

/**
 * 
* @Title: S01006Req.java
* @Description: 带密码及密码类型的万校请求
 */
public class S01006Req extends BaseBelvaZaReq {
	/**
	 * Request for service S01006, carrying a password and its type.
	 */
	private static final long serialVersionUID = 1L;
	/**服务代码*/
	public static final String SERVICE = "S01006";
	/**查询密码：0 *是默认值*/
	public static final int TYPE_QUERY = 0;
	/**消费密码：1*/
	public static final int TYPE_CONSUMER = 1;
	/**查询或消费密码：2*/
	public static final int TYPE_QUERY_OR_CONSUMER = 2;
	
	/**密码*/
	private String password;
	/**密码类型*/
	private int type;
	
	/**
	 * The no-arg constructor leaves type at 0, which is TYPE_QUERY.
	 */
	public S01006Req() {
	}
	
	public S01006Req(String dpcode, String customerid, String password, int type) {
		super(dpcode, customerid);
		
		this.password = password;
		this.type = type;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	
}
