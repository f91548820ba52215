/*
 * Holds the user profile, account flags, notification switches and feature URLs carried by a login
 * response, as a Serializable, Cloneable bean whose getters and setters fastjson can map. Nearly
 * every member simply reads or writes one field. The members that compute something read shared
 * fields instead. Three getters parse the bindEcardInfo JSON text again on each call, and they are
 * marked serialize=false so fastjson leaves their derived values out of its output.
 * isUseSchoolPhoto matches customId against the comma list in whoUseSchoolPhoto, so its answer
 * depends on both fields being set first.
 */
package com.belvaza.rest.entities.login;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.belvaza.utils.Logger2;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implementing Cloneable is what lets clone below call Object.clone without an exception.
 * Serializable works here because every field type is serializable: primitives, String, Long,
 * Integer, Boolean and Date.
 */
public class LoginUserResult implements Serializable, Cloneable {

	/**
	 * Java compares this value when reading serialized instances back, so changing it makes
	 * objects written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private boolean enable;
	private String token;
	private Long id;
	private String account;
	private String userSn;
	private String name;
	private String mobile;
	private String role;
	private String tokenTime;
	private Integer loginNum;

	private String sex;
	private String nickname;
	private long score;
	private String opfare;
	private String telephoneModel;
	

	private boolean bindCard;
	private boolean bindStu;
	private String bindEmail;
	private boolean emailStatus;
	private boolean nfc;
	/**
	 * Still readable and writable through getCompleteType and setCompleteType despite the
	 * annotation, so removing the field means removing those accessors too.
	 */
	@Deprecated
	private int completeType;
	/**
	 * Boxed Boolean, like isLineCard and vip: it stays null until set and its getter then returns
	 * null, so callers that unbox it into a boolean must check for null first.
	 */
	private Boolean isBindEcard;
	private Boolean isLineCard;
	private String lastLogin;
	private String updateStamp;
	private String noticeNo;
	private Long refUserId;
	private Boolean vip;
	private String customName_;

	
	private String customPic;

	private boolean customAvatar;
	
	/**
	 * Null until set; isUseSchoolPhoto compares its decimal text, from String.valueOf, with each
	 * entry of whoUseSchoolPhoto.
	 */
	private Long customId;
	private int perfertType;
	/**
	 * 当前用户所处状态 true 在线 false离线
	 */
	private boolean isOnline;

	/**
	 * 用户的手机当前消息推送设置true 为接收，false为不接收
	 */
	private boolean receivePush;

	/**
	 * 是否支持获取钱包数据
	 */
	private boolean supportWallet;
	private String openid;
	
	private String userCoverPic;
	
	private boolean checkNickname;
	
	/**
	 * 闪屏图地址
	 */
	private String schoolFlashPicURL;
	/**
	 * 闪屏图下载路径
	 */
	private String schoolFlashPicPath;

	
	/**
	 * 背景图下载路径
	 */
	private String schoolPhotoPath;
	/**
	 * 后台设置使用背景图权限
	 */
	private String whoUseSchoolPhoto;
	/**
	 * 充值提示
	 */
	private String rechargePrompt;

	private boolean hasRecharge;
	
	/**
	 * 电子钱包URL
	 */
	private String walletUrl;
	
	/**
	 * 推荐好友URL
	 */
	private String recommendFriendsURL;
	
	/**
	 * 查询页面URL
	 */
	private String findPageURL;
	
	/**
	 * 积分任务列表页面url
	 */
	private String scoreTaskUrl;
	
	private String appPayPlatFormUrl;
	
	private String allSubAppPath;
	
	/**
	 * 支持母校代缴
	 */
	private boolean supportAlimony;
	
	/**
	 * 母校代缴地址
	 */
	private String alimonyUrl;
	
	
	/**
	 * 取款机地址页面url
	 */
	private String drawMoneyMachineAddressURL;
	
	

