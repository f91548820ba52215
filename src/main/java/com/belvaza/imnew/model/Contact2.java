/*
 * Contact record with remark, nickname and user name, plus a derived display name and a
 * pinyin-based sort key; lookups by id go through a DAO.
 */
package com.belvaza.imnew.model;

import android.text.TextUtils;

import com.belvaza.imnew.dao.ImUserInfoDao;
import com.belvaza.utils.PinyinUtils;

public class Contact2 implements Comparable {

	private String userName = "";

	private String remark = "";

	private String nickName = "";

	private String avatarUrl = "";

	private String phone = "";

	private String fullName = "";

	private String email = "";

	private int count;

	public int kind;

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFullName() {
		return fullName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Orders contacts only by their lowercased sort key, which is a single letter or "#". "#"
	 * sorts before any letter because its character code is lower, and contacts with the same
	 * initial compare equal.
	 */
	@Override
	public int compareTo(Object another) {
		return getSortKey().toLowerCase().compareTo(((Contact2) another).getSortKey().toLowerCase());
	}

	public String getEmail() {
		return email;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhone() {
		return phone;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserName() {
		return userName;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getRemark() {
		return remark;
	}

	public String getRemarkPinyin() {
		return PinyinUtils.toPinyin(this.remark);
	}

	public String getNickNamePinyin() {
		return PinyinUtils.toPinyin(this.nickName);
	}

	/**
	 * Falls back from remark to nickname to user name, skipping null or empty values.
	 */
	public String getShowName() {
		String title = getRemark();
		if (TextUtils.isEmpty(title)) {
			title = getNickName();
		}
		if (TextUtils.isEmpty(title)) {
			title = userName;
		}
		return title;
	}

	/**
	 * Takes the first non-empty value of remark pinyin, nickname pinyin and user name, then keeps
	 * only its first character if that is an ASCII letter; e.g. user name "9abc" gives "#", and
	 * "bob" gives "b".
	 */
	public String getSortKey() {
		String pinyin = getRemarkPinyin();
		if (TextUtils.isEmpty(pinyin)) {
			pinyin = getNickNamePinyin();
		}
		if (TextUtils.isEmpty(pinyin)) {
			pinyin = getUserName();
		}
		return isLetterInitial(pinyin) ? pinyin.substring(0, 1) : "#";
	}

	/**
	 * True only when position 0 holds an ASCII letter A-Z or a-z; null or empty strings give
	 * false.
	 */
	private boolean isLetterInitial(String pinyin) {
		if (!TextUtils.isEmpty(pinyin)) {
			return pinyin.charAt(0) <= 'Z' && pinyin.charAt(0) >= 'A' || pinyin.charAt(0) <= 'z'
					&& pinyin.charAt(0) >= 'a';
		}
		return false;
	}

	public static Contact2 findContact(String id2) {
		return new ImUserInfoDao().findUser(id2);
	}
}
