/*
 * Same shape as ContactItem without the count: avatar resource or url, name, description,
 * identifier and a click handler that takes a Context.
 */
package com.belvaza.imnew.conversation;

import android.content.Context;

public interface ConversationItem {
    int getAvatarRes();

    String getAvatarUrl();

    /**
     * 名称
     */
    String getName();

    /**
     * 留言
     */
    String getDescription();

    /**
     * 用户标识
     */
    String getIdentify();

    /**
     * 点击项
     */
    void onClick(Context context);
}