	private String leadMoney;
	/**
	 * 是否有关联虚拟卡
	 */
	private boolean virtualCard;
	/**
	 * 用户是否有关联虚拟卡
	 */
	private boolean userVirtualCardVoice;
	/**
	 * 家长是否有关联虚拟卡
	 */
	private boolean customerVirtualCardVoice;
	/**
	 * 提示信息
	 */
	private String virtualCardVoiceContent;
	
	private String ticketNo;
	
	private boolean caskDesk;
	
	private int customerType;
	
	/**
	 * 是否推送（消息通知）
	 */
	private boolean appNotice;
	private boolean soundNotice;
	/**
	 * 是否接收费用变动
	 */
	private boolean cardNotice;
	/**
	 * 是否接收聊天消息
	 */
	private boolean chatNotice;
	/**
	 * 是否接收赞消息
	 */
	private boolean likeNotice;
	/**
	 * 是否接收评论消息
	 */
	private boolean commentNotice;
	/**
	 * 是否接受回复消息
	 */
	private boolean replyNotice;
	
	private String eCardVersion;
	
	/**
	 * 更多一卡通列表 
	 */
	private String moreEcardH5Url;
	private int completeness;
	
	private int bindEcardAuthenticationType;
	
	/**
	 * 绑定卡认证路径
	 */
	private String bindEcardAuthenticationUrl;
	
	/**
	 * 绑定账号的卡信息（JSON数组）
	 */
	private String bindEcardInfo;

	private String bindEcardTitle;
	
	private boolean moreCard;
	private boolean oneKeyPay;
	private boolean oneKeyPayMenu;
	/**
	 * 是否绑定过手机
	 * true为绑定过， false为没有
	 */
	private boolean bindMobile;
	
	private boolean appHomeScan;
	
	private boolean gateway_disable;
	private String gateway_type;
	private String gateway_name;
	private String gateway_id;
	
	private String payUrl;
	private String persionSignature;
	
	private boolean haveThirdPay;
	
	
	private String ecardOutid;
	
	private String ecardCustomerid;

	private String ecardH5Url;
	
	private Integer source;

	/**
	 * The only Date field and the only mutable object held here, so after clone both copies point
	 * at the same Date and a change through one shows in the other.
	 */
	private Date createStamp;
	private String qudao;
	private String dpcode; 
	
	private boolean richScan; 
	
	
	private boolean schoolCode;
	
	/**
	 * 用户人才服务相关Url地址 
	 */
	private String talentServiceUrl;
	
	private String customPicPath;
	
	
	/**
	 * 特殊绑定卡支持页面跳转
	 */
	private boolean specialBindEcardPage;
	
	/**
	 * 校园圈 是否开启 
	 */
	private boolean studentCircle;
	/**
	 * 
	 * 校园圈 客户端使用
	 */
	private boolean stuCircleShow = false;
	
	/**
	 * Copies field by field through Object.clone, so Strings and boxed numbers are shared, which
	 * is harmless because they are immutable, while createStamp is shared as one object. The
	 * caller must cast the Object result back to LoginUserResult.
	 */
	public Object clone() {
		LoginUserResult o=null;
		try{  
			// Object.clone allocates a copy of the runtime class and copies every field, including
			// private ones, without running any constructor.
			o=(LoginUserResult)super.clone();  
        }catch(CloneNotSupportedException e) {  
            // Object.clone throws this only for classes that do not implement Cloneable. If it is
            // thrown, the message goes to standard output and the method returns null.
            System.out.println(e.toString());  
        }  
        return o;  
	}

	
	public boolean getAppHomeScan() {
		return appHomeScan;
	}

	public void setAppHomeScan(boolean appHomeScan) {
		this.appHomeScan = appHomeScan;
	}
	
	
	public String getAppPayPlatFormUrl() {
		return appPayPlatFormUrl;
	}

	public void setAppPayPlatFormUrl(String appPayPlatFormUrl) {
		this.appPayPlatFormUrl = appPayPlatFormUrl;
	}

