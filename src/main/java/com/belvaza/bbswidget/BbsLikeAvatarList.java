/*
 * A horizontal row of overlapping avatars for the users who liked a post, followed by a "more"
 * button. The code constructor builds avatarLimit avatar slots and places the more button at index
 * avatarLimit, all invisible to start. bindLikes hides the slots, then shows and loads one avatar
 * per liker up to the limit. It shows the more button, tagged with the post id, only when the
 * number of likers reaches the limit. Clicks on items and on the button lead to openUserHome and
 * openLikerDetail, which start the user home page and the full liker list.
 */
package com.belvaza.bbswidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.hce.R;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.LikeListItem;
import com.belvaza.ui.activity.bbs.BbsLikerDetailActivity;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 点赞头像列表
 * 
 */
public class BbsLikeAvatarList extends LinearLayout
{
    /**
     * This counter is static, so it is shared by every instance and gives each more button a
     * distinct id.
     */
    private static final AtomicInteger idGenerator = new AtomicInteger(1);
    private BbsInfoResult likeInfo;
    /**
     * This is both the number of avatar slots and the child index of the more button. It is 8
     * unless the constructor or setAvatarLimit sets it.
     */
    private int avatarLimit = 8;

    /**
     * 初始化头像控件列表 增加可见最大头像数限制
     */
    public BbsLikeAvatarList(Context context, int avatarLimit)
    {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.avatarLimit = avatarLimit;
        addAvatarViews();
    }

    public BbsLikeAvatarList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Deprecated
    public static int nextViewId()
    {
        // This is a compare-and-set loop. It reads the current value, computes the next one and
        // wraps to 1 after 0x00FFFFFF, then retries if another thread changed the counter in
        // between. It returns the value it read, so the ids run 1, 2, … 0x00FFFFFF, 1, following
        // the same scheme as View.generateViewId.
        int result, newValue;
        do
        {
            result = idGenerator.get();
            newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1;
        } while (!idGenerator.compareAndSet(result, newValue));
        return result;
    }

    /**
     * 更新“更多”按钮的显隐及Tag信息
     */
    private void updateAvatarAt(int index, long id)
    {
        // The more button sits right after the avatar slots, at index avatarLimit.
        View moresInfo = this.getChildAt(avatarLimit);
        // With a limit of 8, three likes keep the button INVISIBLE, which still holds its space.
        // Eight or twelve likes show it.
        if (index < avatarLimit)
        {
            moresInfo.setVisibility(View.INVISIBLE);
            return;
        }
        if (moresInfo != null)
        {
            moresInfo.setVisibility(View.VISIBLE);
            // The post id is stored under the R.string.app_name key. openLikerDetail reads it back
            // from the clicked view.
            moresInfo.setTag(R.string.app_name, Long.valueOf(id));
        }
    }

    /**
     * 显隐前count个头像View
     */
    private void setAvatarsVisible(int count, boolean visible)
    {
        // The count is clamped so that the more button is never touched. For example, a count of
        // 12 with a limit of 8 changes only children 0 to 7.
        if (count > avatarLimit) count = avatarLimit;
        for (int i = 0; i < count; i++)
        {
            View avatarView = this.getChildAt(i);
            if (avatarView != null)
            {
                if (visible) avatarView.setVisibility(View.VISIBLE);
                else
                    avatarView.setVisibility(View.INVISIBLE);
            }
        }
    }

    void openUserHome(long userId)
    {
        Intent intent = new Intent(getContext(), HomePageActivity.class);
        intent.putExtra("user_id", userId);
        AppUtils.startActivity(getContext(), intent);
    }

    void openLikerDetail(View view)
    {
        // This unboxes the tag that updateAvatarAt set. The clicked view must carry a Long under
        // this key.
        long shareId = (Long) view.getTag(R.string.app_name);
        Intent intent = new Intent(getContext(), BbsLikerDetailActivity.class);
        intent.putExtra("BUNDLE_KEY_SHAREID", shareId);
        AppUtils.startActivity(getContext(), intent);
    }

