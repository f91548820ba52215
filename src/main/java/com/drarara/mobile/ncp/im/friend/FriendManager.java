/*
 * Syncs the logged-in user's friend groups and friends from the server into the local GroupDao and
 * StudentDao tables. requestGroups starts an asynchronous group request whose GroupListCallback
 * hands the payload to a GroupParseThread. There parseGroups stores the groups, picks an
 * incremental or full time for a blocking friend request, and saveUsers writes each friend and
 * broadcasts a refresh action. RefreshHandler then tells the Listener on the thread that built the
 * manager. forceFullRefresh affects both the request time and the newAdd flag of friends that are
 * already stored.
 */
package com.drarara.mobile.ncp.im.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.im.entities.GroupInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.drarara.mobile.ncp.im.httpentity.DefaultChildReqData;
import com.drarara.mobile.ncp.im.httpentity.DefaultChildResponseData;
import com.drarara.mobile.ncp.im.httpentity.DefaultGroupReqData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.db.GroupDao;
import com.belvaza.db.StudentDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.PinyinUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/**
 * 更新好友列表
 *
 */
public class FriendManager {
	
	private static final String TAG = FriendManager.class.getSimpleName();
	/**
	 * Replaced with a new list on each parseGroups call, holding only the groups from the latest
	 * server response.
	 */
	private List<GroupInfo> groups;
	/**
	 * When true, parseGroups sends time 0 even if the last stored friend is from today, and
	 * saveUsers keeps the server's newAdd value for friends already stored.
	 */
	private boolean forceFullRefresh;
	private boolean paused = false;
	/**
	 * Built with the no-argument Handler constructor when the manager is created, so the manager
	 * must be constructed on a thread with a Looper; listener callbacks then run on that thread.
	 */
	private Handler handler = new RefreshHandler(this);
	/**
	 * Package-private so GroupListCallback and RefreshHandler can reach it; null means nobody is
	 * notified.
	 */
	Listener listener;
	private Context context;
	private LoginUserResult loginUser;
	private final RemoteAccessor remoteAccessor;
	
	public FriendManager(Context context) {
		this.context = context;
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
	}
	
	public FriendManager(Context context, boolean forceFullRefresh) {
		this.forceFullRefresh = forceFullRefresh;
		this.context = context;
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
	}
	
	public FriendManager(Context context, boolean forceFullRefresh, boolean paused) {
		this.forceFullRefresh = forceFullRefresh;
		this.context = context;
		this.paused = paused;
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
	}
	
	/**
	 * friendCombine maps each group ID key, parsed with Long.parseLong, to a JSON array of users.
	 * A non-numeric key throws, is caught below, stops the remaining groups and skips the
	 * broadcast.
	 */
	private int saveUsers(Long userID, JSONObject friendCombine) {
		try  {
			StudentDao studentDao = new StudentDao();
			Set<String> groupIDCombine = friendCombine.keySet();
			for(String groupID : groupIDCombine) {
				List<UserInfo> parseGroupChildPayloadStr = JSONObject.parseArray(friendCombine.getString(groupID), UserInfo.class);
				if (parseGroupChildPayloadStr != null && parseGroupChildPayloadStr.size() > 0) {
					for (int subFlag = 0; subFlag < parseGroupChildPayloadStr.size(); subFlag++) {						
						UserInfo info = parseGroupChildPayloadStr.get(subFlag);
						// A missing short name is filled with the pinyin initials of the full
						// name.
						if (TextUtils.isEmpty(info.getShortName())) info.setShortName(PinyinUtils.toPinyinInitials(info.getName()));
						if (!studentDao.isExistsByStuId(Long.valueOf(Long.parseLong(groupID)), info.getStuId(), userID)) {
							studentDao.insert(info, Long.parseLong(groupID), userID);// 更新客户端的好友列表
						} else {
							// A friend already in the table gets newAdd cleared, so a normal
							// incremental sync does not flag them as new again.
							if (!forceFullRefresh) info.setNewAdd(0);
							studentDao.insert(info, Long.parseLong(groupID), userID);
						}
					}
				}
			}
			// Sent once after every group is written, so receivers of the refresh action read the
			// whole batch.
			broadcastRefresh();
		} catch(Exception e) {
			System.out.print(e);
		}
		return 0;
	}
	