	public String getAllSubAppPath() {
		return allSubAppPath;
	}
	public void setAllSubAppPath(String allSubAppPath) {
		this.allSubAppPath = allSubAppPath;
	}
	public boolean isSupportAlimony() {
		return supportAlimony;
	}
	public void setSupportAlimony(boolean supportAlimony) {
		this.supportAlimony = supportAlimony;
	}
	public String getAlimonyUrl() {
		return alimonyUrl;
	}
	public void setAlimonyUrl(String alimonyUrl) {
		this.alimonyUrl = alimonyUrl;
	}

	public String getRechargePrompt() {
		return rechargePrompt;
	}

	public void setRechargePrompt(String rechargePrompt) {
		this.rechargePrompt = rechargePrompt;
	}

	public boolean isHasRecharge() {
		return hasRecharge;
	}

	public void setHasRecharge(boolean hasRecharge) {
		this.hasRecharge = hasRecharge;
	}

	public String getNoticeNo() {
		return noticeNo;
	}

	public void setNoticeNo(String noticeNo) {
		this.noticeNo = noticeNo;
	}

	public String getTalentServiceUrl() {
		return talentServiceUrl;
	}

	public void setTalentServiceUrl(String talentServiceUrl) {
		this.talentServiceUrl = talentServiceUrl;
	}

	public boolean isCheckNickname() {
		return checkNickname;
	}

	public void setCheckNickname(boolean checkNickname) {
		this.checkNickname = checkNickname;
	}


	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getGateway_type() {
		return gateway_type;
	}

	public void setGateway_type(String gateway_type) {
		this.gateway_type = gateway_type;
	}

	public String getGateway_name() {
		return gateway_name;
	}

	public void setGateway_name(String gateway_name) {
		this.gateway_name = gateway_name;
	}

	public String getGateway_id() {
		return gateway_id;
	}

	public void setGateway_id(String gateway_id) {
		this.gateway_id = gateway_id;
	}

	public boolean isGateway_disable() {
		return gateway_disable;
	}

	public void setGateway_disable(boolean gateway_disable) {
		this.gateway_disable = gateway_disable;
	}

	public boolean isMoreCard() {
		return moreCard;
	}

	public void setMoreCard(boolean moreCard) {
		this.moreCard = moreCard;
	}

	public String getMoreEcardH5Url() {
		return moreEcardH5Url;
	}

	public void setMoreEcardH5Url(String moreEcardH5Url) {
		this.moreEcardH5Url = moreEcardH5Url;
	}

	/**
	 * Leaves every field at its Java default: null for object fields, false for flags and zero for
	 * numbers. stuCircleShow is also explicitly false.
	 */
	public LoginUserResult() {
		
	}
	
	/**
	 * serialize=false keeps fastjson from writing a defaultEcardOutId property when this object is
	 * turned into JSON. The value is derived from bindEcardInfo on every call and is never stored.
	 * Trace: with [{"defaultCard":false},{"defaultCard":true,"param":"{\"outid\":\"A7\"}"}], entry
	 * 0 is skipped, entry 1 matches, its param text is parsed and "A7" is returned.
	 */
	@JSONField(serialize=false)
	public String getDefaultEcardOutId(){
		
		// Logs the raw JSON text before parsing, so the log shows what was searched even when no
		// default card is found.
		Logger2.verbose(" ---HCE bindEcardInfo："+getBindEcardInfo(), new Object[0]);
		// Parsing happens on every call and nothing is cached, so a new value from
		// setBindEcardInfo takes effect at once.
		JSONArray outIdArray=JSON.parseArray(getBindEcardInfo());
		// The empty string is the result when no match is found. Callers get "" rather than null.
		String outId="";
		// The null and size checks skip the loop when parsing yields no array or an empty one.
		if(outIdArray!=null&&outIdArray.size()>0){
			for(int i=0 ;i<outIdArray.size();i++){
				JSONObject jsonObj=outIdArray.getJSONObject(i);
				// containsKey guards the lookup, and only an explicit true value counts, so
				// entries whose defaultCard is absent or false are passed over.
				if(jsonObj.containsKey("defaultCard")&&jsonObj.getBoolean("defaultCard")==true){
					Logger2.verbose("---HCE 找到默认卡信息----", new Object[0]);
					// param holds a JSON object encoded as a string inside the outer array, so it
					// needs a second parse of its own.
					String obj=jsonObj.getString("param");
					Logger2.verbose("---HCE 找到默认卡信息param："+obj, new Object[0]);
					JSONObject json=JSON.parseObject(obj); 
					// Only the outid key of the parsed param object is read here.
					if(json.containsKey("outid")){
						 outId=json.getString("outid");
						Logger2.verbose("---HCE 找到默认卡信息outId："+outId, new Object[0]);
						return outId;
					}
					// Stops at the first default card even when its param has no outid, so later
					// entries are never examined and "" is returned.
					break;
				}
			}
		}
		Logger2.verbose("---HCE 未找到到默认卡信息outId---", new Object[0]);
		return outId;
	}
	
