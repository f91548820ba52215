/*
 * Serializable container of a long value and a list of nested recommendation records, with the
 * same shape as the banner model. Each record only stores and returns its values. It has two
 * separate boolean fields whose accessor names overlap, so readers must pick the right one.
 */
package com.belvaza.qhzx.model;

import java.io.Serializable;
import java.util.List;

public class QhgxHotRecommend implements Serializable {

    private long randomLong;
    private List<HotRecommendBean> featuredFirstEntities;

    /**
     * Returns the stored list reference itself, null until set, so callers see and cause changes
     * to the same list.
     */
    public List<HotRecommendBean> getFeaturedFirstEntities() {
        return featuredFirstEntities;
    }

    public long getRandomLong() {
        return randomLong;
    }

    /**
     * Stores the given list without copying it or checking it for null.
     */
    public void setFeaturedFirstEntities(List<HotRecommendBean> featuredFirstEntities) {
        this.featuredFirstEntities = featuredFirstEntities;
    }

    public void setRandomLong(long randomLong) {
        this.randomLong = randomLong;
    }

    /**
     * Static nested so it can be created without an outer QhgxHotRecommend; it is the element type
     * of featuredFirstEntities.
     */
    public static class HotRecommendBean implements Serializable {
        private String createName;
        /**
         * createTime, operateTime and the two view times are longs stored as given, and no
         * ordering between start and end is enforced here.
         */
        private long createTime;
        /**
         * delete and isDelete are two independent flags: setting one never changes the other, and
         * both default to false.
         */
        private boolean delete;
        private String describe;
        private long endViewTime;
        private int id;
        private boolean isDelete;
        /**
         * jumpUrl, url and photo are independent strings, and nothing here chooses between them.
         */
        private String jumpUrl;
        private String name;
        private String operateName;
        private long operateTime;
        private String photo;
        /**
         * id, regionId and status are plain ints that read as 0 when never set.
         */
        private int regionId;
        private long startViewTime;
        private int status;
        private String url;

        public String getCreateName() {
            return createName;
        }

        public long getCreateTime() {
            return createTime;
        }


        public String getDescribe() {
            return describe;
        }

        public long getEndViewTime() {
            return endViewTime;
        }

        public int getId() {
            return id;
        }


        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getName() {
            return name;
        }

        public String getOperateName() {
            return operateName;
        }

        public long getOperateTime() {
            return operateTime;
        }

        public String getPhoto() {
            return photo;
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


        public String getUrl() {
            return url;
        }


        /**
         * Reads the delete field, whose setter is setDelete.
         */
        public boolean isDelete() {
            return delete;
        }

        /**
         * Reads the isDelete field, which is set through setIsDelete; isDelete() above does not
         * see this value.
         */
        public boolean isIsDelete() {
            return isDelete;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setEndViewTime(long endViewTime) {
            this.endViewTime = endViewTime;
        }

        public void setId(int id) {
            this.id = id;
        }


        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOperateName(String operateName) {
            this.operateName = operateName;
        }

        public void setOperateTime(long operateTime) {
            this.operateTime = operateTime;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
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


        public void setUrl(String url) {
            this.url = url;
        }
    }
}
