package cn.drarara.hce.util.network.res.belvaza;

import cn.drarara.hce.util.network.base.response.BaseResp;

/**
 * Card and customer details returned for S01006. The no-arg constructor reports success by
 * default.
 */
public class ResS01006 extends BaseResp{
    
    
    private static final long serialVersionUID = 1L;
    /**
     * 外部ID
     */
    private String outid;
    /**
     * 客户编号
     */
    private String customerid;
    /**
     * 卡类型
     */
    private String cardType;
    /**
     * 客户名称
     */
    private String name;
    /**
     * 证件号
     */
    private String idNo;
    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 卡面号
     */
    private String cardSn;
    /**
     * 售卡设备编号
     */
    private String asn;
    /**
     * 联系方式
     */
    private String mobile;
    
    /**
     * 组织
     */
    private String dpcode;
    
    /**
     * 卡片状态(0:启用；1：挂失；2：解挂；3：销户4.冻结)
     */
    private String status;
    
    /**
     * 主钱包
     */
    private String mainFare;
    /**
     * 电子钱包
     */
    private String elecronFare;
    
    /**
     * 补助钱包
     */
    private String subsidyFare;
    
    /**
     * 最后一次交易时间
     */
    private String lastFareDate;
    
    /**
     * 门禁卡号
     */
    private String cardsfid;
    
    /**
     * 类型(P:市民卡用户;O:市民卡外部用户;E:银校卡用户;C:二维码)
     */
    private String cardkind;
    
    /**
     * 卡标示
     */
    private String cardopertype;
    
    /**
     * 补充
     */
    private String regstartyear;
    
    /**
     * 物理卡号
     */
    private String scardsnr;
    
    /**
     * 反馈信息
     */
    public String _message;

    /**
     * 反馈结果
     */
    public boolean _result;
    
    /**
     * Starts as code 0 with message "success". A payload that omits status fields therefore looks
     * successful at the BaseResp level.
     */
    public ResS01006(){
        super(0,"success");
    }

    /**
     * Sets the BaseResp status only. It leaves _message and _result untouched.
     */
    public ResS01006(int code, String message) {
        super(code,message);
	}
    
	/**
	 * @return the outid
	 */
	public String getOutid() {
		return outid;
	}
	/**
	 * @return the customerid
	 */
	public String getCustomerid() {
		return customerid;
	}
	/**
	 * @return the cardType
	 */
	public String getCardType() {
		return cardType;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the idNo
	 */
	public String getIdNo() {
		return idNo;
	}
	/**
	 * @return the cardNo
	 */
	public String getCardNo() {
		return cardNo;
	}
	/**
	 * @return the cardSn
	 */
	public String getCardSn() {
		return cardSn;
	}
	/**
	 * @return the asn
	 */
	public String getAsn() {
		return asn;
	}
	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}
	/**
	 * @return the dpcode
	 */
	public String getDpcode() {
		return dpcode;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @return the mainFare
	 */
	public String getMainFare() {
		return mainFare;
	}
	/**
	 * @return the elecronFare
	 */
	public String getElecronFare() {
		return elecronFare;
	}
	/**
	 * @return the subsidyFare
	 */
	public String getSubsidyFare() {
		return subsidyFare;
	}
	/**
	 * @return the lastFareDate
	 */
	public String getLastFareDate() {
		return lastFareDate;
	}
	/**
	 * @return the cardsfid
	 */
	public String getCardsfid() {
		return cardsfid;
	}
	/**
	 * @return the cardkind
	 */
	public String getCardkind() {
		return cardkind;
	}
	/**
	 * @return the cardopertype
	 */
	public String getCardopertype() {
		return cardopertype;
	}
	/**
	 * @return the regstartyear
	 */
	public String getRegstartyear() {
		return regstartyear;
	}
	/**
	 * @return the scardsnr
	 */
	public String getScardsnr() {
		return scardsnr;
	}
	/**
	 * @return the _message
	 */
	public String get_message() {
		// Reads the payload's own _message field, which is independent of the message stored in
		// BaseResp.
		return _message;
	}
	/**
	 * @return the _result
	 */
	public boolean is_result() {
		// False unless the payload or set_result sets it. This holds even when the BaseResp status
		// was built as "success", so the two can disagree.
		return _result;
	}
	/**
	 * @param outid the outid to set
	 */
	public void setOutid(String outid) {
		this.outid = outid;
	}
	/**
	 * @param customerid the customerid to set
	 */
	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}
	/**
	 * @param cardType the cardType to set
	 */
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param idNo the idNo to set
	 */
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	/**
	 * @param cardNo the cardNo to set
	 */
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	/**
	 * @param cardSn the cardSn to set
	 */
	public void setCardSn(String cardSn) {
		this.cardSn = cardSn;
	}
	/**
	 * @param asn the asn to set
	 */
	public void setAsn(String asn) {
		this.asn = asn;
	}
	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * @param dpcode the dpcode to set
	 */
	public void setDpcode(String dpcode) {
		this.dpcode = dpcode;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @param mainFare the mainFare to set
	 */
	public void setMainFare(String mainFare) {
		this.mainFare = mainFare;
	}
	/**
	 * @param elecronFare the elecronFare to set
	 */
	public void setElecronFare(String elecronFare) {
		this.elecronFare = elecronFare;
	}
	/**
	 * @param subsidyFare the subsidyFare to set
	 */
	public void setSubsidyFare(String subsidyFare) {
		this.subsidyFare = subsidyFare;
	}
	/**
	 * @param lastFareDate the lastFareDate to set
	 */
	public void setLastFareDate(String lastFareDate) {
		this.lastFareDate = lastFareDate;
	}
	/**
	 * @param cardsfid the cardsfid to set
	 */
	public void setCardsfid(String cardsfid) {
		this.cardsfid = cardsfid;
	}
	/**
	 * @param cardkind the cardkind to set
	 */
	public void setCardkind(String cardkind) {
		this.cardkind = cardkind;
	}
	/**
	 * @param cardopertype the cardopertype to set
	 */
	public void setCardopertype(String cardopertype) {
		this.cardopertype = cardopertype;
	}
	/**
	 * @param regstartyear the regstartyear to set
	 */
	public void setRegstartyear(String regstartyear) {
		this.regstartyear = regstartyear;
	}
	/**
	 * @param scardsnr the scardsnr to set
	 */
	public void setScardsnr(String scardsnr) {
		this.scardsnr = scardsnr;
	}
	/**
	 * @param _message the _message to set
	 */
	public void set_message(String _message) {
		this._message = _message;
	}
	/**
	 * @param _result the _result to set
	 */
	public void set_result(boolean _result) {
		this._result = _result;
	}

   
}