	/**
	 * Follows the same path as getDefaultEcardOutId: the first entry with defaultCard true, its
	 * param text parsed a second time. It reads the asn key instead of outid. serialize=false
	 * keeps the derived value out of fastjson output. Trace:
	 * [{"defaultCard":true,"param":"{\"asn\":\"B2\"}"}] returns "B2". If the first default card's
	 * param lacks asn, the result is "", even when a later entry has one.
	 */
	@JSONField(serialize=false)
	public String getDefaultEcardAsn(){
		Logger2.verbose(" ---HCE bindEcardInfo："+getBindEcardInfo(), new Object[0]);
		JSONArray outIdArray=JSON.parseArray(getBindEcardInfo());
		String asn="";
		if(outIdArray!=null&&outIdArray.size()>0){
			for(int i=0 ;i<outIdArray.size();i++){
				JSONObject jsonObj=outIdArray.getJSONObject(i);
				if(jsonObj.containsKey("defaultCard")&&jsonObj.getBoolean("defaultCard")==true){
					Logger2.verbose("---HCE 找到默认卡信息----", new Object[0]);
					String obj=jsonObj.getString("param");
					Logger2.verbose("---HCE 找到默认卡信息param："+obj, new Object[0]);
					JSONObject json=JSON.parseObject(obj); 
					if(json.containsKey("asn")){
						asn=json.getString("asn");
						Logger2.verbose("---HCE 找到默认卡信息asn："+asn, new Object[0]);
						return asn;
					}
					// As in the outid lookup, the search ends at the first default card whether or
					// not it carries asn.
					break;
				}
			}
		}
		Logger2.verbose("---HCE 未找到默认卡信息asn---", new Object[0]);
		return asn;
	}
	/**
	 * Maps each element of the bindEcardInfo array onto BindEcardInfo through fastjson and builds
	 * a new list on each call. Edits to the returned list are not written back into bindEcardInfo.
	 * serialize=false keeps this list out of fastjson output.
	 */
	@JSONField(serialize=false)
	public List<BindEcardInfo> getBindEcardInfoObj() {
		return JSON.parseArray(bindEcardInfo, BindEcardInfo.class);
	}
	/**
	 * Raw JSON text that is the single source for getDefaultEcardOutId, getDefaultEcardAsn and
	 * getBindEcardInfoObj.
	 */
	public String getBindEcardInfo() {
		return bindEcardInfo;
	}

	/**
	 * Replacing the text changes what all three derived getters return on their next call, because
	 * none of them keeps a parsed copy.
	 */
	public void setBindEcardInfo(String bindEcardInfo) {
		this.bindEcardInfo = bindEcardInfo;
	}

	public int getBindEcardAuthenticationType() {
		return bindEcardAuthenticationType;
	}

	public void setBindEcardAuthenticationType(int bindEcardAuthenticationType) {
		this.bindEcardAuthenticationType = bindEcardAuthenticationType;
	}

