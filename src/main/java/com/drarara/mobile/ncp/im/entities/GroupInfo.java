/*
 * Represents a contact group with its member UserInfo list, a name, a numeric index used as the
 * group key, the owner's user id, a creation time, a flag and a count of new members.
 * FriendSyncTask fills index, name and userId from server group items before saving them.
 */
package com.drarara.mobile.ncp.im.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群组信息实体
 */
public class GroupInfo implements Serializable, Cloneable {
	private static final long serialVersionUID = -1503129875857540248L;
	/**
	 * Starts as an empty ArrayList so addChildModel works on a new object. The three-argument
	 * constructor and setChilds replace it with the caller's own list, and passing null there
	 * makes addChildModel throw NullPointerException.
	 */
	private List<UserInfo> childs = new ArrayList<UserInfo>();
	private String name;
	private long index;
	
	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}

	// 标志位
	private int flag ;

	public void setNewCount(int newCount) {
		this.newCount = newCount;
	}

	public int getNewCount() {
		return newCount;
	}

	// 新增人数
	private int newCount;

	// 用户id
	private long userId;

	private long createTime;

	public GroupInfo() {
	}

	public GroupInfo(long index, String name) {
		this.index = index;
		this.name = name;
	}

	public GroupInfo(long index, String name, List<UserInfo> childs) {
		this.index = index;
		this.name = name;
		this.childs = childs;
	}

	public void addChildModel(UserInfo cm) {
		childs.add(cm);
	}

	@Override
	public Object clone() {
		Object o = null;
		// Object.clone copies references, so the clone and the original share the same childs
		// list, and a member added to one shows in both.
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}



	public List<UserInfo> getChilds() {
		return childs;
	}

	public Long getCreateTime() {
		return createTime;
	}

	/**
	 * Boxes the primitive index, so the result is never null.
	 */
	public Long getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public long getUserId() {
		return userId;
	}

	public void setChilds(List<UserInfo> childs) {
		this.childs = childs;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
	public void setIndex(long index) {
		this.index = index;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
