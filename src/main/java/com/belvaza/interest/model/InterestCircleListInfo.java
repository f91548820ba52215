/*
 * Circles in this page arrive as raw JSON text rather than typed objects, so turning them into
 * circles is a separate parsing step. The outer class holds only the data object,
 * InterestCircleListData holds the rows string and paging numbers, and InterestCircleModle with
 * InterestCircleModleShare describe one parsed circle and its latest shared post. The nested types
 * are static, so each can be built, parsed into and serialized without an outer instance.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * A page of circles (by type, or of another user). The rows are kept as their JSON text and
 * parsed by the list screens into {@link InterestCircleModle}.
 */
public class InterestCircleListInfo implements Serializable {

    /**
     * Null when the response has no data object, so callers must check it before reading rows or
     * page numbers.
     */
    private InterestCircleListData data;

    public InterestCircleListData getData() {
        return data;
    }

    public void setData(InterestCircleListData data) {
        this.data = data;
    }

    /** The "data" object: the rows as JSON text and the page numbers. */
    public static class InterestCircleListData implements Serializable {
        /**
         * Kept as a string, so each reader has to parse it again; nothing here caches the parsed
         * circles.
         */
        private String rows;
        private int currPage;
        private int pageSize;

        public String getRows() {
            return rows;
        }

        public void setRows(String rows) {
            this.rows = rows;
        }

        /**
         * The page numbers are primitives, so a response without them reads as 0.
         */
        public int getCurrPage() {
            return currPage;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /** One circle of the list; the number and flag fields stay null when the row lacks them. */
    public static class InterestCircleModle implements Serializable {
        /**
         * Boxed types let a missing field stay null instead of reading as 0 or false, so reads
         * must null-check before unboxing.
         */
        private Long id;
        private String name;
        private String path;
        private String headImage;
        private Integer shareCount;
        private Integer userCount;
        private String shareTitle;
        private String userTitle;
        private Integer userType;
        private Boolean open;
        /**
         * Null when the row carries no shared post.
         */
        private InterestCircleModleShare share;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public Integer getShareCount() {
            return shareCount;
        }

        public void setShareCount(Integer shareCount) {
            this.shareCount = shareCount;
        }

        public Integer getUserCount() {
            return userCount;
        }

        public void setUserCount(Integer userCount) {
            this.userCount = userCount;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public void setUserTitle(String userTitle) {
            this.userTitle = userTitle;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        /**
         * Returns a Boolean, so using it directly in an if or a negation throws
         * NullPointerException when the flag was absent.
         */
        public Boolean isOpen() {
            return open;
        }

        public void setOpen(Boolean open) {
            this.open = open;
        }

        public InterestCircleModleShare getShare() {
            return share;
        }

        public void setShare(InterestCircleModleShare share) {
            this.share = share;
        }
    }

    /** The latest post shared in a circle. */
    public static class InterestCircleModleShare implements Serializable {
        /**
         * Fields are boxed like those of InterestCircleModle, so each stays null when missing.
         */
        private Long id;
        private String content;
        private Boolean isadmin;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns the boxed flag, which is null when the post row lacks it, so unboxing it
         * directly can throw.
         */
        public Boolean isadmin() {
            return isadmin;
        }

        public void setIsadmin(Boolean isadmin) {
            this.isadmin = isadmin;
        }
    }
}
