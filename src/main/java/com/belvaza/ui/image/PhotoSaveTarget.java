package com.belvaza.ui.image;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belvaza.common.StorageDirs;
import com.belvaza.basebusiness.business.AvatarManager;

/**
 * Glide target that writes the image bytes to dirPath + fileName, has the media scanner index
 * the file and tells the user where it went.
 */
class PhotoSaveTarget extends SimpleTarget<byte[]> {
    final PhotoActivity activity;
    final String dirPath;
    final String fileName;

    PhotoSaveTarget(PhotoActivity activity, String dirPath, String fileName) {
        this.activity = activity;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    @Override
    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
        try {
            AvatarManager.saveFile(dirPath, fileName, resource);
            StorageDirs.scanMedia(dirPath + fileName);
            activity.showToast("已保存到：" + dirPath + fileName);
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("保存错误：" + e.getMessage());
        }
    }
}
