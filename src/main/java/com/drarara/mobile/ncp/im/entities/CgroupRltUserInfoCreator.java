/*
 * Rebuilds CgroupRltUserInfo objects from a Parcel for Android's Parcelable machinery. The two
 * overridden methods pass through to typed helpers. The reader takes a long and then two strings,
 * so whatever wrote the parcel must have put userId, name and icon in exactly that order.
 */
package com.drarara.mobile.ncp.im.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class CgroupRltUserInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readCgroupRltUserInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newCgroupRltUserInfoArray(size);
    }

    public CgroupRltUserInfo[] newCgroupRltUserInfoArray(int size) {
        return new CgroupRltUserInfo[size];
    }

    public CgroupRltUserInfo readCgroupRltUserInfo(Parcel parcel) {
        CgroupRltUserInfo cgroupRltUserInfo = new CgroupRltUserInfo();
        cgroupRltUserInfo.userId = parcel.readLong();
        cgroupRltUserInfo.name = parcel.readString();
        cgroupRltUserInfo.icon = parcel.readString();
        return cgroupRltUserInfo;
    }

}
