/*
 * Receives the result of an image download started by WebViewFragment.downloadImage. On success it
 * registers the saved file with the media scanner and shows the saved path in a toast.
 */
package com.belvaza.webview.fragment;

import com.belvaza.common.StorageDirs;
import com.belvaza.web.api.DownPicUtil;

class DownloadResultListener implements DownPicUtil.DownFinishListener
{
    final WebViewFragment fragment;

    DownloadResultListener(WebViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void failed(String msg)
    {

    }

    @Override
    public void getDownPath(String netFileName)
    {
        StorageDirs.scanMedia(netFileName);
        fragment.showToast("已保存保到：" + netFileName);
    }
}
