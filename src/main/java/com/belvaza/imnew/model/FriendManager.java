/*
 * Single process-wide holder of the friend list as Contact2 objects. Building the singleton starts
 * a ChatFriendLoader load, and FriendSyncCallback later rebuilds friends from the user-info DAO.
 * loadFriends rebuilds the list the same way and hands it to a callback. isFriend and
 * findOrCreateFriend scan the list by user name. Each rebuild puts the contact whose user name is
 * "66" at index 0 with count 1, ahead of the sorted rest.
 */
package com.belvaza.imnew.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.ChatFriendLoader;
import com.belvaza.imnew.dao.ImUserInfoDao;
import com.belvaza.support.UserPreferences;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FriendManager implements Observer {

    private static FriendManager instance;
    public static String currentUserId = "";
    private final String configKey = "FriendshipInfo";
    UserPreferences appSettings = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
    /**
     * Package-visible so FriendSyncCallback can clear and refill it. getFriends returns this same
     * list, so callers see later rebuilds.
     */
    List<Contact2> friends = new ArrayList<>();
    ImUserInfoDao friendDao = new ImUserInfoDao();

    /**
     * Construction triggers a load, so the first getInstance call also starts the friend sync.
     */
    private FriendManager() {
        loadFriendsFromServer();
    }

    public static synchronized FriendManager getInstance() {
        if (instance == null) {
            instance = new FriendManager();
        }
        return instance;
    }

    /**
     * 记录加好友后的第一条消息
     *
     * @param friendId 好友ID
     */
    private void logFirstMessage(String friendId) {
        Logger2.verbose(configKey + " -----发送加好友后第一条消息", new Object[0]);
    }

    /**
     * 获取配置
     *
     * @return jsonObject
     */
    private JSONObject readConfig() {
        // Null or empty preference text yields an empty JSONObject; any other text goes to
        // fastjson's parseObject.
        String info = appSettings.getNewImFriendNotice();
        if (TextUtils.isEmpty(info)) {
            return new JSONObject();
        } else {
            JSONObject jsonObject = JSON.parseObject(info);
            return jsonObject;
        }
    }

    /**
     * 加载好友信息
     */
    private void loadFriendsFromServer() {
        Logger2.verbose("---腾讯刷新好友信息----", new Object[0]);
        // The same list instance goes to FriendSyncCallback, which reads it in onFinished; the
        // true flag is passed to loadChatFriends.
        final List userIds = new ArrayList<String>();
        ChatFriendLoader chatFriendLoader = new ChatFriendLoader();
        chatFriendLoader.loadChatFriends(userIds, true, new FriendSyncCallback(this, userIds));
    }

    /**
     * A null callback returns before anything is cleared. The id list is created empty here, so
     * the loop is skipped and only the PublicFriend slot, null unless it was set, is inserted at
     * index 0 before the callback gets the list.
     */
    public void loadFriends(FriendListCallback callback) {
        if (callback == null) {
            return;
        }
        this.friends.clear();
        Contact2 PublicFriend = null;
        List<String> userIds = new ArrayList<>();
        if(userIds.size() > 0){
            for(String id : userIds){
                Contact2 user = this.friendDao.findUser(id);

                // The contact with user name "66" takes count 1 and is kept out of the sort, so it
                // can be inserted first.
                if("66".equals(user.getUserName())) {
                    user.setCount(1);
                    PublicFriend = user;
                }else{
                    this.friends.add(user);
                }
            }
            Collections.sort(this.friends);
        }
        this.friends.add(0, PublicFriend);
        callback.onFriendsLoaded(this.friends);
    }

    /**
     * id must be non-null; it is matched against each Contact2 user name.
     */
    public boolean isFriend(String id) {
        for (Contact2 profile : this.friends) {
            if (id.equals(profile.getUserName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the listed friend with this user name, or a new Contact2 carrying only the user
     * name; the new object is not added to friends.
     */
    public Contact2 findOrCreateFriend(String id) {
        for (Contact2 profile : this.friends) {
            if (id.equals(profile.getUserName())) {
                return profile;
            }
        }
        Contact2 profile = new Contact2();
        profile.setUserName(id);
        return profile;
    }

    @Override
    public void update(Observable o, Object arg) {
    }

    public List<Contact2> getFriends() {
        return friends;
    }

    /**
     * 清空保存的实例
     */
    public void clearInstance() {
        // Empties the list and drops the static instance; the next getInstance builds a new
        // manager and starts another load.
        if (instance != null) {
            friends.clear();
            instance = null;
        }
    }

    public interface FriendListCallback {
        void onFriendsLoaded(List<Contact2> friendInfoList);
    }
}
