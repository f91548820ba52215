package com.belvaza.ui.homedialog;

import java.io.Serializable;

/**
 * The home dialog of the TY_004 answer: its id (a dialog already shown is not shown again), the
 * picture to show, and whether the picture may be kept in the cache.
 */
public class DataInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String picture;
    private String jumpAddress;
    private boolean cache;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getPicture() { return picture; }
    public void setPicture(String picture) { this.picture = picture; }
    public String getJumpAddress() { return jumpAddress; }
    public void setJumpAddress(String jumpAddress) { this.jumpAddress = jumpAddress; }
    public boolean getCache() { return cache; }
    public void setCache(boolean cache) { this.cache = cache; }
}
