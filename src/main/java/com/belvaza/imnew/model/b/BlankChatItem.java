/*
 * Chat item whose content and preview are both the empty string.
 */
package com.belvaza.imnew.model.b;

/**
 * 空白聊天条目，不显示任何内容
 */
public class BlankChatItem extends BaseChatItem {

    @Override
    public String getPreview() {
        return "";
    }

    @Override
    public String getContent() {
        return getPreview();
    }
}
