/*
 * Serializable holder for update details, with the new-version and forced-update flags, download
 * address, notes, version code and name, and file size. Both flags are kept as strings rather than
 * booleans, so callers compare text, and the file name is derived from the download address on
 * demand.
 */
package com.belvaza.rest.entities.update;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 此类主要用于描述是否需要更新程序及相关更新信息
 * 
 */
public class UpdaterResult implements Serializable {
    private static final long serialVersionUID = 7698255642966268743L;
    private String update;// 是否有新版本
    private String mustUpdate;// 是否强制更新
    private String downUrl;// 下载地址
    private String updateDesc;// 更新说明
    private String appVersionCode;// 版本号
    private String appVersionName;
    private long fileSize;
    
    
    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getDownUrl() {
        return downUrl;
    }
    public String getFileName(){
    	// The name is the text after the last slash: for downUrl a/b/app.apk, lastIndexOf gives 3
    	// and substring(4) returns app.apk; a URL with no slash gives -1 plus 1, so the whole
    	// string; a null or empty downUrl returns an empty string.
    	return TextUtils.isEmpty(downUrl)?"":downUrl.substring(downUrl.lastIndexOf("/")+1);
    }
    
    public long getFileSize() {
        return fileSize;
    }

    public String getMustUpdate() {
        return mustUpdate;
    }

    public String getUpdate() {
        return update;
    }

    public String getUpdateDesc() {
        return updateDesc;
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

    public void setMustUpdate(String mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

}
