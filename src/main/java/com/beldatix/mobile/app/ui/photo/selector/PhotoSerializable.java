/*
 * Wraps a list of PhotoInfo in one Serializable object, so the whole list can be put into a Bundle
 * as a single value.
 */
package com.beldatix.mobile.app.ui.photo.selector;

import java.io.Serializable;
import java.util.List;

/**
 * 在 Bundle 中传递的照片列表
 */
public class PhotoSerializable implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<com.beldatix.mobile.app.ui.photo.pojo.PhotoInfo> list;

	public List<com.beldatix.mobile.app.ui.photo.pojo.PhotoInfo> getList() {
		return list;
	}

	public void setList(List<com.beldatix.mobile.app.ui.photo.pojo.PhotoInfo> list) {
		this.list = list;
	}
}
