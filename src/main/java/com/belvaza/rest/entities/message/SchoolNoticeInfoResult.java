/*
 * One row of XXXXTZ001Result.rows. It holds content and time, person fields such as name, icon,
 * customAvatar, sex, schoolName and userId, and the ids id and messId. Its natural order sorts
 * rows by id, highest first.
 */
package com.belvaza.rest.entities.message;

import java.io.Serializable;

public class SchoolNoticeInfoResult implements Serializable, Comparable<SchoolNoticeInfoResult> {
	/**
	 * Keeping this value fixed lets instances serialized earlier still be read after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 4897513871145313621L;
	private String content;
	private Boolean customAvatar;
	private String icon;
	private Long id;
	private Long messId;

	private String name;
	private String schoolName;
	private String sex;
	
	private String time;
	private Long userId;

	@Override
	public int compareTo(SchoolNoticeInfoResult another) {
		// This returns 1 when this id is smaller, so larger ids sort first. For ids 5 and 9,
		// comparing 5 with 9 gives 1, and Collections.sort yields 9 then 5. Both ids are unboxed,
		// so both must be non-null.
		if (getId() < another.getId()) {
			return 1;
		}
		return -1;
	}

	public String getContent() {
		return content;
	}

	public Boolean getCustomAvatar() {
		return customAvatar;
	}

	public String getIcon() {
		return icon;
	}

	public Long getId() {
		return id;
	}

	public Long getMessId() {
		return messId;
	}

	public String getName() {
		return name;
	}

	public String getSchoolName() {
		return schoolName;
	}
	
	public String getSex() {
		return sex;
	}

	public String getTime() {
		return time;
	}

	public Long getUserId() {
		return userId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCustomAvatar(Boolean customAvatar) {
		this.customAvatar = customAvatar;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMessId(Long messId) {
		this.messId = messId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	
	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
