/*
 * Routes a tap on a fans-list row button by the row's concern value and by whether the list
 * belongs to the logged-in user. Follow actions go straight to FollowRequest.toggleFollow, while
 * unfollow actions first pass through an UnfollowDialog confirmation. The chosen callback then
 * updates the row and broadcasts.
 */
package com.belvaza.follow.fragment;

import com.belvaza.follow.UnfollowDialog;
import com.belvaza.follow.adapter.FollowInfoAdapter;
import com.belvaza.follow.model.FollowInfo;
import com.belvaza.follow.request.FollowRequest;

//粉丝列表item 上 btn点击事件处理器
class FollowClickHandler implements FollowInfoAdapter.FollowClickListener{

    final FragmentFollowMy fragment;

    FollowClickHandler(FragmentFollowMy fragment){
        this.fragment= fragment;
    }

    @Override
    public void onFollowClick(final FollowInfo follow) {
        // On the user's own list, concern 0 or 1 is followed directly and ends at 2, while concern
        // 2 asks for confirmation and ends at 0.
        if (fragment.userId == fragment.loginUser.getId()) {
            if (follow.getConcern() == 0) {
                fragment.preference.setAttentionState("add");//添加关注 监听事件
                FollowRequest request = new FollowRequest(fragment.getContext());
                request.toggleFollow(follow.getUserId(), new FollowAddCallback(this,follow));
            }
            if (follow.getConcern() == 1) {
                fragment.preference.setAttentionState("add");//添加关注 监听事件
                FollowRequest request = new FollowRequest(fragment.getContext());
                request.toggleFollow(follow.getUserId(), new FollowAddSecondCallback(this,follow));
            }

            if (follow.getConcern() == 2) {
                UnfollowDialog dialog = new UnfollowDialog(fragment.getContext());
                dialog.showConfirm(new UnfollowConfirmCallback(this,follow));
            }
        } else {
            if (follow.getConcern() == 0) {  //未关注
                fragment.preference.setAttentionState("add");//添加关注 监听事件
                FollowRequest request = new FollowRequest(fragment.getContext());
                request.toggleFollow(follow.getUserId(), new MarkOrUnfollowCallback(this,follow));
            } else if (follow.getConcern() == 1) {
                // On another user's list, the boolean passed becomes the row's mark after
                // unfollowing: concern 1 gives mark true and 2 gives false, and
                // MarkOrUnfollowCallback later restores 1 or 2 from it.
                fragment.updateFollow(follow, true);
            } else if (follow.getConcern() == 2) {
                fragment.updateFollow(follow, false);
            }
        }
    }

}
