/*
 * Serializable holder for the headImage and path strings that UpdateHeaderImageResponseData binds
 * from the data object.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * 更新头像返回
 */
public class UpdateHeaderImageResult implements Serializable{

	private String headImage;
	private String path;
	
	public String getHeadImage() {
		return headImage;
	}
	public String getPath() {
		return path;
	}
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	public void setPath(String path) {
		this.path = path;
	}

}
