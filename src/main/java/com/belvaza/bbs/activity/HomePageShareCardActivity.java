/*
 * Screen that shows a user's card filled from the serialized BbsUserInfoResult extra and shares it
 * as a picture. onCreate binds the card views and makes the activity the click handler for the
 * four share targets and cancel. onClick picks a ShareService for the tapped target, captures the
 * card's scroll view as a bitmap and hands it over. A successful share closes the screen, while a
 * failure or cancel leaves it open with a toast.
 */
package com.belvaza.bbs.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvaza.bbs.business.ScreenshotUtil;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;
import com.belvaza.social.share.ShareFactory;
import com.belvaza.social.share.ShareListener;
import com.belvaza.social.share.ShareService;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.ImageLoader;
import com.drarara.qhus.R;

/**
 * A card of a user's home page (avatar, name, school, signature) shared as a picture.
 * Extras: "arg_home_page" (BbsUserInfoResult), "arg_home_page_userid".
 */
public class HomePageShareCardActivity extends BaseActivity implements View.OnClickListener {

    private ScrollView cardScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_share_card);
        // The extra may be absent; then the card views keep their layout defaults.
        BbsUserInfoResult userInfo = (BbsUserInfoResult) getIntent().getSerializableExtra("arg_home_page");

        // Kept in a field because onClick captures this view, not the whole window, as the shared
        // picture.
        cardScroll = (ScrollView) findViewById(R.id.scroll_home_card);
        ImageView avatarView = (ImageView) findViewById(R.id.iv_home_card_avatar);
        TextView nameView = (TextView) findViewById(R.id.tv_home_card_name);
        TextView schoolView = (TextView) findViewById(R.id.tv_home_card_school);
        TextView signView = (TextView) findViewById(R.id.tv_home_card_sign);
        if (userInfo != null) {
            ImageLoader.load(this, userInfo.getCustomPic()).circle(true).placeholder(R.drawable.icon_default_avathor)
                    .into(avatarView);
            nameView.setText(userInfo.getNickName());
            schoolView.setText(userInfo.getCustomName_());
            signView.setText(userInfo.getPersionSignature());
        }
        // Every id here must exist in the layout, or findViewById returns null and setting the
        // listener throws.
        int[] buttons = {R.id.share_weixin, R.id.share_weixincircle, R.id.share_qq, R.id.share_qqZone,
                R.id.screen_cancel};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for ids not handled by the switch, so nothing is captured or shared for them.
        ShareService service = null;
        switch (v.getId()) {
            case R.id.share_weixin:
                service = ShareFactory.createWeChatShare(this);
                break;
            case R.id.share_weixincircle:
                service = ShareFactory.createWeChatCircleShare(this);
                break;
            case R.id.share_qq:
                service = ShareFactory.createQqShare(this);
                break;
            case R.id.share_qqZone:
                service = ShareFactory.createQzoneShare(this);
                break;
            case R.id.screen_cancel:
                finish();
                return;
        }
        if (service != null) {
            // The bitmap is taken at tap time, from whatever the card shows at that moment.
            Bitmap card = ScreenshotUtil.captureScrollView(cardScroll);
            service.shareBitmap(card, new ShareListener() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onFailure(String errorMsg) {
                    ToastUtils.showToastText(HomePageShareCardActivity.this, errorMsg);
                }

                @Override
                public void onCancel() {
                    ToastUtils.showToastText(HomePageShareCardActivity.this, "取消分享");
                }
            });
        }
    }
}
