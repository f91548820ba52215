/*
 * Describes a chat group for listing: name, member count, admin id and name, creation time, status
 * and an index key. It also keeps two pinyin forms of the name, which setName refills on every
 * call.
 */
package com.drarara.mobile.ncp.im.entities;

import com.belvaza.utils.PinyinUtils;

import java.io.Serializable;

/**
 * 群组信息实体
 */
public class ChatGroupInfo implements Serializable, Cloneable {
	private static final long serialVersionUID = -1503129875857540248L;
	private int itemCount;// 成员数量
	private String name;



	private String pinyin;

	private String pinyinJp;

	private long userId;


	// 群管理员id
	private long admin_id;
	// 群管理员名称
	private String admin_name;
	// 群创建时间
	private long createTime;
	// 群状态
	private int status;
	
	private String index;
	
	public ChatGroupInfo() {
	}
	
	/**
	 * Sets index and name directly, so pinyin and pinyinJp stay null here; call setName to fill
	 * them.
	 */
	public ChatGroupInfo(String index, String name) {
		this.index = index;
		this.name = name;
	}
	
	
	
	@Override
	public Object clone() {
		Object o = null;
		try {
			// Shallow copy via Object.clone. Because the class is Cloneable, the catch path, which
			// returns null, is not reached.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}



	public long getAdmin_id() {
		return admin_id;
	}

	public String getAdmin_name() {
		return admin_name;
	}

	/**
	 * Boxes the primitive field, so the result is never null, and an unset time comes back as 0.
	 */
	public Long getCreateTime() {
		return createTime;
	}

	


	public String getIndex() {
		return index;
	}

	public int getItemCount() {
		return itemCount;
	}

	public String getName() {
		return name;
	}
	
	public String getPinyin() {
		return pinyin;
	}
	
	
	public String getPinyinJp() {
		return pinyinJp;
	}

	public int getStatus() {
		return status;
	}
	
	public long getUserId() {
		return userId;
	}

	public void setAdmin_id(long admin_id) {
		this.admin_id = admin_id;
	}

	public void setAdmin_name(String admin_name) {
		this.admin_name = admin_name;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public void setItemCount(int count) {
		itemCount = count;
	}
	public void setName(String name) {
		this.name = name;
		// Recomputes both pinyin fields from the new name through PinyinUtils. This overwrites any
		// value set earlier with setPinyin or setPinyinJp, so to keep a custom value, set it after
		// setName.
		this.pinyin = PinyinUtils.toPinyin(name);
		this.pinyinJp = PinyinUtils.toPinyinInitials(name);
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	
	public void setPinyinJp(String pinyinJp) {
		this.pinyinJp = pinyinJp;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
}
