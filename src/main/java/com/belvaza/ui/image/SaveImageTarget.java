/*
 * Glide target that receives an image as raw bytes and writes them through AvatarManager to
 * dirPath followed by fileName. It then passes the new file's path to StorageDirs.scanMedia and
 * reports the outcome through the activity's toast.
 */
package com.belvaza.ui.image;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belvaza.basebusiness.business.AvatarManager;
import com.belvaza.common.StorageDirs;

class SaveImageTarget extends SimpleTarget<byte[]> {

        final ImageViewPagerActivity activity;
        final String dirPath;
        final String fileName;
        SaveImageTarget(ImageViewPagerActivity activity,String dirPath,String fileName) {
            this.activity=activity;
            this.dirPath=dirPath;
            this.fileName=fileName;
        }
        @Override
        public void onResourceReady(byte[] resource,
        		GlideAnimation<? super byte[]> glideAnimation) {
            // Any exception from saving or scanning replaces the success toast with its message,
            // and a failed save also skips the scan.
            try {
                AvatarManager.saveFile(dirPath, fileName, resource);
                
                // The path is plain concatenation, so the scanned and shown path is only right if
                // dirPath ends with a separator.
                StorageDirs.scanMedia(dirPath +fileName);
                activity.showToast("已保存到："+dirPath +fileName);
            } catch (Exception e) {
                e.printStackTrace();
                activity.showToast("保存错误："+e.getMessage());
            }
        }

}
