/*
 * Image chat item that previews as a fixed image label, with empty content; its constructor
 * arguments are not kept.
 */
package com.belvaza.imnew.model.b;

public class ImageChatItem extends BaseChatItem {

    public ImageChatItem(String filePath, boolean wholePath) {

    }

    @Override
    public String getPreview() {
        return "[图片]";
    }

    @Override
    public String getContent() {
        return "";
    }
}
