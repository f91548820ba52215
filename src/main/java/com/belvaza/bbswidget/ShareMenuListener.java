/*
 * Backs the share card dialog for one list item. It builds a fixed title, a share URL and a
 * picture once at construction. Each platform callback then wraps these with the post content in a
 * share bean and hands it to the matching share service. Every share result goes to a
 * ShareResultCallback that holds this listener.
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

class ShareMenuListener implements ShareCardDialog.ShareCallback {
    final BbsListItemView itemView;
    Object shareImage;
    ApplicationPreference preference;
    String shareTitle;
    String shareUrl;

    @Override
    public void onCardClick() {
        BbsShareCardActivity.start(itemView.getContext(), itemView.info);
    }

    /**
     * Reads the item's info and picture when created, so the listener must be built after the item
     * is bound; a later rebind does not update these fields.
     */
    ShareMenuListener(BbsListItemView itemView) {
        this.itemView = itemView;
        preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        shareTitle = "我发现了一个好玩的帖子，速来围观→_→";
        // For a campus URL prefix P and post id 42, this yields P followed by
        // cam25_iface/shareView.action?id=42.
        shareUrl = preference.getCampusUrl() + "cam25_iface/shareView.action?id=" + itemView.info.getId();
        shareImage = itemView.getSharePicture();
    }

    private void shareWith(ShareService service, SocialShareBean shareBean) {
        service.shareBean(shareBean, new ShareResultCallback(this));
    }

    @Override
    public void onWeixinShare() {
        SocialShareBean shareBean = new SocialShareBean(shareTitle, this.itemView.info.getContent(), shareImage, shareUrl);
        // The context is cast to Activity, so the item must live in an Activity context or the
        // cast throws ClassCastException.
        shareWith(ShareFactory.createWeChatShare((Activity) this.itemView.getContext()), shareBean);
    }

    @Override
    public void onWeixinCircleShare() {
        SocialShareBean shareBean = new SocialShareBean(this.itemView.info.getContent(), shareTitle, shareImage, shareUrl);
        shareWith(ShareFactory.createWeChatCircleShare((Activity) this.itemView.getContext()), shareBean);
    }

    @Override
    public void onSinaWeiboShare() {
        // The Weibo text is the title, then the same link rebuilt from the preference, then a
        // trailing space.
        String content = shareTitle + preference.getCampusUrl() + "cam25_iface/shareView.action?id=" + itemView.info.getId() + " ";
        SocialShareBean shareBean = new SocialShareBean(shareTitle, content, shareImage, shareUrl);
        shareWith(ShareFactory.createSinaShare((Activity) this.itemView.getContext()), shareBean);
    }

    @Override
    public void onQqShare() {
        SocialShareBean shareBean = new SocialShareBean(shareTitle, this.itemView.info.getContent(), shareImage, shareUrl);
        shareWith(ShareFactory.createQqShare((Activity) this.itemView.getContext()), shareBean);
    }

    @Override
    public void onQzoneShare() {
        SocialShareBean shareBean = new SocialShareBean(shareTitle, this.itemView.info.getContent(), shareImage, shareUrl);
        shareWith(ShareFactory.createQzoneShare((Activity) this.itemView.getContext()), shareBean);
    }
}
