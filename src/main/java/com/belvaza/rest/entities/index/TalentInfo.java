/*
 * One entry bound from the response, with a long id, name, note, image path and target url.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * 达人
 */
public class TalentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A long that stays 0 when the response omits it.
	 */
	private long id;
	private String name;
	private String note;
	private String imagePath;
	/**
	 * Stored as given and not validated here.
	 */
	private String toUrl;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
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
