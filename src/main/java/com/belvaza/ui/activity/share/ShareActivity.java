/*
 * Shows a share panel with one button per target and a cancel button. Callers start it with an
 * intent from either createIntent overload. Each click rebuilds a SocialShareBean from those
 * extras, picks a ShareService from ShareFactory for the tapped button, and passes the bean along
 * with a ShareResultListener that reports the outcome and closes the activity. Activity results
 * are forwarded to SocialSdk.handleActivityResult.
 */
package com.belvaza.ui.activity.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.drarara.qhus.R;
import com.belvaza.social.SocialSdk;
import com.belvaza.social.share.ShareFactory;
import com.belvaza.social.share.ShareService;
import com.belvaza.social.share.SocialShareBean;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These are the intent extra keys shared by createIntent and onClick. A whole bean travels
     * under extraData, and single fields travel under the other four.
     */
    public static String extraTitle = "title";
    public static String extraContent = "content";
    public static String extraUrl = "url";
    public static String extraIcon = "icon";
    public static String extraData = "data";

    public static Intent createIntent(Context context, SocialShareBean shareBean) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(extraData, shareBean);
        return intent;
    }

    public static Intent createIntent(Context context, String title,
                                      String content, String url, String logo) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(extraTitle, title);
        intent.putExtra(extraContent, content);
        intent.putExtra(extraUrl, url);
        intent.putExtra(extraIcon, logo);
        return intent;
    }

    private void shareWith(ShareService shareService, SocialShareBean shareBean) {
        shareService.shareBean(shareBean, new ShareResultListener(this));
    }

    /**
     * Registers this activity as the click listener on the five target buttons and the cancel
     * button. onClick tells them apart by view id.
     */
    protected void bindViews() {
        findViewById(com.drarara.qhus.R.id.tvShareToWeixin).setOnClickListener(this);
        findViewById(com.drarara.qhus.R.id.tvShareToWeixinCircle).setOnClickListener(this);
        findViewById(com.drarara.qhus.R.id.tvShareToSinaWb).setOnClickListener(this);
        findViewById(com.drarara.qhus.R.id.tvShareToQQ).setOnClickListener(this);
        findViewById(com.drarara.qhus.R.id.tvShareToQzone).setOnClickListener(this);
        findViewById(com.drarara.qhus.R.id.tvShareCancel).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialSdk.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        SocialShareBean shareBean;
        // A bean under extraData takes precedence over the separate fields. Without it, any
        // missing string extra comes back as null and goes into the new bean as null.
        if (getIntent().hasExtra(extraData)) {
            shareBean = (SocialShareBean) getIntent().getSerializableExtra(extraData);
        } else {
            String title = getIntent().getStringExtra(extraTitle);
            String content = getIntent().getStringExtra(extraContent);
            String url = getIntent().getStringExtra(extraUrl);
            String logo = getIntent().getStringExtra(extraIcon);
            // The constructor takes the logo before the url, which is the reverse of
            // createIntent's parameter order.
            shareBean = new SocialShareBean(title, content, logo, url);
        }
        switch (v.getId()) {
            case com.drarara.qhus.R.id.tvShareToWeixin: {
                shareWith(ShareFactory.createWeChatShare(this), shareBean);
                break;
            }
            case com.drarara.qhus.R.id.tvShareToWeixinCircle: {
                shareWith(ShareFactory.createWeChatCircleShare(this), shareBean);
                break;
            }
            case com.drarara.qhus.R.id.tvShareToSinaWb: {
                //微博：链接并入正文，不单独传链接
                String url = shareBean.getUrl();
                String content = shareBean.getContent();
                shareBean.setContent(content + url);
                shareBean.setUrl(null);
                shareWith(ShareFactory.createSinaShare(this), shareBean);
                break;
            }
            case com.drarara.qhus.R.id.tvShareToQQ: {
                shareWith(ShareFactory.createQqShare(this), shareBean);
                break;
            }
            case com.drarara.qhus.R.id.tvShareToQzone: {
                shareWith(ShareFactory.createQzoneShare(this), shareBean);
                break;
            }
            // Cancel closes the panel without sharing.
            case com.drarara.qhus.R.id.tvShareCancel: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before bindViews looks them up, so the layout is set first.
        setContentView(R.layout.activity_share);
        bindViews();
    }
}
