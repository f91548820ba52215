/*
 * Keeps the image URL across the asynchronous storage-permission request that checkAndSaveImage
 * starts, so a grant resumes the download with that same URL.
 */
package com.belvaza.webview.fragment;

import android.support.annotation.NonNull;

import com.belvaza.common.lib.permissions.utils.PermissionCallback;

class StoragePermissionListener implements PermissionCallback
{
    final WebViewFragment fragment;

    final String picUrl;

    StoragePermissionListener(WebViewFragment fragment, String picUrl)
    {
        this.fragment = fragment;
        this.picUrl = picUrl;
    }

    @Override
    public void permissionDenied(@NonNull String[] permission)
    {

    }

    @Override
    public void permissionGranted(@NonNull String[] permission)
    {
        fragment.downloadImage(picUrl);
    }
}
