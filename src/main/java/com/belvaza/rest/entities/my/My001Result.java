/*
 * Serializable holder for the fields returned with My001Result, filled by fastjson in
 * My001ResponseData. fastjson binds JSON keys through the setters, so a setter's name decides
 * which key fills its field. Renaming an accessor therefore changes which response key it reads.
 * Apart from the two boolean flags, every field is a String and stays null when its key is absent.
 */
package com.belvaza.rest.entities.my;

import java.io.Serializable;

public class My001Result implements Serializable{
    private static final long serialVersionUID = 2389863808395436629L;

    private String user;
    private String nickname;
    private String sex;
    private boolean judgeNickName;
    /**
     * Its bean property, given by the isBindCard/setBindCard pair, is bindCard, not the field's
     * own name.
     */
    private boolean isBindCard;
    private String userSn;
    private String persionSignature;
    private String customName_;
    private String customPic;
    private String bracket;

    public String getBracket() {
        return bracket;
    }

    public String getCustomName_() {
        return customName_;
    }

    public String getCustomPic() {
        return customPic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPersionSignature() {
        return persionSignature;
    }

    public String getSex() {
        return sex;
    }

    public String getUser() {
        return user;
    }

    public String getUserSn() {
        return userSn;
    }

    /**
     * This is the getter half of the bindCard property. A missing key leaves it false.
     */
    public boolean isBindCard() {
        return isBindCard;
    }

    public boolean isJudgeNickName() {
        return judgeNickName;
    }

    public void setBindCard(boolean isBindCard) {
        this.isBindCard = isBindCard;
    }

    public void setBracket(String bracket) {
        this.bracket = bracket;
    }

    public void setCustomName_(String customName_) {
        this.customName_ = customName_;
    }

    public void setCustomPic(String customPic) {
        this.customPic = customPic;
    }

    public void setJudgeNickName(boolean judgeNickName) {
        this.judgeNickName = judgeNickName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPersionSignature(String persionSignature) {
        this.persionSignature = persionSignature;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserSn(String userSn) {
        this.userSn = userSn;
    }
}
