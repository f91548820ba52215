package com.belvaza.ui.activity.duiba;

import java.io.Serializable;

/** Answer of the points-mall login request: the signed address of the mall page. */
public class IntergralDuibaResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
