/*
 * Serializable holder for four strings describing a clicked event, each with a plain getter and
 * setter and no validation or defaults. All fields start as null until set.
 */
package com.belvaza.push.jpush;

import java.io.Serializable;

/**
 * 极光推送中的事件信息
 */
public class JPushStateInfo implements Serializable{
	
	private String clickName;//事件功能名称
	private String clickArea;//事件点击区域
	private String clickPage;//页面
	private String clickId;//事件点击按钮的标识
	
	
	public String getClickArea() {
		return clickArea;
	}
	public String getClickId() {
		return clickId;
	}
	public String getClickName() {
		return clickName;
	}
	public String getClickPage() {
		return clickPage;
	}
	public void setClickArea(String clickArea) {
		this.clickArea = clickArea;
	}
	public void setClickId(String clickId) {
		this.clickId = clickId;
	}
	public void setClickName(String clickName) {
		this.clickName = clickName;
	}
	public void setClickPage(String clickPage) {
		this.clickPage = clickPage;
	}
}
