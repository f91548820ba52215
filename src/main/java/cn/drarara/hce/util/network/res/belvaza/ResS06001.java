package cn.drarara.hce.util.network.res.belvaza;

import cn.drarara.hce.util.network.base.response.BaseResp;

/**
 * Account and limit settings returned for S06001. The no-arg constructor defaults to success.
 */
public class ResS06001 extends BaseResp{
    
    private static final long serialVersionUID = 1L;
    /**
     * 外部ID
     */
    private String outid;
    /**
     * 客户名称
     */
    private String name;
    /**
     * 建档编号
     */
    public int ecardCode;
    /**
     * 物理卡号
     */
    private String asn;
	/**
	 * 是否关闭免密
	 * 0:否；1：是
	 */
	private int  nopwdstatus;
	/**
	 * 是否开通虚拟卡 0:否；1：是
	 */
	private int virtualcardstatus;
	/**
	 * 单日最大消费额度
	 */
	private int daymaxfare;
	/**
	 * 单次最大消费额度
	 */
	private int oncemaxfare;
	/**
	 * 通行标志
	 */
	private String scardsnr;

    /**
     * Starts as code 0 with message "success", the same default as the other S-series responses.
     */
    public ResS06001() {
        super(0,"success");
    }
    
    public ResS06001(int code, String message) {
        super(code, message);
    }

    /**
	 * @return the outid
	 */
	public String getOutid() {
		return outid;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return the asn
	 */
	public String getAsn() {
		return asn;
	}
	/**
	 * @return the nopwdstatus
	 */
	public int getNopwdstatus() {
		// 0 unless set. 0 reads as "no" under the field's own comment, so a missing value looks
		// like password-free payment still being on.
		return nopwdstatus;
	}
	/**
	 * @return the virtualcardstatus
	 */
	public int getVirtualcardstatus() {
		// 0 unless set, which reads as "not opened" under the field's own comment.
		return virtualcardstatus;
	}
	/**
	 * @return the daymaxfare
	 */
	public int getDaymaxfare() {
		// Plain int that defaults to 0 when absent. The unit is whatever the server sends, and no
		// conversion is done here.
		return daymaxfare;
	}
	/**
	 * @return the oncemaxfare
	 */
	public int getOncemaxfare() {
		return oncemaxfare;
	}
    /**
     * @return the ecardCode
     */
    public int getEcardCode() {
        return ecardCode;
    }

    /**
     * @return the scardsnr
     */
    public String getScardsnr() {
        return scardsnr;
    }

    /**
     * @param outid the outid to set
     */
	public void setOutid(String outid) {
		this.outid = outid;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param ecardCode the ecardCode to set
	 */
	public void setEcardCode(int ecardCode) {
		this.ecardCode = ecardCode;
	}
	
	/**
	 * @param asn the asn to set
	 */
	public void setAsn(String asn) {
		this.asn = asn;
	}
	/**
	 * @param nopwdstatus the nopwdstatus to set
	 */
	public void setNopwdstatus(int nopwdstatus) {
		this.nopwdstatus = nopwdstatus;
	}
	/**
	 * @param virtualcardstatus the virtualcardstatus to set
	 */
	public void setVirtualcardstatus(int virtualcardstatus) {
		this.virtualcardstatus = virtualcardstatus;
	}
	/**
	 * @param daymaxfare the daymaxfare to set
	 */
	public void setDaymaxfare(int daymaxfare) {
		this.daymaxfare = daymaxfare;
	}
	/**
	 * @param oncemaxfare the oncemaxfare to set
	 */
	public void setOncemaxfare(int oncemaxfare) {
		this.oncemaxfare = oncemaxfare;
	}
	/**
	 * @param scardsnr the scardsnr to set
	 */
	public void setScardsnr(String scardsnr) {
		this.scardsnr = scardsnr;
	}
	
}
