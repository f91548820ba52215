/*
 * Runs after an avatar upload completes. It reloads the login user from BeanFactoryHelper and, if
 * the profile screen is still open, loads that user's custom picture path into the profile image
 * as a circle.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.business.ImageUploader;
import com.belvaza.rest.entities.UpLoadImageResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.ImageLoader;

class UploadImageCallback implements ImageUploader.UploadCallback {

    final ImageChooseCallback chooser;

    UploadImageCallback(ImageChooseCallback chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onUploaded(UpLoadImageResult result) {
        // The picture path comes from the reloaded user bean, not from the upload result.
        chooser.activity.loginUser = BeanFactoryHelper.getInstance().getBean(
                LoginUserResult.class);
        // Once the activity is finishing, image loading is skipped, but the refreshed user is
        // kept.
        if (!chooser.activity.isFinishing()) {
            ImageLoader.load(chooser.activity, chooser.activity.loginUser.getCustomPicPath()).circle(true)
                    .into(chooser.activity.myPicImage);
        }
    }

}
