/*
 * Serializable holder for a version check reply, with version code and name, download address,
 * file size as a long, boolean flags for an available update and a forced one, and update notes.
 * It only stores values through plain getters and setters with no checks.
 */
package com.belvaza.rest.entities.regist;

import java.io.Serializable;

/**
 * 版本更新检测结果
 * 
 */
public class CheckVersionResult implements Serializable {

    private static final long serialVersionUID = -4567595940090730843L;

    /**
     * appVersionCode 版本号, appVersionName 版本名称, downUrl 下载地址, update 是否更新,
     * mustUpdate 是否强制升级, updateDesc 版本更新说明
     */

    private String appVersionCode;
    private String appVersionName;
    private String downUrl;
    /**
     * fileSize is a long and the two flags are primitive booleans, so a fresh object reports 0 and
     * false until the setters run.
     */
    private long fileSize;
    private boolean update;
    private boolean mustUpdate;
    private String updateDesc;

    /**
     * Static accessor for the serial version id, so it is not an instance property.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

}
