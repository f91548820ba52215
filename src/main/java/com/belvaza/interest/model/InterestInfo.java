/*
 * One circle entry for list screens, holding its id, name, head images, counts, titles, user type
 * and number of pending applicants. Like InterestDetail, it can hand out a never-null head image
 * list created on demand, and it can replace that list with a single uploaded path. The String
 * setter is kept out of JSON parsing, so only the list setter takes parsed data.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A circle in the "my circles" and "popular circles" lists.
 */
public class InterestInfo implements Serializable {

    private long id;
    private String name;
    private List<String> headImage;
    private int userCount;
    private int shareCount;
    private String userTitle;
    private String shareTitle;
    private int userType;
    /**
     * A primitive count, so a row without it reads as 0.
     */
    private int applyUserCount;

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

    public List<String> getHeadImage() {
        return headImage;
    }

    public void setHeadImage(List<String> headImage) {
        this.headImage = headImage;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getApplyUserCount() {
        return applyUserCount;
    }

    public void setApplyUserCount(int applyUserCount) {
        this.applyUserCount = applyUserCount;
    }

    /** The head images, never null. */
    public List<String> getHeadImageList() {
        // The new empty list is stored, so the field stays non-null afterwards and getHeadImage no
        // longer returns null either.
        if (headImage == null) {
            headImage = new ArrayList<String>();
        }
        return headImage;
    }

    /** Replaces the head images with the one just uploaded (not a JSON property). */
    @JSONField(deserialize = false)
    public void setHeadImage(String path) {
        // Replaces rather than clears, so lists returned earlier keep their old items.
        headImage = new ArrayList<String>();
        headImage.add(path);
    }
}
