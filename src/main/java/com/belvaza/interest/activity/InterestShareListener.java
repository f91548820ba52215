/*
 * Builds share content from the loaded interestDetail for five share targets and hands it to
 * shareBbs along with the matching channel from ShareFactory. Each method picks the same image,
 * uses the circle's share URL and formats a title around the circle name. The methods differ in
 * the channel they use and in the order of their text arguments. Each reads interestDetail without
 * a null check, so the detail must be loaded before the share dialog calls back.
 */
package com.belvaza.interest.activity;

import com.drarara.qhus.R;
import com.belvaza.social.share.ShareFactory;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.ui.widget.ShareDialog;

/**
 * 兴趣圈分享监听
 */
class InterestShareListener implements ShareDialog.ShareListener {
    final InterestHomeActivity activity;

    InterestShareListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareToCircle() {
        Object imageObj;
        // The image is the first head image if there is one, otherwise the bundled share_log
        // drawable id; this is why imageObj is typed Object.
        if (activity.interestDetail.getHeadImageList().size() > 0) {
            imageObj = activity.interestDetail.getHeadImageList().get(0);
        } else {
            imageObj = R.drawable.share_log;
        }
        String url = activity.interestDetail.getShareUrl();
        String title = String.format("百万童鞋都在逛的示例学园%s兴趣圈，一起来嗨！", activity.interestDetail.getName());
        // For the WeChat circle target, the formatted title is the first constructor argument and
        // the fixed tagline is the second.
        SocialShareBean content2 = new SocialShareBean(title, "Get到一个好玩的兴趣圈，大学就该这样玩。", imageObj, url);
        activity.shareBbs(ShareFactory.createWeChatCircleShare(activity), content2);
    }

    @Override
    public void onShareToQQ() {
        String url = activity.interestDetail.getShareUrl();
        Object imageObj;
        if (activity.interestDetail.getHeadImageList().size() > 0) {
            imageObj = activity.interestDetail.getHeadImageList().get(0);
        } else {
            imageObj = R.drawable.share_log;
        }
        String title = String.format("百万童鞋都在逛的示例学园%s兴趣圈，一起来嗨！", activity.interestDetail.getName());
        // QQ, like Qzone, Weibo and WeChat, passes the fixed tagline first and the formatted title
        // second, the reverse of onShareToCircle.
        SocialShareBean content = new SocialShareBean("Get到一个好玩的兴趣圈，大学就该这样玩。", title, imageObj, url);
        activity.shareBbs(ShareFactory.createQqShare(activity), content);
    }

    @Override
    public void onShareToQzone() {
        String url = activity.interestDetail.getShareUrl();
        Object imageObj;
        if (activity.interestDetail.getHeadImageList().size() > 0) {
            imageObj = activity.interestDetail.getHeadImageList().get(0);
        } else {
            imageObj = R.drawable.share_log;
        }
        String title = String.format("百万童鞋都在逛的示例学园%s兴趣圈，一起来嗨！", activity.interestDetail.getName());
        SocialShareBean content = new SocialShareBean("Get到一个好玩的兴趣圈，大学就该这样玩。", title, imageObj, url);
        activity.shareBbs(ShareFactory.createQzoneShare(activity), content);
    }

    @Override
    public void onShareToSinaWb() {
        // For Weibo, the share URL is appended to the title text and is also passed as the url
        // argument.
        String title = String.format("百万童鞋都在逛的示例学园%s兴趣圈，一起来嗨！%s", activity.interestDetail.getName(),
                activity.interestDetail.getShareUrl());
        Object imageObj;
        if (activity.interestDetail.getHeadImageList().size() > 0) {
            imageObj = activity.interestDetail.getHeadImageList().get(0);
        } else {
            imageObj = R.drawable.share_log;
        }
        String url = activity.interestDetail.getShareUrl();
        SocialShareBean content = new SocialShareBean("Get到一个好玩的兴趣圈，大学就该这样玩。", title, imageObj, url);
        activity.shareBbs(ShareFactory.createSinaShare(activity), content);
    }

    @Override
    public void onShareToWeixin() {
        Object imageObj;
        if (activity.interestDetail.getHeadImageList().size() > 0) {
            imageObj = activity.interestDetail.getHeadImageList().get(0);
        } else {
            imageObj = R.drawable.share_log;
        }
        String url = activity.interestDetail.getShareUrl();
        String title = String.format("百万童鞋都在逛的示例学园%s兴趣圈，一起来嗨！", activity.interestDetail.getName());
        SocialShareBean content = new SocialShareBean("Get到一个好玩的兴趣圈，大学就该这样玩。", title, imageObj, url);
        // WeChat friends use createWeChatShare, while the circle target uses
        // createWeChatCircleShare.
        activity.shareBbs(ShareFactory.createWeChatShare(activity), content);
    }
}
