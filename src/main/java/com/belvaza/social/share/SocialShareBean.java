package com.belvaza.social.share;

import java.io.Serializable;

/**
 * What to share: title, text, picture and link. The picture is a Bitmap, an image URL (String)
 * or a drawable id (Integer).
 */
public class SocialShareBean implements Serializable {

    private String title;
    private String content;
    private Object image;
    private String url;

    public SocialShareBean(String title, String content, Object image, String url) {
        this.title = title;
        this.content = content;
        this.image = image;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
