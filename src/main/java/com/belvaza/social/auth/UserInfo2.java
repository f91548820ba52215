/*
 * Plain holder for a logged-in user's id, display name, gender and avatar URL, filled by
 * AbstractAuth.buildUserInfo or XiaomiAuth.fetchUserInfo; any field may be null when its source
 * lacked it.
 */
package com.belvaza.social.auth;

public class UserInfo2 {
    private String gender;
    private String iconUrl;
    private String name;
    private String uid;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
