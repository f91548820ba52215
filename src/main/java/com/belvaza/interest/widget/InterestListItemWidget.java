/*
 * Renders one row of the interest circle list: bindItem loads the circle's head image, sets its
 * name and a member/post summary, then decides whether a divider and second line appear below.
 * That line shows a not-open notice, the latest share's content, or nothing, chosen from isOpen,
 * userType and whether a share exists. getLayout hands that second-line container to the caller.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.interest.model.InterestCircleListInfo;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

/**
 * 兴趣列表，item
 */
public class InterestListItemWidget extends AbsLinearLayout {

    private ImageView coverImage;
    private TextView titleView;
    private TextView dividerView;
    private LinearLayout layout;
    private TextView descView;
    private TextView contentView;

    public InterestListItemWidget(Context context) {
        super(context);
    }

    public InterestListItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.interest_list_feed_item;
    }

    @Override
    protected void initView() {
        coverImage = (ImageView) getViewById(R.id.img_interest_image);
        titleView = (TextView) getViewById(net.drarara.pay.R.id.tv_title);
        dividerView = (TextView) getViewById(R.id.tv_xian);
        layout = (LinearLayout) getViewById(R.id.ll_layout);
        descView = (TextView) getViewById(R.id.tv_des);
        contentView = (TextView) getViewById(R.id.tv_content);
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public void bindItem(InterestCircleListInfo.InterestCircleModle interest) {
        InterestCircleListInfo.InterestCircleModleShare share = interest.getShare();
        // The image URL is the path and the head image name joined as-is, with no separator added.
        String coverUrl = interest.getPath() + interest.getHeadImage();
        ImageLoader.load(getContext(), coverUrl)
                .placeholder(R.drawable.default_b)
                .into(coverImage);
        titleView.setText(interest.getName());

        // Each count is followed directly by its title, and the two pairs are joined around " · ".
        descView.setText(interest.getUserCount() + interest.getUserTitle() + " · " + interest.getShareCount() + interest.getShareTitle());
        boolean isOpen = interest.isOpen();
        int userType = interest.getUserType();
        // A closed circle with userType -1 always gets the not-open notice, even when it has a
        // recent share.
        if (!isOpen && userType == -1) {
            dividerView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            contentView.setText(getResources().getString(R.string.interest_home_no_open));
        } else {
            // Without a share both the divider and the second line are GONE, so the row collapses
            // to image, title and summary.
            if (interest.getShare()
                    != null) {
                dividerView.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                contentView.setText("最近更新：" + share.getContent());
            } else {
                dividerView.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);

            }
        }
    }
}
