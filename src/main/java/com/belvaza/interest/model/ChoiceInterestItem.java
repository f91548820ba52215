/*
 * A plain serializable bean for one circle in a choice list. Every field has a getter and setter,
 * so it can be filled by property name, and the numeric fields default to 0 when unset.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * A circle picked for the choice list: its id, name, image, target url and display order.
 */
public class ChoiceInterestItem implements Serializable {

    private long id;
    private String name;
    private String imagePath;
    private String toUrl;
    /**
     * Display order value; the bean does no ordering itself, so sorting is left to whoever reads
     * the list.
     */
    private int sort;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
