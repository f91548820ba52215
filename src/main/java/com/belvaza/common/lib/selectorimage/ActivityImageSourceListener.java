/*
 * Routes the choice made in ImageSourceDialog back to SelectorPotoAcivity. The camera option calls
 * captureImage and the storage option calls pickImage. Cancel does nothing here, because the
 * dialog's own dismiss finishes the activity.
 */
package com.belvaza.common.lib.selectorimage;

/**
 * <p>
 * <strong>类的简单描述</strong>：根据选择启动拍照或相册的监听器
 */
class ActivityImageSourceListener implements ImageSourceDialog.ImageSourceListener{
    final SelectorPotoAcivity activity;
    ActivityImageSourceListener( SelectorPotoAcivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCapture() {
            activity.captureImage();
    }

    @Override
    public void onSdCardSelect() {
            activity.pickImage();
    }

    @Override
    public void onCancel() {
    }

}
