/*
 * Serializable holder for the photo fields the backend returns: a path, a URL, sizes and a length,
 * each kept as a string with plain getters and setters.
 */
package com.belvaza.ui.activity.bbs;

import java.io.Serializable;

/**
 * 获取后台返回图片参数的类
 */
public class BbsPhotoInfo implements Serializable {

	/**
	 * Fixed at 1 so serialized copies stay readable while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String photosPath;
	// 图片的url
	private String url;
	private String sizes;
	private String photosLength;

	public String getPhotosLength() {
		return photosLength;
	}

	public String getPhotosPath() {
		return photosPath;
	}

	public String getSizes() {
		return sizes;
	}

	public String getUrl() {
		return url;
	}

	public void setPhotosLength(String photosLength) {
		this.photosLength = photosLength;
	}

	public void setPhotosPath(String photosPath) {
		this.photosPath = photosPath;
	}

	public void setSizes(String sizes) {
		this.sizes = sizes;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
