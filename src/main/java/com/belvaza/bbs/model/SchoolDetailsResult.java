/*
 * Extends BbsIndexListResult with one customer property, an instance of the nested SchoolInfo bean
 * that carries the school's profile text, counts and flag from a school details response.
 */
package com.belvaza.bbs.model;

import com.belvaza.rest.entities.bbs.BbsIndexListResult;

import java.io.Serializable;

public class SchoolDetailsResult extends BbsIndexListResult implements Serializable {
	

	/**
	 * SchoolInfo is a non-static inner class, so code that builds one directly needs an enclosing
	 * instance, as in result.new SchoolInfo(); its fields are reachable only through the getters
	 * and setters below.
	 */
	public class SchoolInfo implements Serializable {
		
		private long customerId;// "用户ID
		private String customerName;// 用户学校
		private boolean expressSwitch;// 表白开关//true表示表白打开，false表示表白关闭
		private String logo;// logo
		private String motto;// 用户学校口号
		private int shareCount;// 分享总数
		private int visitCount;// 浏览总数

		public long getCustomerId() {
			return customerId;
		}

		public String getCustomerName() {
			return customerName;
		}

		public String getLogo() {
			return logo;
		}

		public String getMotto() {
			return motto;
		}

		public int getShareCount() {
			return shareCount;
		}

		public int getVisitCount() {
			return visitCount;
		}

		public boolean isExpressSwitch() {
			return expressSwitch;
		}

		public void setCustomerId(long customerId) {
			this.customerId = customerId;
		}

		public void setCustomerName(String customerName) {
			this.customerName = customerName;
		}

		public void setExpressSwitch(boolean expressSwitch) {
			this.expressSwitch = expressSwitch;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setMotto(String motto) {
			this.motto = motto;
		}

		public void setShareCount(int shareCount) {
			this.shareCount = shareCount;
		}

		public void setVisitCount(int visitCount) {
			this.visitCount = visitCount;
		}

	}

	/**
	 * Stays null until setCustomer is called, so callers of getCustomer must allow for no school
	 * info.
	 */
	private SchoolInfo customer;

	public SchoolInfo getCustomer() {
		return customer;
	}

	public void setCustomer(SchoolInfo customer) {
		this.customer = customer;
	}

}
