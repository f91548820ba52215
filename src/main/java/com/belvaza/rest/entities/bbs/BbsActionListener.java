/*
 * Declares the callbacks a post list hands its user actions to: item and reply actions, opening a
 * profile, reply details or the liker list, toggling a like, and refresh state.
 */
package com.belvaza.rest.entities.bbs;

import android.view.View;

public interface BbsActionListener {
    void onItemAction(View view,BbsInfoResult rowsEntity,BbsReplayItemInfo replayEntity, int position);
    void onReplyAction(long shareId, BbsReplayItemInfo replayEntity);
    void openUserHomePage(long userId);
    void openReplyDetails(long shareId, BbsReplayItemInfo replayEntity);
    void toggleLike(BbsInfoResult rowsEntity);
    void setRefreshing(boolean refreshing);
    void openLikerList(long shareId);
}
