/*
 * Link chat item that previews as a fixed link label, with empty content.
 */
package com.belvaza.imnew.model.b;

public class LinkChatItem extends BaseChatItem {

    @Override
    public String getPreview() {
        return "[链接]";
    }

    @Override
    public String getContent() {
        return "";
    }
}
