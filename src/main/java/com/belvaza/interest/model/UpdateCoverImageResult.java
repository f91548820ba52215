package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

/**
 * The cover images of a circle after an upload.
 */
public class UpdateCoverImageResult implements Serializable {

    private List<String> coverImage;

    public List<String> getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(List<String> coverImage) {
        this.coverImage = coverImage;
    }

}
