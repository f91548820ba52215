/*
 * Serializable record of one circle type: its id, its name and a list of sample image strings.
 */
package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

/**
 * A circle type with its sample images.
 */
public class InterestType implements Serializable {

    private long id;
    private String name;
    /**
     * May be null when the response has no images; unlike the image lists of InterestDetail, it is
     * never defaulted.
     */
    private List<String> imageList;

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

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

}
