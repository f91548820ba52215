/*
 * Holds one image address; fastjson fills it from a JSON url key through setUrl.
 */
package com.belvaza.web.api;

import java.io.Serializable;

public class ShareImgUrl implements Serializable {
    String imageUrl;

    public String getUrl() {
        return imageUrl;
    }

    public void setUrl(String url) {
        this.imageUrl = url;
    }
}
