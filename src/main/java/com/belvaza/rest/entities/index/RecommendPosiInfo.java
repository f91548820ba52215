/*
 * One recommendation slot bound from the response: id, name, tag name, description, image path and
 * target url, all as strings.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * 推荐位
 */
public class RecommendPosiInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string, unlike the numeric ids of other entities here, so it is compared as text.
	 */
	private String recommendId;
	private String name;
	private String tagName;
	private String description;
	private String imagePath;
	/**
	 * The target address is stored as given; this class neither checks nor resolves it.
	 */
	private String toUrl;

	public String getRecommendId() {
		return recommendId;
	}

	public void setRecommendId(String recommendId) {
		this.recommendId = recommendId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getToUrl() {
		return toUrl;
	}

	public void setToUrl(String toUrl) {
		this.toUrl = toUrl;
	}
}
