package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * 楼层详情
 */
public class BbsSubReplayListResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId;
	private String content;
	private String floor;
	private String icon;
	private String name;
	private String photos;
	private String photosPath;
	private BbsreplaySub replySub;
	private String schoolName;
	private String sex;
	private String time;
	private Boolean vip;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getPhotosPath() {
		return photosPath;
	}

	public void setPhotosPath(String photosPath) {
		this.photosPath = photosPath;
	}

	public BbsreplaySub getReplySub() {
		return replySub;
	}

	public void setReplySub(BbsreplaySub replySub) {
		this.replySub = replySub;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Boolean getVip() {
		return vip;
	}

	public void setVip(Boolean vip) {
		this.vip = vip;
	}
}