	public String getBindEcardAuthenticationUrl() {
		return bindEcardAuthenticationUrl;
	}

	public void setBindEcardAuthenticationUrl(String bindEcardAuthenticationUrl) {
		this.bindEcardAuthenticationUrl = bindEcardAuthenticationUrl;
	}

	public String geteCardVersion() {
		return eCardVersion;
	}

	public void seteCardVersion(String eCardVersion) {
		this.eCardVersion = eCardVersion;
	}

	public int getCompleteness() {
		return completeness;
	}

	public void setCompleteness(int completeness) {
		this.completeness = completeness;
	}

	/**
	 * Boolean flags in this class use both get and is prefixes; each accessor reads its field
	 * directly, so the prefix changes nothing about the value.
	 */
	public boolean getEnable() {
		return enable;
	}

	public String getToken() {
		return token;
	}

	public Long getId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	public String getUserSn() {
		return userSn;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getRole() {
		return role;
	}

	public String getTokenTime() {
		return tokenTime;
	}

	public Integer getLoginNum() {
		return loginNum;
	}

	public String getSex() {
		return sex;
	}

	public String getNickname() {
		return nickname;
	}

	public long getScore() {
		return score;
	}

	public String getScoreTaskUrl() {
		return scoreTaskUrl;
	}

	public String getOpfare() {
		return opfare;
	}

	public String getTelephoneModel() {
		return telephoneModel;
	}


	public String getCustomPic() {
		return customPic;
	}

	public boolean getCustomAvatar() {
		return customAvatar;
	}

	
	public Long getCustomId() {
		return customId;
	}

	public boolean getBindCard() {
		return bindCard;
	}

	public boolean getBindStu() {
		return bindStu;
	}

	public String getBindEmail() {
		return bindEmail;
	}

	public boolean getEmailStatus() {
		return emailStatus;
	}

	public boolean getNfc() {
		return nfc;
	}

	public int getCompleteType() {
		return completeType;
	}

	/**
	 * Returns null when the flag was never set, which differs from the false that primitive flags
	 * report.
	 */
	public Boolean getIsBindEcard() {
		return isBindEcard;
	}

	public Boolean getIsLineCard() {
		return isLineCard;
	}

	public Date getCreateStamp() {
		return createStamp;
	}

	public String getLastLogin() {
		return lastLogin;
	}

	public String getUpdateStamp() {
		return updateStamp;
	}

	public Long getRefUserId() {
		return refUserId;
	}

	/**
	 * May return null in the same way as getIsBindEcard, since vip is a boxed Boolean.
	 */
	public Boolean getVip() {
		return vip;
	}

	public String getPersionSignature() {
		return persionSignature;
	}

	public boolean getIsOnline() {
		return isOnline;
	}

	public String getLeadMoney() {
		return leadMoney;
	}

	public boolean getVirtualCard() {
		return virtualCard;
	}

	public boolean isUserVirtualCardVoice() {
		return userVirtualCardVoice;
	}

	public boolean isCustomerVirtualCardVoice() {
		return customerVirtualCardVoice;
	}

	public String getVirtualCardVoiceContent() {
		return virtualCardVoiceContent;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setUserSn(String userSn) {
		this.userSn = userSn;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setTokenTime(String tokenTime) {
		this.tokenTime = tokenTime;
	}

	public void setLoginNum(Integer loginNum) {
		this.loginNum = loginNum;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public void setScoreTaskUrl(String scoreTaskUrl) {
		this.scoreTaskUrl = scoreTaskUrl;
	}

	public void setOpfare(String opfare) {
		this.opfare = opfare;
	}

	public void setTelephoneModel(String telephoneModel) {
		this.telephoneModel = telephoneModel;
	}

	
	public void setCustomPic(String customPic) {
		this.customPic = customPic;
	}

	public void setCustomAvatar(boolean customAvatar) {
		this.customAvatar = customAvatar;
	}

	
	public void setCustomId(Long customId) {
		this.customId = customId;
	}

	public void setBindCard(boolean bindCard) {
		this.bindCard = bindCard;
	}

	public void setBindStu(boolean bindStu) {
		this.bindStu = bindStu;
	}

	public void setBindEmail(String bindEmail) {
		this.bindEmail = bindEmail;
	}

	public void setEmailStatus(boolean emailStatus) {
		this.emailStatus = emailStatus;
	}

	public void setNfc(boolean nfc) {
		this.nfc = nfc;
	}

	public void setCompleteType(int completeType) {
		this.completeType = completeType;
	}

	public void setIsBindEcard(Boolean isBindEcard) {
		this.isBindEcard = isBindEcard;
	}

	public void setIsLineCard(Boolean isLineCard) {
		this.isLineCard = isLineCard;
	}

	public void setCreateStamp(Date createStamp) {
		this.createStamp = createStamp;
	}

	public void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}

	public void setUpdateStamp(String updateStamp) {
		this.updateStamp = updateStamp;
	}

	public void setRefUserId(Long refUserId) {
		this.refUserId = refUserId;
	}

	public void setVip(Boolean vip) {
		this.vip = vip;
	}

	public void setPersionSignature(String persionSignature) {
		this.persionSignature = persionSignature;
	}

	/**
	 * Writes the same isOnline field as seIstOnline, and getIsOnline reads it back. Either setter
	 * leaves the flag in the same state.
	 */
	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	/**
	 * Same effect as setOnline, assigning the isOnline field.
	 */
	public void seIstOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public void setLeadMoney(String leadMoney) {
		this.leadMoney = leadMoney;
	}

	public void setVirtualCard(boolean virtualCard) {
		this.virtualCard = virtualCard;
	}

	public void setUserVirtualCardVoice(boolean userVirtualCardVoice) {
		this.userVirtualCardVoice = userVirtualCardVoice;
	}

	public void setCustomerVirtualCardVoice(boolean customerVirtualCardVoice) {
		this.customerVirtualCardVoice = customerVirtualCardVoice;
	}

	public void setVirtualCardVoiceContent(String virtualCardVoiceContent) {
		this.virtualCardVoiceContent = virtualCardVoiceContent;
	}

	/**
	 * Returns cerNo, which is declared further down the class. Java lets members refer to a field
	 * anywhere in the class body.
	 */
	public String getCerNo() {
		return cerNo;
	}

	public void setCerNo(String cerNo) {
		this.cerNo = cerNo;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	/**
	 * Reads the primitive receivePush field, so it returns false, never null, when nothing was
	 * set.
	 */
	public boolean getReceivePush() {
		return receivePush;
	}

	/**
	 * Unboxes its argument into the primitive field, so passing null throws NullPointerException
	 * rather than clearing the setting.
	 */
	public void setReceivePush(Boolean receivePush) {
		this.receivePush = receivePush;
	}

	/**
	 * Primitive overload writing the same receivePush field. Java picks this one for boolean
	 * arguments and the Boolean one for boxed arguments.
	 */
	public void setReceivePush(boolean receivePush) {
		this.receivePush = receivePush;
	}

	public boolean isSupportWallet() {
		return supportWallet;
	}

	public void setSupportWallet(boolean supportWallet) {
		this.supportWallet = supportWallet;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}


	public boolean getSchoolCode() {
		return schoolCode;
	}

	public void setSchoolCode(boolean schoolCode) {
		this.schoolCode = schoolCode;
	}

	public String getUserCoverPic() {
		return userCoverPic;
	}

	public void setUserCoverPic(String userCoverPic) {
		this.userCoverPic = userCoverPic;
	}


	public String getCustomPicPath() {
		return customPicPath;
	}

	public void setCustomPicPath(String customPicPath) {
		this.customPicPath = customPicPath;
	}

	/**
	 * Declared after its accessors; placement inside the class body does not affect initialization
	 * here, since the field has no initializer and starts as null.
	 */
	private String cerNo;

	public String getCustomName_() {
		return customName_;
	}

	/**
	 * The parameter is named customName, but the value lands in the underscore-suffixed field read
	 * by getCustomName_.
	 */
	public void setCustomName_(String customName) {
		this.customName_ = customName;
	}



	public String getSchoolFlashPicURL() {
		return schoolFlashPicURL;
	}

	public void setSchoolFlashPicURL(String schoolFlashPicURL) {
		this.schoolFlashPicURL = schoolFlashPicURL;
	}

	public String getSchoolFlashPicPath() {
		return schoolFlashPicPath;
	}

	public void setSchoolFlashPicPath(String schoolFlashPicPath) {
		this.schoolFlashPicPath = schoolFlashPicPath;
	}

	public String getWalletUrl() {
		return walletUrl;
	}

	public void setWalletUrl(String walletUrl) {
		this.walletUrl = walletUrl;
	}

	public String getFindPageURL() {
		return findPageURL;
	}

	public void setFindPageURL(String findPageURL) {
		this.findPageURL = findPageURL;
	}


	public String getRecommendFriendsURL() {
		return recommendFriendsURL;
	}

	public void setRecommendFriendsURL(String recommendFriendsURL) {
		this.recommendFriendsURL = recommendFriendsURL;
	}

	public boolean isAppNotice() {
		return appNotice;
	}

	public void setAppNotice(boolean appNotice) {
		this.appNotice = appNotice;
	}

	public boolean isSoundNotice() {
		return soundNotice;
	}

	public void setSoundNotice(boolean soundNotice) {
		this.soundNotice = soundNotice;
	}

	public boolean isCardNotice() {
		return cardNotice;
	}

	public void setCardNotice(boolean cardNotice) {
		this.cardNotice = cardNotice;
	}

	public boolean isChatNotice() {
		return chatNotice;
	}

	public void setChatNotice(boolean chatNotice) {
		this.chatNotice = chatNotice;
	}

	public boolean isLikeNotice() {
		return likeNotice;
	}

	public void setLikeNotice(boolean likeNotice) {
		this.likeNotice = likeNotice;
	}

	public boolean isCommentNotice() {
		return commentNotice;
	}

	public void setCommentNotice(boolean commentNotice) {
		this.commentNotice = commentNotice;
	}

	public boolean isReplyNotice() {
		return replyNotice;
	}

	public void setReplyNotice(boolean replyNotice) {
		this.replyNotice = replyNotice;
	}
	public boolean isCaskDesk() {
		return caskDesk;
	}
	public void setCaskDesk(boolean caskDesk) {
		this.caskDesk = caskDesk;
	}
	
	public int getPerfertType() {
		return perfertType;
	}

	public void setPerfertType(int perfertType) {
		this.perfertType = perfertType;
	}

	public int getCustomerType() {
		return customerType;
	}

	public void setCustomerType(int customerType) {
		this.customerType = customerType;
	}

	public boolean isBindMobile() {
		return bindMobile;
	}

	public void setBindMobile(boolean bindMobile) {
		this.bindMobile = bindMobile;
	}

	public boolean isOneKeyPay() {
		return oneKeyPay;
	}
	public void setOneKeyPay(boolean oneKeyPay) {
		this.oneKeyPay = oneKeyPay;
	}


	public boolean isOneKeyPayMenu() {
		return oneKeyPayMenu;
	}


	public void setOneKeyPayMenu(boolean oneKeyPayMenu) {
		this.oneKeyPayMenu = oneKeyPayMenu;
	}
	
	

	public String getWhoUseSchoolPhoto() {
		return whoUseSchoolPhoto;
	}

	public void setWhoUseSchoolPhoto(String whoUseSchoolPhoto) {
		this.whoUseSchoolPhoto = whoUseSchoolPhoto;
	}

	/**
	 * 当前用户的 customId 是否在 whoUseSchoolPhoto（逗号分隔）中
	 */
	public boolean isUseSchoolPhoto() {
		// TextUtils.isEmpty treats both null and "" as empty, so an unset list returns false
		// without splitting.
		if (!TextUtils.isEmpty(whoUseSchoolPhoto)) {
			try {
				// Splits on commas without trimming, so " 34" with a leading space does not match
				// a customId of 34.
				for (String userId : whoUseSchoolPhoto.split(",")) {
					// Empty pieces from doubled commas are skipped. Trace: whoUseSchoolPhoto
					// "12,,34" with customId 34 checks "12", skips "", matches "34" and returns
					// true. With customId null, String.valueOf gives the text "null".
					if (!TextUtils.isEmpty(userId) && userId.equals(String.valueOf(customId))) {
						return true;
					}
				}
			} catch (Exception e) {
				// Any exception during the scan is printed and the method goes on to return false.
				e.printStackTrace();
			}
		}
		// Reached when the list is empty or no entry equals the customId text.
		return false;
	}

	public String getSchoolPhotoPath() {
		return schoolPhotoPath;
	}

	public void setSchoolPhotoPath(String schoolPhotoPath) {
		this.schoolPhotoPath = schoolPhotoPath;
	}

	public String getEcardOutid() {
		return ecardOutid;
	}

	public void setEcardOutid(String ecardOutid) {
		this.ecardOutid = ecardOutid;
	}

	public String getEcardCustomerid() {
		return ecardCustomerid;
	}

	public void setEcardCustomerid(String ecardCustomerid) {
		this.ecardCustomerid = ecardCustomerid;
	}

	/**
	 * May return null, because source is a boxed Integer left unset by the constructor.
	 */
	public Integer getSource() {
		return source;
	}

	public void setSource(Integer source) {
		this.source = source;
	}


	public String getDrawMoneyMachineAddressURL() {
		return drawMoneyMachineAddressURL;
	}

	public void setDrawMoneyMachineAddressURL(String drawMoneyMachineAddressURL) {
		this.drawMoneyMachineAddressURL = drawMoneyMachineAddressURL;
	}

	public boolean isHaveThirdPay() {
		return haveThirdPay;
	}

	public void setHaveThirdPay(boolean haveThirdPay) {
		this.haveThirdPay = haveThirdPay;
	}

	public String getDpcode() {
		return dpcode;
	}

	public void setDpcode(String dpcode) {
		this.dpcode = dpcode;
	}

	public String getQudao() {
		return qudao;
	}

	public void setQudao(String qudao) {
		this.qudao = qudao;
	}

	public boolean getRichScan() {
		return richScan;
	}

	public void setRichScan(boolean richScan) {
		this.richScan = richScan;
	}

	public String getEcardH5Url() {
		return ecardH5Url;
	}

	public void setEcardH5Url(String ecardH5Url) {
		this.ecardH5Url = ecardH5Url;
	}

	public boolean isSpecialBindEcardPage() {
		return specialBindEcardPage;
	}

	public void setSpecialBindEcardPage(boolean specialBindEcardPage) {
		this.specialBindEcardPage = specialBindEcardPage;
	}

	public String getBindEcardTitle() {
		return bindEcardTitle;
	}

	public void setBindEcardTitle(String bindEcardTitle) {
		this.bindEcardTitle = bindEcardTitle;
	}

	public boolean isStudentCircle() {
		return studentCircle;
	}

	public void setStudentCircle(boolean studentCircle) {
		this.studentCircle = studentCircle;
	}

	/**
	 * Returns false whatever setStuCircleShow stored, so callers and fastjson output both see
	 * false for this property.
	 */
	public boolean isStuCircleShow() {
		return false;
	}

	/**
	 * Stores the value in stuCircleShow; isStuCircleShow does not read it.
	 */
	public void setStuCircleShow(boolean stuCircleShow) {
		this.stuCircleShow = stuCircleShow;
	}
	
	
}
