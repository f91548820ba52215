/*
 * Header of an interest circle's home page: bindDetail fills the two images, name, introduction
 * and member/post counts from an InterestDetail and sets up the join button. The stored detail is
 * shared state that refreshJoinButton, joinInterest, BbsNoteClickListener and
 * JoinInterestResultCallback read later, so bindDetail must run with a non-null detail first. A
 * join tap goes through JoinInterestClickListener to joinInterest, whose dialog reports to
 * JoinInterestResultCallback, which updates detail and memberCountView and calls refreshJoinButton
 * again. showTopBbsList and the set*Visible methods are driven separately by the caller.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarara.qhus.R;
import com.belvaza.interest.business.JoinInterestDialog;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

import java.util.List;

public class InterestHomeInfoWidget extends AbsLinearLayout {
    private ImageView coverImage;
    private ImageView headerImage;
    private TextView titleView;
    /**
     * Package-private so JoinInterestResultCallback can rewrite the count text after a join.
     */
    TextView memberCountView;
    private TextView descView;
    private Button joinButton;
    private LinearLayout topBbsLayout;
    private LinearLayout noBbsLayout;
    private LinearLayout noOpenLayout;

    // 详细信息
    InterestDetail detail;
    private View spaceView;

    public InterestHomeInfoWidget(Context context) {
        super(context);
    }

    public InterestHomeInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.interest_home_info;
    }

    @Override
    protected void initView() {
        coverImage = (ImageView) getViewById(R.id.iv_interest_cover);
        headerImage = (ImageView) getViewById(R.id.iv_interest_header);
        titleView = (TextView) getViewById(R.id.tv_interest_title);
        memberCountView = (TextView) getViewById(R.id.tv_interest_num);
        descView = (TextView) getViewById(R.id.tv_interest_des);
        joinButton = (Button) getViewById(R.id.btn_interest_add);
        topBbsLayout = (LinearLayout) getViewById(R.id.layout_top);
        noBbsLayout = (LinearLayout) getViewById(R.id.layout_no_bbs);
        noOpenLayout = (LinearLayout) getViewById(R.id.layout_no_open);
        spaceView = getViewById(R.id.view_space);
    }

    /**
     * Requires a non-null detail. userType -1 shows an enabled join button (applyState 0), a
     * disabled pending label (applyState 1) or an invisible button that keeps its space (any other
     * applyState); every other userType shows a disabled 已加入 with no listener. Visibility is reset
     * to VISIBLE first because an earlier INVISIBLE would otherwise stick.
     */
    final void refreshJoinButton() {
        // 可能需要显示的三种状态：待审核、已加入、加入，根据这三种状态，显示不同的内容
        joinButton.setVisibility(VISIBLE);
        int userType = detail.getUserType();
        if (userType == -1) {
            if (detail.getApplyState() == 0) {
                joinButton.setText("+  加入");
                joinButton.setEnabled(true);
                joinButton.setOnClickListener(new JoinInterestClickListener(this));
            } else if (detail.getApplyState() == 1) {
                joinButton.setText("待审核");
                joinButton.setEnabled(false);
                joinButton.setOnClickListener(new PendingApplyClickListener(this));
            } else {
                // 隐藏加入按钮，但保留占位
                joinButton.setVisibility(INVISIBLE);
            }
        } else {
            joinButton.setEnabled(false);
            joinButton.setText("已加入");
            joinButton.setOnClickListener(null);
        }
    }

    /**
     * Opens JoinInterestDialog for the circle id, passing isUserApply to say whether a review is
     * needed; the dialog's result arrives in JoinInterestResultCallback, which calls back into
     * this widget.
     */
    final void joinInterest() {
        JoinInterestDialog dialog = new JoinInterestDialog(getContext());
        dialog.setJoinListener(new JoinInterestResultCallback(this));
        dialog.joinOrApply(// 圈子ID
                detail.getId(),
                // 是否需要审核
                detail.isUserApply()
        );
    }

    public ImageView getCoverImage() {
        return coverImage;
    }

    /**
     * detail is stored before the null check, so null clears the shared state and returns without
     * touching any view or listener. Both image lists must be non-null; an empty list passes "" so
     * only the placeholder shows.
     */
    public void bindDetail(InterestDetail detail) {
        this.detail = detail;
        if (detail == null)
            return;

        List<String> converImageList = detail.getConverImageList();
        // The first entry of converImageList goes to loadHeaderImage, which draws into coverImage,
        // and the first head image goes to loadCoverImage, which draws into headerImage.
        loadHeaderImage(converImageList.size() > 0 ? converImageList.get(0) : "");

        List<String> headImageList = detail.getHeadImageList();
        loadCoverImage(headImageList.size() > 0 ? headImageList.get(0) : "");

        titleView.setText(detail.getName());
        if (TextUtils.isEmpty(detail.getIntroduce())) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            descView.setText(detail.getIntroduce());
        }
        // Counts and titles are used as stored: 12 users titled 成员 and 30 shares titled 帖子 give
        // "12成员  /  30帖子".
        String countText = String.format("%s%s  /  %s%s", detail.getUserCount(), detail.getUserTitle(), detail.getShareCount(), detail.getShareTitle());
        memberCountView.setText(countText);
        if (this.detail.getUserType() == 1) {
            coverImage.setOnClickListener(new InterestCoverClickListener(this));
            headerImage.setOnClickListener(new InterestHeaderClickListener(this));
        }

        refreshJoinButton();
    }

    /**
     * API levels above LOLLIPOP load with Glide and no animation; LOLLIPOP and below use
     * ImageLoader. Both show default_b while loading and draw into headerImage.
     */
    public void loadCoverImage(String coverImageUrl) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Glide.with(getContext())
                    .load(coverImageUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.default_b)
                    .into(headerImage);
        } else {
            ImageLoader.load(getContext(), coverImageUrl)
                    .placeholder(R.drawable.default_b)
                    .into(headerImage);
        }
    }


    /**
     * Old rows are cleared first so repeated calls replace rather than append; a null or empty
     * list hides the section. Each post becomes an InterestHomeInfoTopItemWidget that opens the
     * post when tapped.
     */
    public void showTopBbsList(List<BbsInfoResult> bbsList) {
        topBbsLayout.removeAllViews();
        if (bbsList == null || bbsList.size() == 0) {
            topBbsLayout.setVisibility(GONE);
        } else {
            topBbsLayout.setVisibility(VISIBLE);
            for (int i = 0; i < bbsList.size(); i++) {
                BbsInfoResult bbs = bbsList.get(i);
                InterestHomeInfoTopItemWidget homeInfoTopItemWidget = new InterestHomeInfoTopItemWidget(getContext());
                homeInfoTopItemWidget.setContent(bbs.getContent());
                // 最后一个不显示下划线
                homeInfoTopItemWidget.setDividerVisible(i != bbsList.size() - 1);
                homeInfoTopItemWidget.setOnClickListener(new BbsNoteClickListener(this, bbs));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                topBbsLayout.addView(homeInfoTopItemWidget, layoutParams);
            }
        }
    }

    public void setNoBbsVisible(boolean isVisible) {
        if (isVisible) {
            noBbsLayout.setVisibility(VISIBLE);
        } else {
            noBbsLayout.setVisibility(GONE);
        }
    }

    /**
     * Same version split as loadCoverImage but draws into coverImage; the parameter shadows the
     * field, hence this.coverImage.
     */
    public void loadHeaderImage(String coverImage) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Glide.with(getContext())
                    .load(coverImage)
                    .dontAnimate()
                    .placeholder(R.drawable.default_b)
                    .into(this.coverImage);
        } else {
            ImageLoader.load(getContext(), coverImage)
                    .placeholder(R.drawable.default_b)
                    .into(this.coverImage);
        }
    }

    public void setNoOpenVisible(boolean isVisible) {
        if (isVisible) {
            noOpenLayout.setVisibility(VISIBLE);
        } else {
            noOpenLayout.setVisibility(GONE);
        }
    }

    public void setSpaceVisible(boolean isVisible) {
        if (isVisible) {
            spaceView.setVisibility(VISIBLE);
        } else {
            spaceView.setVisibility(GONE);
        }
    }
}
