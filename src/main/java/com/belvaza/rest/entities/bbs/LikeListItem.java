package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * 点赞的人
 */
public class LikeListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId;
	private String icon;
	private boolean customAvatar;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isCustomAvatar() {
		return customAvatar;
	}

	public void setCustomAvatar(boolean customAvatar) {
		this.customAvatar = customAvatar;
	}
}
