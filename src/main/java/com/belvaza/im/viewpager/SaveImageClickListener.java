/*
 * Handles the one-item save dialog opened by a long press on a photo. When childIndex holds the
 * image URL tag, the bitmap already on screen is written out as a JPEG. Otherwise groupIndex holds
 * a local file path, which goes to ImageDownloader. Both branches save under the SD card picture
 * folder and report the outcome in a toast.
 */
package com.belvaza.im.viewpager;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.DeviceUtils;
import com.belvaza.utils.ImageDownloader;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.senab.photoview.PhotoView;

class SaveImageClickListener implements DialogInterface.OnClickListener {

    final Object childIndex;
    final PhotoView view;
    final Object groupIndex;
    final SaveImageLongClickListener owner;

    SaveImageClickListener(SaveImageLongClickListener saveImageLongClickListener, Object childIndex, final PhotoView view,
                           Object groupIndex) {
        this.owner = saveImageLongClickListener;
        this.childIndex = childIndex;
        this.view = view;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String savePathPrefix = String.format("%s%s", DeviceUtils.getSdCardPath(), DeviceUtils.pictureDir);
        // The long-click listener opens the dialog only when at least one tag is set, so
        // groupIndex is non-null whenever this test fails.
        if (childIndex != null) {
            String url = childIndex.toString();
            Bitmap bm = ((BitmapDrawable) view.getDrawable()).getBitmap();
            // The URL itself becomes the file name: for url "a/b" the path is prefix + "a/b.jpg",
            // and the mkdirs below creates the "a" folder.
            String fullSavePath = String.format("%s%s.%s", savePathPrefix, url, "jpg");
            File file = new File(fullSavePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                FileOutputStream out = new FileOutputStream(fullSavePath);
                // Quality 100 asks for the least lossy JPEG; any exception from opening or writing
                // the file leads to the failure toast instead of the success one.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                ToastUtils.showToast(owner.adapter.activity, String.format("图片已保存至%s", file.getParent()));
            } catch (Exception e) {
                ToastUtils.showToast(owner.adapter.activity, "图片保存失败");
            }
        } else {
            String url = groupIndex.toString();
            String fullSavePath = String.format("%s%s", savePathPrefix, ImageDownloader.getFileName(url));
            File file = new File(fullSavePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (ImageDownloader.download(url, file.getPath())) {
                ToastUtils.showToast(owner.adapter.activity, String.format("图片已保存至%s", file.getParent()));
            } else {
                ToastUtils.showToast(owner.adapter.activity, "图片保存失败");
            }
        }
    }

}
