/*
 * Holds a path string and the list of NewFriendInfoResult entries. The path sits next to the list
 * rather than in each entry, and the list is null when absent.
 */
package com.belvaza.rest.entities.message;

import java.io.Serializable;
import java.util.List;

/**
 * 好友申请列表
 */
public class XXHY001Result implements Serializable {

	private static final long serialVersionUID = 1L;

	private String path;
	private List<NewFriendInfoResult> data;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public List<NewFriendInfoResult> getData() {
		return data;
	}

	public void setData(List<NewFriendInfoResult> data) {
		this.data = data;
	}
}
