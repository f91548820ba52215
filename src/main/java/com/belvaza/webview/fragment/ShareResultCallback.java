/*
 * Reports the outcome of a share: a cancel shows a toast, a failure shows its error message in a
 * toast, and a success calls ShareCreditTask.addShareCredit with 0.
 */
package com.belvaza.webview.fragment;

import com.belvaza.rest.callback.ShareCreditTask;
import com.belvaza.social.share.ShareListener;

class ShareResultCallback implements ShareListener
{
    final WebViewFragment fragment;

    ShareResultCallback(WebViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCancel()
    {
        fragment.showToast("");
    }

    @Override
    public void onFailure(String errMsg)
    {
        fragment.showToast(errMsg);
    }

    @Override
    public void onSuccess()
    {
        ShareCreditTask task = new ShareCreditTask();
        task.addShareCredit(0);
    }
}
