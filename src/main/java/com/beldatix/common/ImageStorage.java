/*
 * Holds a base directory, a save directory built under it, and a file name. buildSaveDir reads
 * baseDir, so setBaseDir must run first or the path will start with "null".
 */
package com.beldatix.common;

import java.io.File;

/**
 * 图片文件的存储管理<br>
 */
public class ImageStorage {
    private String baseDir, saveDir;
    private String fileName;

    public String getBaseDir() {
        return baseDir;
    }

    /**
     * 设置基础目录
     */
    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    public String getSaveDir() {
        return saveDir;
    }

    /**
     * 保存目录为基础目录加上给定的子路径
     */
    public void buildSaveDir(String saveDir) {
        // This is plain concatenation with no separator added. Base "/data/app" plus sub-path
        // "/img" gives "/data/app/img", so the sub-path must begin with a separator.
        this.saveDir = baseDir + saveDir;
    }

    /**
     * 保存图片的路径
     */
    public String getImagePath() {
        // The image name is fixed as my.jpg inside the save directory.
        return saveDir + File.separator + "my.jpg";
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
