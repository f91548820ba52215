/*
 * Describes one contact-list entry: an avatar as a resource or a url, a name, a description, an
 * identifier and an unread count, plus a click handler that receives an Android Context.
 */
package com.belvaza.imnew.conversation;

import android.content.Context;

public interface ContactItem {
    /**
     * 此项的图标
     */
    int getAvatarRes();

    /**
     * 此项的图标url
     *
     * @return url
     */
    String getAvatarUrl();

    /**
     * 名称
     */
    String getName();

    /**
     * 表述部分
     */
    String getDescription();

    /**
     * 标识
     */
    String getIdentify();

    /**
     * 未读计数
     */
    int getNumber();

    //==================================事件=========================
    /**
     * 点击事件
     */
    void onClick(Context context);
}
