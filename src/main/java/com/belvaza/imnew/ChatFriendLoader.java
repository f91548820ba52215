/*
 * Entry point for loading chat friend details. A null or empty id list reports completion at once.
 * Otherwise the work runs on a new FriendInfoThread, which is given this loader, the ids, the
 * update flag and the callback.
 */
package com.belvaza.imnew;

import android.os.Handler;

import com.belvaza.imnew.dao.ImUserInfoDao;
import com.belvaza.utils.Logger2;

import java.util.List;

/**
 * 处理聊天好友信息
 *
 */
public class ChatFriendLoader {
    
    ImUserInfoDao store = new ImUserInfoDao();
    /**
     * Built with the constructing thread's Looper, so that thread must have one.
     */
    Handler handler = new Handler();
    
    
    /**
     * 获取聊天好友信息
     * @param callback
     */
    public void loadChatFriends(List<String> ids, boolean isContactUpdate, FriendsLoadCallback callback) {
        Logger2.debug("---获取聊天好友信息-----" + (ids == null ? 0 : ids.size()));
        if (ids == null || ids.size() == 0) {
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        FriendInfoThread thread = new FriendInfoThread(this, isContactUpdate, ids, callback);
        thread.start();
    }
    
    public interface FriendsLoadCallback {
        public void onFinished();
    }
    

}
