/*
 * Glide target that receives the avatar image as bytes, writes them to the given directory and
 * file name, and hands the file name back to AvatarManager so it records the new cached path.
 */
package com.belvaza.basebusiness.business;

import android.app.Activity;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class AvatarDownloadTarget extends SimpleTarget<byte[]> {

    final AvatarManager owner;
    final String directory, fileName;

    AvatarDownloadTarget(AvatarManager owner, String directory, String fileName) {
        this.owner = owner;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
        try {

            // Skips the save when the context is null or is an Activity that is finishing.
            if (owner.context != null && (!(owner.context instanceof Activity) || !((Activity) owner.context).isFinishing())) {
                AvatarManager.saveFile(directory, fileName, resource);
                owner.onError(fileName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
};
