/*
 * Maps each channel in the share dialog to the matching ShareFactory sharer. Every callback builds
 * a sharer for the fragment's activity, sends the same bean and reports the result to the
 * fragment's single ShareResultCallback.
 */
package com.belvaza.webview.fragment;

import com.belvaza.social.share.ShareFactory;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.ui.widget.ShareDialog;

class ShareChannelListener implements ShareDialog.ShareListener
{
    final WebViewFragment fragment;

    final SocialShareBean bean;

    ShareChannelListener(WebViewFragment fragment, SocialShareBean bean)
    {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onShareToCircle()
    {
        ShareFactory.createWeChatCircleShare(fragment.getActivity()).shareBean(bean, fragment.shareListener);
    }

    @Override
    public void onShareToQQ()
    {
        ShareFactory.createQqShare(fragment.getActivity()).shareBean(bean, fragment.shareListener);
    }

    @Override
    public void onShareToQzone()
    {
        ShareFactory.createQzoneShare(fragment.getActivity()).shareBean(bean, fragment.shareListener);
    }

    @Override
    public void onShareToSinaWb()
    {
        ShareFactory.createSinaShare(fragment.getActivity()).shareBean(bean, fragment.shareListener);
    }

    @Override
    public void onShareToWeixin()
    {
        ShareFactory.createWeChatShare(fragment.getActivity()).shareBean(bean, fragment.shareListener);
    }
}
