/*
 * Holds one contact's details: id, name, phone, email, avatar, company, title, address, remark and
 * an integer type. Each setter returns the same instance so calls can be chained, and each getter
 * returns the stored value as is.
 */
package com.beldatix.mobile.client.result;

public class Contact {
	private long id;
	private String name;
	private String phone;
	private String email;
	private String avatar;
	private String company;
	private String title;
	private String address;
	private String remark;
	
	/**
	 * Contacts built without calling setType report type 1.
	 */
	private int type = 1;
	
	/**
	 * Returns this, like the other setters, so a contact can be built in one expression, for
	 * example new Contact().setId(7).setName(name).setPhone(phone).
	 */
	public Contact setType(int type) {
		this.type = type;
		return this;
	}
	
	public Contact setId(long id) {
		this.id = id;
		return this;
	}

	public Contact setName(String name) {
		this.name = name;
		return this;
	}

	public String getName() {
		return name;
	}

	public long getId() {
		return id;
	}

	public Contact setPhone(String phone) {
		this.phone = phone;
		return this;
	}

	public Contact setEmail(String email) {
		this.email = email;
		return this;
	}

	public String getPhone() {
		return phone;
	}

	public Contact setCompany(String company) {
		this.company = company;
		return this;
	}

	public String getEmail() {
		return email;
	}

	public Contact setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getCompany() {
		return company;
	}

	public Contact setAddress(String address) {
		this.address = address;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public Contact setRemark(String remark) {
		this.remark = remark;
		return this;
	}

	public String getAddress() {
		return address;
	}

	public Contact setAvatar(String avatar) {
		this.avatar = avatar;
		return this;
	}

	public String getRemark() {
		return remark;
	}

	public String getAvatar() {
		return avatar;
	}
	
	public int getType() {
		return this.type;
	}
}
