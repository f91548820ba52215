/*
 * Chat item that does not keep its constructor argument and yields empty content, which is also
 * used as the preview.
 */
package com.belvaza.imnew.model.b;

public class EmptyChatItem extends BaseChatItem {

    public EmptyChatItem(String uuid) {

    }

    @Override
    public String getPreview() {
        return getContent();
    }

    @Override
    public String getContent() {
        StringBuilder sb = new StringBuilder();

        return sb.toString();
    }
}
