/*
 * Keeps a like count and the current user's like flag for an item that can be liked. like and
 * dislike change the count only when the flag actually flips, so repeated calls do nothing.
 * updateFavor sends a target state to one of them. Subclasses supply the identifier through
 * getFavorId.
 */
package com.belvaza.rest.entities.interactive;

import java.io.Serializable;

/**
 * 能被赞、点赞的信息
 */
public abstract class FavorableItem implements Serializable {

	private static final long serialVersionUID = -5938493898627237468L;
	public int favor_count; // 点赞数
	public boolean is_user_favor = false; // 该用户是否点赞

	public boolean isOffline = false;

	public boolean isFailed = false; // 标识是否发送失败

	/**
	 * 点赞信息的唯一标识<br>
	 * 新闻：newsId<br>
	 * 评论：commentId<br>
	 * 入圈公告：noticeId<br>
	 */
	public abstract String getFavorId();

	/**
	 * 取消赞<br>
	 * 对于is_user_favor=true,点赞数-1<br>
	 * 对于is_user_favor=false,忽略<br>
	 */
	public void dislike() {
		if (is_user_favor) {
			is_user_favor = false;
			favor_count--;
			// Floors the count at zero: a flag of true with a count of 0 ends at 0, not -1.
			if (favor_count < 0) {
				favor_count = 0;
			}
		}
	}

	public int getFavorCount() {
		return favor_count;
	}

	public boolean isUserFavor() {
		return is_user_favor;
	}

	/**
	 * 点赞<br>
	 * 对于is_user_favor=false,点赞数+1<br>
	 * 对于is_user_favor=true,忽略<br>
	 */
	public void like() {
		if (!is_user_favor) {
			is_user_favor = true;
			favor_count++;
		}
	}

	/**
	 * 根据is_user_favor改变赞状态
	 * 
	 * @param is_user_favor true为赞；false为取消赞
	 */
	public void updateFavor(boolean is_user_favor) {
		if (is_user_favor) {
			like();
		} else {
			dislike();
		}
	}

}
