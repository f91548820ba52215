/*
 * Holds version metadata for one data type: an int type code, an update time, a version number
 * starting at 1 and a checksum. Its setters return this so calls chain, as in new
 * DataVersion().setDataType(1).setVersion(2).
 */
package com.beldatix.mobile.client.pojo;

public class DataVersion {

    private int dataType;

    private long updateTime;

    /**
     * 版本号
     */
    private int version = 1;

    private String checksum;

    public int getDataType() {
        return dataType;
    }

    public DataVersion setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public DataVersion setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public DataVersion setChecksum(String checksum) {
        this.checksum = checksum;
        return this;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public DataVersion setVersion(int version) {
        this.version = version;
        return this;
    }

    public int getVersion() {
        return version;
    }

    public String getChecksum() {
        return checksum;
    }
}