	/**
	 * Each group is inserted or updated by user ID and group index before stale groups are
	 * removed.
	 */
	private void saveGroups(Long userID, List<GroupInfo> groups) {
		try {
			if (groups.size() > 0) {
				GroupDao groupDao = new GroupDao();
				StudentDao studentDao = new StudentDao();
				for (int i = 0; i < groups.size(); i++) {
					GroupInfo groupInfo = groups.get(i);
					if (!groupDao.groupExists(userID.longValue(),
							groupInfo.getIndex().longValue())) {
						groupDao.insertGroup(groupInfo, userID);
					} else {
						groupDao.updateGroup(groupInfo, userID);
					}
				}
				
				// Stored IDs come back as strings, so each index is compared through
				// String.valueOf. A listed group whose index is not found is deleted along with
				// its friends.
				List<String> idFromGroupDatabase = groupDao.getGroupIds(userID);
				for (int i = 0; i < groups.size(); i++) {
					GroupInfo groupInfo = groups.get(i);
					if (!(idFromGroupDatabase.contains(String
							.valueOf(groupInfo.getIndex())))) {// 如果好友组从数据库中查找不到，则在客户端删除
						Log.d(TAG, "删除过期好友");
						groupDao.deleteGroup(groupInfo.getIndex());// 删除好友组

						studentDao.deleteByGidAndUserId(userID, groupInfo.getIndex().longValue());
						// 根据好友组编号删除数据
					}
				}
			}
		} catch(Exception e) {
			System.out.print(e);
		}
	}
	
	/**
	 * Runs on a GroupParseThread, so the blocking remoteAccessor.request below stays off the main
	 * thread.
	 */
	void parseGroups(String groupJSONStr) {
		groups = new ArrayList<GroupInfo>();
		List<GroupInfo> groupsFromRemote = JSONArray.parseArray(
				groupJSONStr, GroupInfo.class);
		groups.addAll(groupsFromRemote);
		saveGroups(loginUser.getId(), groups);  //保存好友组
		
		DefaultChildReqData reqData = new DefaultChildReqData();
		reqData.setUserId(loginUser.getId().toString());
		
		StudentDao studentDao = new StudentDao();
		// Example: if the newest stored friend time falls on today, the request carries that time
		// unless forceFullRefresh is set. If it falls on an earlier day, or forceFullRefresh
		// holds, time 0 asks for the full list.
		long lastTime = studentDao.getLastTime(loginUser.getId());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(lastTime));
		if (isToday(calendar)) {
			if(forceFullRefresh) {
				reqData.setTime(0l);
				Log.d(TAG, "群组增量请求--------数据全部更新");
			} else {
				reqData.setTime(lastTime);
			}
			Log.d(TAG, "群组增量请求数据刷新");
		} else {
			Log.d(TAG, "群组全量请求刷新");
			reqData.setTime(0l);
		}
		
		
		// A null result skips saving, but the handler message below is still sent, so the listener
		// hears that this round ended.
		JSONObject content = remoteAccessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(), new DefaultChildResponseData());
		if (content != null) {
			saveUsers(loginUser.getId(), content);
		}
		handler.sendEmptyMessage(0);
    }
	
	/**
	 * Only year, month and day-of-month are compared, in the default time zone, so a time from
	 * minutes before midnight counts as another day.
	 */
	private boolean isToday(Calendar calendar) {
		Calendar now = Calendar.getInstance();
		now.setTime(new Date(System.currentTimeMillis()));
		return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) 
				&& now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	private void broadcastRefresh() {
		Intent updatedFriendBroadcastIntent = new Intent();
		updatedFriendBroadcastIntent.setAction("com.drarara.mobile.ncp.friend.refresh");
		context.sendBroadcast(updatedFriendBroadcastIntent);
	}

	/**
	 * Starts a refresh round; the rest continues in GroupListCallback once the group response
	 * arrives.
	 */
	public void requestGroups() {
        DefaultGroupReqData groupRequestData = new DefaultGroupReqData();
		groupRequestData.setUserId(loginUser.getId().toString());
		
		BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class).executeAsync(groupRequestData.getRequestMethod(), null, groupRequestData.toJsonString(), new GroupListCallback(this));
	}

    public void setListener(Listener listener) {
        this.listener = listener;
    }
    
    public void setForceFullRefresh(boolean forceFullRefresh) {
    	this.forceFullRefresh = forceFullRefresh;
    }
    
    public void setPaused(boolean paused) {
    	this.paused = paused;
    }
    
    public boolean isPaused() {
    	return this.paused;
    }

    public static interface Listener {
        void onUpdated();
    }
}
