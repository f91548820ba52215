/*
 * A TextView that shows a post's like count with a liked or unliked icon and sends like and unlike
 * requests. bind stores the BbsInfoResult and sets the icon and the text from its like list. The
 * constructor attaches a click listener and the unliked icon. toggleLike sends action 1 or -1 with
 * the post id and passes the action to BbsLikeResultCallback. The requesting flag stops a second
 * request from being sent until it is set back to false.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.LikeBbsReqData;
import com.belvaza.rest.entities.bbs.LikeListItem;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.NumberFormatter;

public class BbsLikeButton extends TextView
{
    public static interface LikeListener
    {
        void onLiked();

        void onUnliked();
    }

    Context context;
    BbsInfoResult info;
    /**
     * The unliked grey icon is shown from construction until bind reports an existing like.
     */
    private int unlikedIcon = R.drawable.icon_bbs_like_grey;
    private int likedIcon = R.drawable.icon_bbs_like;

    public BbsLikeButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        setOnClickListener(new BbsLikeButtonClickListener(this));
        setCompoundDrawablesWithIntrinsicBounds(unlikedIcon, 0, 0, 0);
    }

    final LikeListItem buildLikeItem()
    {
        // This builds a like entry for the current login user from the user's avatar flag, picture
        // path and id. It expects the login user bean to be non-null.
        LoginUserResult user = getLoginUser();
        LikeListItem item = new LikeListItem();
        item.setCustomAvatar(user.getCustomAvatar());
        item.setIcon(user.getCustomPicPath());
        item.setUserId(user.getId());
        return item;
    }

    final LoginUserResult getLoginUser()
    {
        // The login user is fetched from the shared BeanFactoryHelper bean container.
        return BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
    }

    LikeListener listener;
    boolean requesting;

    /**
     * 切换点赞状态。
     */
    public void toggleLike()
    {
        // While a request is pending, further calls return at once, so rapid clicks send only one
        // request.
        if (requesting == true) return;
        requesting = true;

        // A post that is already liked sends -1, which means unlike. Otherwise it sends 1. bind
        // must have set info before this runs.
        int action = info.getLikeList().getIsLike() ? -1 : 1;

        LikeBbsReqData likeData = new LikeBbsReqData();
        likeData.setShareId(info.getId());
        likeData.setAction(action);
        // The request method and the JSON body both come from likeData. The callback receives this
        // button and the chosen action.
        new SchoolCircleRequest().sendRequest(likeData.getRequestMethod(), likeData.toJsonString(), new BbsLikeResultCallback(this, action));

    }

    /**
     * 设置点赞事件监听器
     */
    public void setLikeListener(LikeListener listener)
    {
        this.listener = listener;
    }

    /**
     * 绑定点赞数据
     */
    public void bind(BbsInfoResult info)
    {
        this.info = info;
        if (this.info.getLikeList().getIsLike())
        {
            setCompoundDrawablesWithIntrinsicBounds(likedIcon, 0, 0, 0);
        } else setCompoundDrawablesWithIntrinsicBounds(unlikedIcon, 0, 0, 0);
        
        // A total of 0 shows the "赞" label instead of a number. Any other count, for example 1200,
        // goes to NumberFormatter.formatCount.
        if(this.info.getLikeList().getTotalCount() == 0) {
            this.setText("赞");
        } else {
            this.setText(NumberFormatter.formatCount(Long.valueOf(this.info.getLikeList().getTotalCount())));
        }
    }
}
