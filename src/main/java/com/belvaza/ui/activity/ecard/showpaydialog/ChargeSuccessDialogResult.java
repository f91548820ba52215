package com.belvaza.ui.activity.ecard.showpaydialog;

import java.io.Serializable;

/** Dialog shown after a successful recharge: its id, picture and the page it opens. */
public class ChargeSuccessDialogResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String picture;
    private String url;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getPicture() { return picture; }
    public void setPicture(String picture) { this.picture = picture; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
