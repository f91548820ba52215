/*
 * One row of the user's own interest circle list, with a section header, a footer with a loading
 * state, a split line and an unread dot, each toggled by the caller. bindInfo fills the image,
 * name and counts from an InterestInfo, shows the owner icon and pending-review link when userType
 * is 1, and sets the content click listener. Because bindInfo replaces that listener and resets
 * the icon and review text, setContentClickListener and setWinAndReviewVisible only hold when
 * called after it.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarara.qhus.R;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.NumberFormatter;

import java.util.List;

/**
 * @类描述：我的兴趣圈子列表item
 */
public class MyInterestItemWidget extends AbsLinearLayout {

    private TextView headerView;
    private TextView titleView;
    private TextView infoView;
    private TextView reviewView;
    private TextView footerText;
    private LinearLayout footerLayout;
    private LinearLayout contentLayout;
    private LinearLayout loadingLayout;
    private ImageView imageView;
    private ImageView winIcon;
    private View readPointView;
    private View splitLineView;


    public MyInterestItemWidget(Context context) {
        super(context);
    }

    public MyInterestItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.interest_feed_my_item;
    }

    @Override
    protected void initView() {
        headerView = (TextView) getViewById(R.id.tv_header);
        footerLayout = (LinearLayout) getViewById(R.id.view_footer);
        contentLayout = (LinearLayout) getViewById(R.id.layout_content);
        titleView = (TextView) getViewById(net.drarara.pay.R.id.tv_title);
        winIcon = (ImageView) getViewById(R.id.iv_isWin);
        infoView = (TextView) getViewById(R.id.tv_des);
        reviewView = (TextView) getViewById(R.id.tv_review);
        imageView = (ImageView) getViewById(R.id.img_interest_image);
        readPointView = getViewById(R.id.view_read_point);
        splitLineView = getViewById(R.id.view_split_line_top);
        footerText = (TextView) getViewById(R.id.tv_footer);
        loadingLayout = (LinearLayout) getViewById(R.id.layout_loading);
    }

    /**
     * Whatever is set here is replaced by the next bindInfo call with a non-null info.
     */
    public void setContentClickListener(OnClickListener onClickListener) {
        contentLayout.setOnClickListener(onClickListener);
    }

    /**
     * A null info hides the whole row with GONE and a non-null one makes it VISIBLE again. The
     * head image list must not be null; an empty one gives "" and the placeholder.
     */
    public void bindInfo(InterestInfo info) {
        if (info != null) {
            setVisibility(VISIBLE);
            List<String> headImageList = info.getHeadImageList();
            String imageUrl = headImageList.size() > 0 ? headImageList.get(0) : "";
            // Strictly above LOLLIPOP uses Glide without animation, otherwise ImageLoader; both
            // show default_b until the image arrives.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Glide.with(getContext())
                        .load(imageUrl)
                        .dontAnimate()
                        .placeholder(R.drawable.default_b)
                        .into(imageView);
            } else {
                ImageLoader.load(getContext(), imageUrl)
                        .placeholder(R.drawable.default_b)
                        .into(imageView);
            }

            // Each count goes through NumberFormatter.formatCount and the two count-title pairs
            // are separated by three spaces.
            String countText = String.format("%s%s   %s%s",
                    NumberFormatter.formatCount((long) info.getUserCount()), info.getUserTitle(),
                    NumberFormatter.formatCount((long) info.getShareCount()), info.getShareTitle()
            );
            infoView.setText(countText);
            titleView.setText(info.getName());
            titleView.requestLayout();
            // Only userType 1 sees the owner icon; the review link appears only when
            // applyUserCount is above 0, so a count of 0 hides it.
            if (1 == info.getUserType()) {
                winIcon.setVisibility(VISIBLE);
                if (info.getApplyUserCount() > 0) {
                    reviewView.setVisibility(VISIBLE);
                    reviewView.setText(NumberFormatter.formatCount((long) info.getApplyUserCount()) + "人待审核");
                    reviewView.setVisibility(VISIBLE);
                    // Tapping the review text opens the pending-application list for this circle.
                    reviewView.setOnClickListener(new ApplyListClickListener(this, info));
                } else {
                    reviewView.setVisibility(GONE);
                }
            } else {
                winIcon.setVisibility(GONE);
                reviewView.setVisibility(GONE);
            }
            contentLayout.setOnClickListener(new MyInterestItemClickListener(this, info));
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * GONE removes the header's space rather than leaving a blank gap.
     */
    public void setHeaderVisible(boolean isVisible) {
        if (isVisible) {
            headerView.setVisibility(VISIBLE);
        } else {
            headerView.setVisibility(GONE);
        }
    }

    public void setFooterClickListener(OnClickListener onClickListener) {
        footerLayout.setOnClickListener(onClickListener);

    }

    public void setFooterVisible(boolean isVisible) {
        if (isVisible) {
            footerLayout.setVisibility(VISIBLE);
        } else {
            footerLayout.setVisibility(GONE);
        }

    }

    public void setSplitLineVisible(boolean isVisible) {
        if (isVisible) {
            splitLineView.setVisibility(VISIBLE);
        } else {
            splitLineView.setVisibility(GONE);
        }
    }


    /**
     * The loading layout and footer text never show together: true shows loading and hides the
     * text, false does the reverse.
     */
    public void setLoadingVisible(boolean isVisible) {
        if (isVisible) {
            loadingLayout.setVisibility(VISIBLE);
            footerText.setVisibility(GONE);
        } else {
            loadingLayout.setVisibility(GONE);
            footerText.setVisibility(VISIBLE);
        }
    }

    /**
     * Overrides the owner icon and review visibility that bindInfo chose, until the next bind.
     */
    public void setWinAndReviewVisible(boolean isVisible) {
        if (isVisible) {
            winIcon.setVisibility(VISIBLE);
            reviewView.setVisibility(VISIBLE);
        } else {
            winIcon.setVisibility(GONE);
            reviewView.setVisibility(GONE);
        }
    }

    public void setReadPointVisible(boolean isVisible) {
        if (isVisible) {
            readPointView.setVisibility(VISIBLE);
        } else {
            readPointView.setVisibility(GONE);
        }
    }

}
