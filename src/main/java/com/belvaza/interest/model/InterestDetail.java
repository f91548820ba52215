/*
 * Holds what is parsed about one circle: two image lists, counts, titles, and the caller's
 * membership and apply state. The ...List getters create an empty list on first use and keep it,
 * so screens can work on the images without null checks. setHeadImage(String) swaps the head list
 * for a one-item list. setCoverImage writes the same field as setConverImage, so both names reach
 * one list.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Details of one circle (TXQ_XQQ004).
 */
public class InterestDetail implements Serializable {

    private long id;
    private String name;
    private String introduce;
    /**
     * Both image lists may be null after parsing when the JSON lacks them; the plain List getters
     * return that null, while the ...List getters do not.
     */
    private List<String> headImage;
    private List<String> converImage;
    private int userCount;
    private int shareCount;
    private String userTitle;
    private String shareTitle;
    private int userType;
    /**
     * Primitive flags and counts read as false or 0 when absent, so a missing value cannot be told
     * from a real false or 0.
     */
    private boolean open;
    private boolean userApply;
    private int applyState;
    private String shareUrl;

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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public List<String> getHeadImage() {
        return headImage;
    }

    public void setHeadImage(List<String> headImage) {
        this.headImage = headImage;
    }

    public List<String> getConverImage() {
        return converImage;
    }

    public void setConverImage(List<String> converImage) {
        this.converImage = converImage;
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

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isUserApply() {
        return userApply;
    }

    public void setUserApply(boolean userApply) {
        this.userApply = userApply;
    }

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    /** The head images, never null. */
    public List<String> getHeadImageList() {
        // Stores the new empty list in the field, so later getHeadImage calls also see a non-null
        // list, and items added to the returned list stay in the object.
        if (headImage == null) {
            headImage = new ArrayList<String>();
        }
        return headImage;
    }

    /** The cover images, never null. */
    public List<String> getConverImageList() {
        if (converImage == null) {
            converImage = new ArrayList<String>();
        }
        return converImage;
    }

    /** Replaces the head images with the one just uploaded (not a JSON property). */
    @JSONField(deserialize = false)
    public void setHeadImage(String path) {
        // Builds a fresh list rather than clearing the old one, so a list handed out earlier by
        // getHeadImageList keeps its old contents.
        headImage = new ArrayList<String>();
        headImage.add(path);
    }

    /** Replaces the cover images with those of an upload result. */
    public void setCoverImage(List<String> coverImage) {
        // Stores the given list itself, not a copy, so later changes to it show through
        // getConverImage.
        this.converImage = coverImage;
    }
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
