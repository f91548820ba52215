/*
 * A serializable record of one circle member, keeping the member's user id apart from the record's
 * own id, plus display fields and a creation time.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * A member of a circle.
 */
public class InterestCircleUser implements Serializable {

    /**
     * Two ids: id for this member record and userId for the person; they are separate fields and
     * may differ.
     */
    private long id;
    private long userId;
    private String name;
    private String icon;
    private String sex;
    private String schoolName;
    /**
     * A long timestamp value; 0 when the response omitted it.
     */
    private long createTime;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
