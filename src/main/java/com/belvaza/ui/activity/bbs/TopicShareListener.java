/*
 * Builds share content for the current topic and hands it, with a channel from ShareFactory, to
 * the activity's shareTopic. Each of the five targets uses a link to the topic share page with the
 * topic id appended, the topic's description, and a title made by putting the topic title into a
 * fixed template. The default description and the bundled share image are used while the topic
 * detail has not loaded.
 */
package com.belvaza.ui.activity.bbs;

import com.drarara.qhus.R;
import com.belvaza.interest.dialog.ShareDialog;
import com.belvaza.social.share.ShareFactory;
import com.belvaza.social.share.SocialShareBean;

/**
 * A listener to handle share action.
 */
class TopicShareListener extends ShareDialog.ShareListener {
    final TopicDetailActivity activity;

    TopicShareListener(TopicDetailActivity reference) {
        activity = reference;
    }

    @Override
    public void onWeixinShare() {
        // 要分享的目标url
        String targetUrl = "http://server.campus.example/YKT_Interface/v2/plugs/topicShare/index.html?id=" + activity.topicId;
        // 描述信息
        String defaultSharedDesc = "“同一个话题，不同的心情，参与讨论，认识更多朋友。 ";
        // Once the detail has loaded, its description is used as it is; the default text covers
        // only the case where the detail has not loaded.
        String desc = activity.topicDetail == null ? defaultSharedDesc : activity.topicDetail.getDescription();
        // 标题
        String defaultSharedTitle = "我们都在讨论%s，你也来参与吧";
        // String.format fills the template's single %s slot with the topic title.
        String title = activity.topicDetail == null ? defaultSharedTitle : String.format(defaultSharedTitle, activity.topicDetail.getTitle());
        // 图片
        SocialShareBean shareBean = new SocialShareBean(title, desc, R.drawable.share_log, targetUrl);
        // The topic id in the link comes from activity.topicId, which does not depend on the
        // detail having loaded.
        activity.shareTopic(ShareFactory.createWeChatShare(activity), shareBean);
    }

    @Override
    public void onWeixinCircleShare() {
        // 要分享的目标url
        String targetUrl = "http://server.campus.example/YKT_Interface/v2/plugs/topicShare/index.html?id=" + activity.topicId;
        // 描述信息
        String defaultSharedDesc = "“同一个话题，不同的心情，参与讨论，认识更多朋友。 ";
        String desc = activity.topicDetail == null ? defaultSharedDesc : activity.topicDetail.getDescription();
        // 标题
        String defaultSharedTitle = "我们都在讨论%s，你也来参与吧";
        String title = activity.topicDetail == null ? defaultSharedTitle : String.format(defaultSharedTitle, activity.topicDetail.getTitle());
        // 图片
        SocialShareBean shareBean = new SocialShareBean(title, desc, R.drawable.share_log, targetUrl);
        // Same content as the WeChat share; only the channel differs.
        activity.shareTopic(ShareFactory.createWeChatCircleShare(activity), shareBean);
    }

    @Override
    public void onSinaShare() {
        // 要分享的目标url
        String targetUrl = "http://server.campus.example/YKT_Interface/v2/plugs/topicShare/index.html?id=" + activity.topicId;
        // 描述信息
        String defaultSharedDesc = "“同一个话题，不同的心情，参与讨论，认识更多朋友。 ";
        // The concatenation sits in the else branch, so the page link is appended to the
        // description only when the detail has loaded. The default description carries no link.
        String desc = activity.topicDetail == null ? defaultSharedDesc : activity.topicDetail.getDescription()
                + "http://server.campus.example/YKT_Interface/v2/plugs/topicShare/index.html?id=" + activity.topicId;
        // 标题
        String defaultSharedTitle = "我们都在讨论%s，你也来参与吧";
        String title = activity.topicDetail == null ? defaultSharedTitle : String.format(defaultSharedTitle, activity.topicDetail.getTitle());
        // 图片
        Object obj = activity.topicDetail == null ? R.drawable.share_log : activity.topicDetail.getTopicImage();
        SocialShareBean shareBean = new SocialShareBean(title, desc, obj, targetUrl);
        activity.shareTopic(ShareFactory.createSinaShare(activity), shareBean);
    }

    @Override
    public void onQqShare() {
        // 要分享的目标url
        String targetUrl = "http://server.campus.example/YKT_Interface/v2/plugs/topicShare/index.html?id=" + activity.topicId;
        // 描述信息
        String defaultSharedDesc = "“同一个话题，不同的心情，参与讨论，认识更多朋友。 ";
        String desc = activity.topicDetail == null ? defaultSharedDesc : activity.topicDetail.getDescription();
        // 标题
        String defaultSharedTitle = "我们都在讨论%s，你也来参与吧";
        String title = activity.topicDetail == null ? defaultSharedTitle : String.format(defaultSharedTitle, activity.topicDetail.getTitle());
        // 图片
        SocialShareBean shareBean = new SocialShareBean(title, desc, R.drawable.share_log, targetUrl);
        // The QQ and Qzone shares use the same content as the WeChat shares and differ only in the
        // channel taken from ShareFactory.
        activity.shareTopic(ShareFactory.createQqShare(activity), shareBean);
    }

    @Override
    public void onQzoneShare() {
        // 要分享的目标url
        String targetUrl = "http://server.campus.example/YKT_Interface/v2/plugs/topicShare/index.html?id=" + activity.topicId;
        // 描述信息
        String defaultSharedDesc = "“同一个话题，不同的心情，参与讨论，认识更多朋友。 ";
        String desc = activity.topicDetail == null ? defaultSharedDesc : activity.topicDetail.getDescription();
        // 标题
        String defaultSharedTitle = "我们都在讨论%s，你也来参与吧";
        String title = activity.topicDetail == null ? defaultSharedTitle : String.format(defaultSharedTitle, activity.topicDetail.getTitle());
        // 图片
        SocialShareBean shareBean = new SocialShareBean(title, desc, R.drawable.share_log, targetUrl);
        activity.shareTopic(ShareFactory.createQzoneShare(activity), shareBean);
    }


}
