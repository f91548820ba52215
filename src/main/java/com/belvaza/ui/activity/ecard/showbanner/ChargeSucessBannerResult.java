package com.belvaza.ui.activity.ecard.showbanner;

import java.io.Serializable;

/** Banner shown after a successful recharge: its id, the image to show and the page it opens. */
public class ChargeSucessBannerResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String imagePath;
    private String url;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
