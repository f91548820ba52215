/*
 * Carries the fields of a send-message request and writes them into a fastjson JSONObject via
 * toJson. The setters fill it and the getters read it back.
 */
package com.belvaza.push;

import com.alibaba.fastjson.JSONObject;

public class SendMsgReqeustData implements RequestData{

	private String token;
	private String flag;
	private String sign;
	/**
	 * Written to JSON under the key toUserId, not userId, and stays 0 when setUserId is never
	 * called.
	 */
	private long userId;
	private String appCode;
	private String versionName;
	private String versionCode;
	private String param;
	private String title;
	private String message;
	@Override
	public JSONObject toJson() {
		JSONObject jo=new JSONObject();
		jo.put("token", token);
		jo.put("flag", flag);
		jo.put("sign", sign);
		jo.put("toUserId",getUserId());
		jo.put("appcode", appCode);
		jo.put("versionname", versionName);
		jo.put("versioncode", versionCode);
		jo.put("param", param);
		jo.put("title", title);
		jo.put("message", message);
		return jo;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public  void setToken(String token){
		this.token=token;
	}
	public String getToken(){
		return token;
	}
	public  void setFlag(String flag){
		this.flag=flag;
	}
	public String getFlag() {
		return flag;
	}
	public void setSign(String sign){
		this.sign=sign;
	}
	public String getSign(){
		return sign;
	}
	public  void setAppCode(String appCode){
		this.appCode=appCode;
	}
	public long getUserId(){
		return userId;
	}
	public void setVersionName(String versionName){
		this.versionName=versionName;
	}
	public String getAppCode(){
		return appCode;
	}
	public void setVersionCode(String versionCode){
		this.versionCode=versionCode;
	}
	public String getVersionName(){
		return versionName;
	}

	public void setParam(String param){
		this.param=param;
	}
	public String getVersionCode(){
		return versionCode;
	}
	/**
	* 	标题
	*/
	public void setTitle(String title){
		this.title=title;
	}
	public String getParam(){
		return param;
	}
	public void setMessage(String message){
		this.message=message;
	}
	public String getTitle(){
		return title;
	}
	public String getMessage(){
		return message;
	}
}
