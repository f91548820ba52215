/*
 * A plain serializable bean of shared content. The no-argument constructor and setters fill it
 * field by field, while the five-argument constructor sets everything at once.
 */
package com.belvaza.imnew.model;

import com.belvaza.web.api.ShareImgUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享到聊天的内容（type 1 为网页分享：标题、正文、图片、链接），以 JSON 作为聊天消息正文发送
 */
public class ShareIMNewInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private String title;
	private String text;
	/**
	 * Starts as an empty list, so the getter returns non-null unless setImagesJson is given null.
	 */
	private List<ShareImgUrl> imagesJson = new ArrayList<ShareImgUrl>();
	private String url;

	public ShareIMNewInfo() {
	}

	public ShareIMNewInfo(int type, String title, String text, ArrayList<ShareImgUrl> imagesJson, String url) {
		this.type = type;
		this.title = title;
		this.text = text;
		// A null image list keeps the empty default instead of storing null. A non-null list is
		// stored by reference, so later changes to it show here.
		if (imagesJson != null) {
			this.imagesJson = imagesJson;
		}
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<ShareImgUrl> getImagesJson() {
		return imagesJson;
	}

	public void setImagesJson(List<ShareImgUrl> imagesJson) {
		this.imagesJson = imagesJson;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
