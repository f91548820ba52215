/*
 * Friend entry that can cross Android components as a Parcelable and is also Serializable. It
 * carries its own sort order for friend lists. compareTo ranks entries with a larger isDefault
 * first, then orders them by Chinese-locale collation of the name pinyin. If the name pinyin is
 * blank, it falls back to the nick-name pinyin. writeToParcel lays the fields out in a fixed
 * sequence, and the CREATOR's reader has to mirror that sequence.
 */
package com.belvaza.rest.entities.my;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldatix.mobile.core.util.StringUtils;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class FriendInfo implements Parcelable,Serializable,Comparable<FriendInfo> {
    private static final long serialVersionUID = -5021902237610081958L;
    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly, bypassing the accessors.
     */
    long id;
    String friendName;
    String friendNameJianpin;
    String friendNamePinyin;
    String friendNickName;
    String friendNickNameJianpin;
    String friendNickNamePinyin;
    String sex;
    String customName_;
    String customPic;
    String flag;

    private int isDefault;//是否默认好友 1是，0否，默认好有排在列表最前

    /**
     * This field is public, so it can be changed directly as well as through setIschecked.
     */
    public int ischecked;

    @Override
    public int compareTo(FriendInfo another) {
        // The default rank decides first, and the larger isDefault sorts earlier. Example: this
        // has 0 and another has 1; 0 < 1 returns 1, so this entry is placed after the other.
        if(isDefault!=another.isDefault){
            return isDefault<another.isDefault?1:-1;
        }
        // A new Collator for Locale.CHINA is fetched on every comparison. Entries with equal
        // isDefault are ordered by pinyin. A friend whose name pinyin is blank is compared by its
        // nick-name pinyin instead.
        Comparator<Object> com = Collator.getInstance(Locale.CHINA);
        return com.compare(StringUtils.isBlank(friendNamePinyin)?friendNickNamePinyin:friendNamePinyin,
                StringUtils.isBlank(another.friendNamePinyin)?another.friendNickNamePinyin:another.friendNamePinyin);
    }

    /**
     * Android uses this factory to rebuild FriendInfo instances from a Parcel.
     */
    public static final Creator<FriendInfo> CREATOR = new FriendInfoCreator();

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values are file descriptors.
        return 0;
    }

    public String getCustomName_() {
        return customName_;
    }

    public String getCustomPic() {
        return customPic;
    }

    public String getFlag() {
        return flag;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendNameJianpin() {
        return friendNameJianpin;
    }

    public String getFriendNamePinyin() {
        return friendNamePinyin;
    }

    public String getFriendNickName() {
        return friendNickName;
    }

    public String getFriendNickNameJianpin() {
        return friendNickNameJianpin;
    }

    public String getFriendNickNamePinyin() {
        return friendNickNamePinyin;
    }

    public long getId() {
        return id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIschecked() {
        return ischecked;
    }

    public String getSex() {
        return sex;
    }

    public void setCustomName_(String customName_) {
        this.customName_ = customName_;
    }

    public void setCustomPic(String customPic) {
        this.customPic = customPic;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setFriendNameJianpin(String friendNameJianpin) {
        this.friendNameJianpin = friendNameJianpin;
    }

    public void setFriendNamePinyin(String friendNamePinyin) {
        this.friendNamePinyin = friendNamePinyin;
    }

    public void setFriendNickName(String friendNickName) {
        this.friendNickName = friendNickName;
    }

    public void setFriendNickNameJianpin(String friendNickNameJianpin) {
        this.friendNickNameJianpin = friendNickNameJianpin;
    }

    public void setFriendNickNamePinyin(String friendNickNamePinyin) {
        this.friendNickNamePinyin = friendNickNamePinyin;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIschecked(int ischecked) {
        this.ischecked = ischecked;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence of writes is the parcel layout. The reader must take back the same types
        // in the same order, so adding or reordering a field means changing both sides together.
        dest.writeLong(id);
        dest.writeString(friendName);
        dest.writeString(friendNameJianpin);
        dest.writeString(friendNamePinyin);
        dest.writeString(friendNickName);
        dest.writeString(friendNickNameJianpin);
        dest.writeString(friendNickNamePinyin);
        dest.writeString(sex);
        dest.writeString(customName_);
        dest.writeString(customPic);
        dest.writeString(flag);
    }
}