    private LayoutParams createAvatarLayoutParams(int index)
    {
        // Each avatar is a square with the 23dp dimension as its side.
        int width = getDimenPixels(com.drarara.qhus.R.dimen.maign_23dp);
        int height = getDimenPixels(com.drarara.qhus.R.dimen.maign_23dp);
        int marginHInterval = getDimenPixels(net.drarara.pay.R.dimen.maign_3dp);
        LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        int leftMgins;

        // 第一个view左边不重叠,其后的view与前一个重叠两倍间距
        if (index == 0) leftMgins = 0;
        else
            leftMgins = -marginHInterval * 2;

        lp.setMargins(leftMgins, marginHInterval, 0, marginHInterval);
        ViewGroup parent = (ViewGroup) this.getParent();
        // This grows the parent to at least one avatar height plus one interval. It can act only
        // once this list has a parent. Called from the constructor, getParent is still null
        // because the view has not yet been added anywhere.
        if (parent != null && parent.getHeight() < height + marginHInterval)
        {
            ViewGroup.LayoutParams paramsParent = parent.getLayoutParams();
            paramsParent.height = height + marginHInterval;
            parent.setLayoutParams(paramsParent);
        }
        return lp;
    }

    /**
     * 添加头像控件及末尾的“更多”按钮，每个初始为不可见
     */
    private void addAvatarViews()
    {
        // The loop uses <=, so it creates avatarLimit + 1 views. With a limit of 8, indices 0 to 7
        // are avatars and index 8 is the more button.
        for (int i = 0; i <= avatarLimit; i++)
        {
            MarkImageView avatar = new MarkImageView(getContext());
            if (i == avatarLimit)
            {
                avatar.setImageResource(com.drarara.qhus.R.drawable.icon_liker_more);
                // Only the more button gets a generated id and the list-level click listener.
                avatar.setId(nextViewId());
                avatar.setOnClickListener(new BbsLikeAvatarClickListener(this));
            } else
                avatar.setImageResource(com.drarara.qhus.R.drawable.icon_default_avathor);
            // Each view starts INVISIBLE, keeping its space in the layout, until bindLikes shows
            // it.
            avatar.setVisibility(View.INVISIBLE);
            this.addView(avatar, createAvatarLayoutParams(i));
        }
    }

    private int getDimenPixels(int resId)
    {
        // getDimensionPixelOffset truncates the dimension to an int pixel count.
        return getResources().getDimensionPixelOffset(resId);
    }

    private void hideAvatars()
    {
        setAvatarsVisible(avatarLimit, false);
    }

    /**
     * 设置该容器中头像控件的最大可见(不包含“更多”字样的View)显示个数
     */
    public void setAvatarLimit(int avatarLimit)
    {
        this.avatarLimit = avatarLimit;
        addAvatarViews();
    }

    /**
     * 绑定点赞的头像图片
     */
    public void bindLikes(final BbsInfoResult likeInfo)
    {
        // The likeInfo argument and its like list must be non-null, because both are read right
        // away.
        this.likeInfo = likeInfo;
        hideAvatars();
        List<LikeListItem> likeNum = this.likeInfo.getLikeList().getRows();
        // With no likers, index 0 hides the more button, and the earlier hideAvatars call has
        // already hidden every slot.
        if (likeNum == null || likeNum.size() == 0)
        {
            updateAvatarAt(0, this.likeInfo.getId());
            return;
        }
        // With a limit of 8 and 10 likers, the more button appears tagged with the post id, and
        // the first 8 avatars are shown.
        updateAvatarAt(likeNum.size(), this.likeInfo.getId());
        setAvatarsVisible(likeNum.size(), true);
        // 循环likeNum的size或者avatarLimit次
        for (int i = 0; i < (likeNum.size() > avatarLimit ? avatarLimit : likeNum.size()); i++)
        {
            LikeListItem item = likeNum.get(i);
            MarkImageView imageview = (MarkImageView) this.getChildAt(i);
            if (imageview != null)
            {
                // The default image is set first, so a reused slot does not keep showing the
                // previous liker's picture if the load below is skipped or still in progress.
                imageview.setImageResource(com.drarara.qhus.R.drawable.icon_default_avathor);
                imageview.setOnClickListener(new BbsLikeItemClickListener(this, item));
                // The image is loaded only when the context is an Activity that is not finishing.
                // Otherwise the default avatar stays.
                if (getContext() instanceof Activity && !((Activity)getContext()).isFinishing())
                {
                    ImageLoader.load(getContext(), item.getIcon()).transform2(new ImageLoader.CircleBorderTransformation(getContext())).placeholder(com.drarara.qhus.R.drawable.icon_default_avathor).into(imageview);
                }
            }
        }
    }
}
