/*
 * Re-encodes the fetched bitmap as JPEG at quality 100 and writes it under a random name in the
 * school directory. It then has the media scanner index the file and reports either the path or
 * the error message in a toast.
 */
package com.belvaza.ui.image;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.belvaza.common.StorageDirs;
import com.belvaza.basebusiness.business.AvatarManager;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/** Saves the fetched preview image as a JPEG in the school folder and tells the user. */
class PreviewSuccessListener implements Response.Listener<Bitmap> {
    final FragmentImagePreview fragment;

    PreviewSuccessListener(FragmentImagePreview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        String dir = StorageDirs.getSchoolDir();
        // A random UUID name means saving the same image twice creates two files rather than
        // overwriting one.
        String name = UUID.randomUUID().toString() + ".jpg";
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            AvatarManager.saveFile(dir, name, out.toByteArray());
            // dir and name are joined with no separator, so dir must already end in one.
            StorageDirs.scanMedia(dir + name);
            fragment.showToast("已保存到：" + dir + name);
        } catch (Exception e) {
            fragment.showToast("保存错误：" + e.getMessage());
        }
    }
}
