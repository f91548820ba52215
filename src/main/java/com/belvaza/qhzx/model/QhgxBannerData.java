/*
 * Serializable container of a long value and a list of nested banner records, each a plain bean of
 * ids, timestamps, texts and status numbers. Values are only stored and returned, and no field is
 * validated, converted or computed. The nested type depends on nothing in the outer one.
 */
package com.belvaza.qhzx.model;

import java.io.Serializable;
import java.util.List;

public class QhgxBannerData implements Serializable {

    private long randomLong;
    private List<BannerEntitiesBean> bannerEntities;

    /**
     * Returns the stored list reference itself, so changes made through it show up in this object;
     * it is null until setBannerEntities is called.
     */
    public List<BannerEntitiesBean> getBannerEntities() {
        return bannerEntities;
    }

    public long getRandomLong() {
        return randomLong;
    }

    /**
     * Keeps the caller's list as given, without copying it or checking it for null or empty.
     */
    public void setBannerEntities(List<BannerEntitiesBean> bannerEntities) {
        this.bannerEntities = bannerEntities;
    }

    public void setRandomLong(long randomLong) {
        this.randomLong = randomLong;
    }

    /**
     * Declared static so it can be built without an enclosing QhgxBannerData instance; it is the
     * element type of bannerEntities.
     */
    public static class BannerEntitiesBean implements Serializable {

        private int bannerId;
        /**
         * The create, update and view-window times are held as long values and returned unchanged;
         * this class does not compare them or decide visibility from them.
         */
        private long createStamp;
        private String createUser;
        private int displayUserType;
        private long endViewTime;
        /**
         * jumpAddr, url and picture are separate string fields, and none of them is checked or
         * rewritten here.
         */
        private String jumpAddr;
        private String name;
        private int orderNum;
        private String picture;
        private int regionId;
        private long startViewTime;
        /**
         * status, displayUserType and regionId are bare ints whose meanings are neither defined
         * nor checked here; any that is never set reads as 0.
         */
        private int status;
        private long updateStamp;
        private String updateUser;
        private String url;

        public int getBannerId() {
            return bannerId;
        }

        public long getCreateStamp() {
            return createStamp;
        }

        public String getCreateUser() {
            return createUser;
        }

        public int getDisplayUserType() {
            return displayUserType;
        }

        public long getEndViewTime() {
            return endViewTime;
        }

        public String getJumpAddr() {
            return jumpAddr;
        }

        public String getName() {
            return name;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public String getPicture() {
            return picture;
        }

        public int getRegionId() {
            return regionId;
        }

        public long getStartViewTime() {
            return startViewTime;
        }

        public int getStatus() {
            return status;
        }

        public long getUpdateStamp() {
            return updateStamp;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public String getUrl() {
            return url;
        }

        public void setBannerId(int bannerId) {
            this.bannerId = bannerId;
        }

        public void setCreateStamp(long createStamp) {
            this.createStamp = createStamp;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setDisplayUserType(int displayUserType) {
            this.displayUserType = displayUserType;
        }

        public void setEndViewTime(long endViewTime) {
            this.endViewTime = endViewTime;
        }

        public void setJumpAddr(String jumpAddr) {
            this.jumpAddr = jumpAddr;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }

        public void setStartViewTime(long startViewTime) {
            this.startViewTime = startViewTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateStamp(long updateStamp) {
            this.updateStamp = updateStamp;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
