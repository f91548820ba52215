/*
 * Bean for one school entry as returned by the school-list services, with fastjson or Java
 * serialization filling the private fields through setters. The add, update and maxTime public
 * fields have no accessors and are set directly. One object can therefore also carry batches of
 * added and changed schools plus a time mark alongside its own fields.
 */
package com.belvaza.rest.entities.regist;

import java.io.Serializable;

/**
 * 
 * 获取学校列表返回对象
 * 
 * 
 */
public class SchoolResult implements Serializable {

	/**
	 * Fixed serialization id; changing it breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = -6153606540038880385L;
	/**
	 * The name, area code, pinyin, jianpin and index fields start as empty strings, so an entry
	 * missing them reads as "" rather than null unless a setter assigns null.
	 */
	private String schoolname = "";
	private String areaCode = "";
	private String url;
	private String jianpin = "";
	private String pinyin = "";
	private String index = "";
	private String schoolId;
	/**
	 * id and enable are primitives, so absent values read as 0 and false.
	 */
	private long id;
	private String bgUrl;
	private boolean enable;
	private String customerId;
	private String discoverUrl;

	/**
	 * Public array fields without getters or setters; fastjson writes public fields directly, so
	 * lists under "add" and "update" are filled without accessors.
	 */
	public SchoolResult[] add;
	public SchoolResult[] update;
	public long maxTime;

	public String getAreaCode() {
		return areaCode;
	}

	public String getBgUrl() {
		return bgUrl;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getDiscoverUrl() {
		return discoverUrl;
	}

	public long getId() {
		return id;
	}

	public String getIndex() {
		return index;
	}

	public String getJianpin() {
		return jianpin;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getSchoolname() {
		return schoolname;
	}

	public String getUrl() {
		return url;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setDiscoverUrl(String discoverUrl) {
		this.discoverUrl = discoverUrl;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setJianpin(String jianpin) {
		this.jianpin = jianpin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
