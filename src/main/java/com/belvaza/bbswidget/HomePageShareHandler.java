/*
 * Handles the share dialog's choices for one home page post. The constructor fixes the title, the
 * share URL (built from the campus URL and the post id) and the share image. Each platform method
 * wraps these, together with the post content, in a SocialShareBean and passes the bean with a new
 * HomePageShareCallback to the service that ShareFactory creates for that platform. The card
 * choice instead opens the share card screen.
 */
package com.belvaza.bbswidget;

import android.app.Activity;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.activity.BbsShareCardActivity;
import com.belvaza.bbs.dialog.ShareCardDialog;
import com.belvaza.social.share.ShareFactory;
import com.belvaza.social.share.ShareService;
import com.belvaza.social.share.SocialShareBean;

class HomePageShareHandler implements ShareCardDialog.ShareCallback {

    final HomePageListView listView;

    ApplicationPreference appPreference;

    String shareTitle;

    String shareUrl;

    Object shareImage;

    HomePageShareHandler(final HomePageListView listView) {
        this.listView = listView;
        appPreference = BeanFactoryHelper.getInstance().getBean(
                ApplicationPreference.class);

        shareTitle = "我发现了一个好玩的帖子，速来围观→_→";
        // The URL is built once from the post id at construction; for id 42 it is the campus URL
        // followed by cam25_iface/shareView.action?id=42.
        shareUrl = appPreference.getCampusUrl()
                + "cam25_iface/shareView.action?id="
                + listView.bbsInfo.getId();
        // The image is taken from the list view once, so a later change to it is not seen by any
        // share.
        shareImage = listView.getShareImage();
    }

    private void shareWith(ShareService shareService, SocialShareBean shareBean) {
        // Each share gets its own callback holding this handler, and the callback reaches the list
        // view through it for the context and the post id.
        shareService.shareBean(shareBean, new HomePageShareCallback(this));
    }

    @Override
    public void onWeixinShare() {
        SocialShareBean shareBean = new SocialShareBean(shareTitle,
                listView.bbsInfo.getContent(), shareImage, shareUrl);
        // The list view's context is cast to Activity, so the view must be hosted directly in an
        // Activity; any other context throws ClassCastException.
        shareWith(ShareFactory.createWeChatShare((Activity) listView
                .getContext()), shareBean);
    }

    @Override
    public void onWeixinCircleShare() {
        // Unlike the other platforms, the post content is passed first and the fixed title second,
        // so the two swap places in this bean.
        SocialShareBean shareBean = new SocialShareBean(
                listView.bbsInfo.getContent(), shareTitle, shareImage, shareUrl);
        shareWith(ShareFactory.createWeChatCircleShare((Activity) listView
                .getContext()), shareBean);
    }

    @Override
    public void onSinaWeiboShare() {
        // Here the content is the title, then the same share URL rebuilt from the campus URL and
        // the post id, then a trailing space, in place of the post text.
        String shareContent = shareTitle
                + appPreference.getCampusUrl()
                + "cam25_iface/shareView.action?id="
                + listView.bbsInfo.getId() + " ";
        SocialShareBean shareBean = new SocialShareBean(shareTitle,
                shareContent, shareImage, shareUrl);
        shareWith(ShareFactory.createSinaShare((Activity) listView
                .getContext()), shareBean);
    }

    @Override
    public void onQqShare() {
        SocialShareBean shareBean = new SocialShareBean(shareTitle,
                listView.bbsInfo.getContent(), shareImage, shareUrl);
        shareWith(ShareFactory.createQqShare((Activity) listView.getContext()),
                shareBean);
    }

    @Override
    public void onQzoneShare() {
        SocialShareBean shareBean = new SocialShareBean(shareTitle,
                listView.bbsInfo.getContent(), shareImage, shareUrl);
        shareWith(
                ShareFactory.createQzoneShare((Activity) listView.getContext()),
                shareBean);
    }

    @Override
    public void onCardClick() {
        // Opens the share card screen with the whole post; no share service or callback is
        // involved.
        BbsShareCardActivity.start(listView.getContext(), listView.bbsInfo);
    }
}
