/*
 * Wraps the reply in a nested data object that holds a list of tag strings.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;
import java.util.List;

/**
 * 用户标签（推送按标签分组）
 */
public class UserLabelResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Null when the response has no tags array. The whole data object is null when the reply
		 * lacks it.
		 */
		private List<String> tags;

		public List<String> getTags() {
			return tags;
		}

		public void setTags(List<String> tags) {
			this.tags = tags;
		}
	}
}
