/*
 * Serializable container of a long value and a list of nested start-page records. Each record
 * field is stored by its setter and returned by its getter with no conversion, validation or
 * cross-field check. Time windows, state codes and link types are therefore interpreted only by
 * callers.
 */
package com.belvaza.qhzx.model;

import java.io.Serializable;
import java.util.List;

public class QhgxSplshData implements Serializable{
    //返回加密data数据之后 再次解析data 将解析得到的类放到当前data类中。
    private long randomLong; //一个随机数 不用给予过多的关注
    private List<QhgxSplshBean> startDiagramEntities;     //请求到的app引导页数据

    public long getRandomLong() {
        return randomLong;
    }

    /**
     * Returns the stored list reference itself, so edits made through it change this object; it is
     * null until set.
     */
    public List<QhgxSplshBean> getStartDiagramEntities() {
        return startDiagramEntities;
    }

    public void setRandomLong(long randomLong) {
        this.randomLong = randomLong;
    }

    /**
     * Keeps the caller's list as given, without a copy or a null check.
     */
    public void setStartDiagramEntities(List<QhgxSplshBean> startDiagramEntities) {
        this.startDiagramEntities = startDiagramEntities;
    }

    /**
     * Static nested so it can be created without an outer QhgxSplshData instance; it is the
     * element type of startDiagramEntities.
     */
    static public class QhgxSplshBean implements Serializable{

        private String createOperator;
        /**
         * createTime and modifyTime are longs stored as given, with createOperator and
         * modifyOperator as their string counterparts.
         */
        private long createTime;
        /**
         * Defaults to false and is read through isDeleteFlag, not a get-prefixed getter.
         */
        private boolean deleteFlag;
        private int deviceScope;   //显示用户类型
        /**
         * endTime and startTime are separate longs, and nothing here checks that endTime is not
         * before startTime.
         */
        private long endTime;
        private int id;
        /**
         * imagePath and imageUrl are two independent strings, each with its own accessor pair, and
         * neither is derived from the other.
         */
        private String imagePath;
        private String imageUrl;   //显示时候使用的链接
        private String modifyOperator;
        private long modifyTime;
        private String name;  //引导页名称
        /**
         * Free text that is stored and returned unchanged.
         */
        private String note;
        private int regionId;   //区域id
        private long startTime;    //引导页显示的起始时间
        private int state;   //引导页的状态 如 隐藏 或者 显示
        /**
         * The accessor pair is getTourl/setTourl with a lower-case u, which any code relying on
         * bean naming must match.
         */
        private String tourl;     //要跳转到的页面地址
        private int tourlType;    //跳转链接的类型
        /**
         * id, regionId, state, tourlType, type and deviceScope are ints that read as 0 when never
         * set.
         */
        private int type;    //类型

        public String getCreateOperator() {
            return createOperator;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getDeviceScope() {
            return deviceScope;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getModifyOperator() {
            return modifyOperator;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }

        public int getRegionId() {
            return regionId;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getState() {
            return state;
        }

        public String getTourl() {
            return tourl;
        }

        public int getTourlType() {
            return tourlType;
        }

        public int getType() {
            return type;
        }

        public boolean isDeleteFlag() {
            return deleteFlag;
        }

        public void setCreateOperator(String createOperator) {
            this.createOperator = createOperator;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDeleteFlag(boolean deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public void setDeviceScope(int deviceScope) {
            this.deviceScope = deviceScope;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setModifyOperator(String modifyOperator) {
            this.modifyOperator = modifyOperator;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTourl(String tourl) {
            this.tourl = tourl;
        }

        public void setTourlType(int tourlType) {
            this.tourlType = tourlType;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
