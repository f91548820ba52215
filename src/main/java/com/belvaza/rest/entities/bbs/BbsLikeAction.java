/*
 * Base handler for post list actions: navigation methods build Intents and start other screens,
 * and toggleLike sends a like or unlike request whose LikeCallback updates the post, broadcasts it
 * and calls refreshUi. isRequesting is shared with that callback, set here before sending and
 * cleared by it on every outcome, so one like request runs at a time.
 */
package com.belvaza.rest.entities.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.activity.BBsReplyDetailsNewActivity;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.bbs.BbsLikerDetailActivity;

public abstract class BbsLikeAction implements BbsActionListener {
    public static final String ACTION_UPDATE_LIKE_PERSON = "ACTION_UPDATE_LIKE_PERSON";
    public static final String BUNDLE_KEY_BBS_PRAISE = "BUNDLE_KEY_BBS_PRAISE";
    /**
     * Package-private so LikeCallback can clear it; while it is true, toggleLike returns at once.
     */
    boolean isRequesting;
    Context context;
    /**
     * Set only by the two-argument constructor; openReplyDetails starts the screen from it and
     * calls its overridePendingTransition.
     */
    private Activity activity;

    public BbsLikeAction(Context context){

        this.context = context;
    }

    public BbsLikeAction(Context context,Activity activity){
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onReplyAction(long shareId, BbsReplayItemInfo replayEntity) {

    }



    @Override
    public void openUserHomePage(long userId) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("user_id", userId);
        AppUtils.startActivity(context, intent);
    }

    @Override
    public void openReplyDetails(long shareId, BbsReplayItemInfo replay) {
        Intent intent = new Intent(activity, BBsReplyDetailsNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("BUNDLE_KEY_SHAREID", shareId);
        bundle.putLong("BUNDLE_KEY_REPLAYID", replay.getId());
        bundle.putSerializable("BUNDLE_KEY_DATA", replay);
        intent.putExtras(bundle);
        AppUtils.startActivity(activity, intent);
        // Zero enter and exit animations, so the details screen appears without a transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void toggleLike(BbsInfoResult rowsEntity) {

        // Drops taps while an earlier like request is still waiting for its callback.
        if (isRequesting) {
            return;
        }

        isRequesting = true;

        // -1 removes an existing like, 1 adds one
        final int action = rowsEntity.getLikeList().getIsLike() ? -1 : 1;
        LikeBbsReqData requestDataBean = new LikeBbsReqData();
        requestDataBean.setShareId(rowsEntity.getId());
        requestDataBean.setAction(action);
        SchoolCircleRequest backInfoTask = new SchoolCircleRequest();

        // A liked post sends -1, so the callback lowers the count and removes the current user; an
        // unliked one sends 1.
        backInfoTask.requestAsync(requestDataBean.getRequestMethod(), requestDataBean.toJsonString(),
                new LikeCallback(this,rowsEntity,action));

    }

    final LoginUserResult getLoginUser(){
        return BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
    }

    /**
     * Builds the row LikeCallback puts at the head of the like list when the current user adds a
     * like.
     */
    final LikeListItem createCurrentUserLikeItem(){
        LoginUserResult loginUserModel = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        LikeListItem likeUserEntity = new LikeListItem();
        likeUserEntity.setCustomAvatar(loginUserModel.getCustomAvatar());
        likeUserEntity.setIcon(loginUserModel.getCustomPicPath());
        likeUserEntity.setUserId(loginUserModel.getId());
        return likeUserEntity;
    }

    @Override
    public void openLikerList(long shareId) {
        Intent intent = new Intent(context,BbsLikerDetailActivity.class);

        intent.putExtra("BUNDLE_KEY_SHAREID" , shareId);

        AppUtils.startActivity(context, intent);

    }

    /**
     * The literal strings equal ACTION_UPDATE_LIKE_PERSON and BUNDLE_KEY_BBS_PRAISE, so receivers
     * filtering on those constants get the updated post.
     */
    void broadcastLikeUpdate(BbsInfoResult result){
        Intent intentUpdatePariseNum = new Intent();
        intentUpdatePariseNum.setAction("ACTION_UPDATE_LIKE_PERSON");
        Bundle budle = new Bundle();
        budle.putSerializable("BUNDLE_KEY_BBS_PRAISE", result);
        intentUpdatePariseNum.putExtras(budle);
        context.sendBroadcast(intentUpdatePariseNum);
    }

    protected abstract void reloadData();

    protected abstract void refreshUi();
}
