/*
 * Brings the logged-in user's local friend groups and friend list in line with the server. run
 * sends two requests, groups first and then friends. GroupResultCallback routes the group reply to
 * handleGroupResult, which upserts the groups through saveGroups and stores them in the groups
 * field, and ChildResultCallback routes the friend reply to syncFriends. syncFriends loads and
 * clears local friends only if groups was already filled by then. A full sync asks for friends
 * from time 0, and an incremental one asks from the last time stored by StudentDao.
 */
package com.drarara.mobile.ncp.im.friend;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;

import com.drarara.mobile.ncp.im.entities.GroupInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.drarara.mobile.ncp.im.httpentity.CataLogChildReqData;
import com.drarara.mobile.ncp.im.httpentity.CataLogChildResult;
import com.drarara.mobile.ncp.im.httpentity.CataLogGroupReqData;
import com.drarara.mobile.ncp.im.httpentity.CataLogGroupResult;
import com.drarara.mobile.ncp.im.httpentity.FriendInfo2;
import com.drarara.mobile.ncp.im.httpentity.GroupItem;
import com.beldatix.common.utils.DebugUtil;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.GroupDao;
import com.belvaza.db.RecentContactsDao;
import com.belvaza.db.StudentDao;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友数据同步
 */
public class FriendSyncTask extends Thread {
	private static final String TAG = FriendSyncTask.class.getSimpleName();

	/**
	 * When true, run requests every friend by sending time 0; the two-argument constructor sets
	 * it.
	 */
	private boolean fullSync = false;

	private Context context;

	private LoginUserResult loginUser;

	private List<UserInfo> newFriends;

	private List<GroupInfo> groups;

	/**
	 * Friends of the first group as they were stored locally before this sync. Entries still here
	 * after matching against the server list have their contact entry and chats deleted.
	 */
	private List<UserInfo> localFriends;

	public FriendSyncTask(Context context) {
		this.context = context;
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
	}

	public FriendSyncTask(Context context, boolean fullSync) {
		this.context = context;
		this.fullSync = fullSync;
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
	}

	/**
	 * 同步好友信息
	 */
	final int syncFriends(CataLogChildResult result, StudentDao friendDao) {
		// result.getFriend() must be non-null, because parseFriends calls size() on it.
		List<FriendInfo2> datas = result.getFriend();
		// Not a sum. Each insert or update overwrites it with that call's return value cast to
		// int, so it ends as the last call's result, or 1 when the reply held no added friends.
		int counter = 0;

		GroupDao groupDao = new GroupDao();
		// 获取本地的同学朋友列表
		if (groups != null && groups.size() > 0) {

			// Only the first group is used, and its local id is looked up by its name and the
			// logged-in user's id.
			Long groupId = groupDao.findGroupIdByNameAndUser(groups.get(0).getName(), loginUser.getId());
			// Loaded before the relations are deleted in the next step, so the old list survives
			// for the removal pass below.
			localFriends = friendDao.listByUserAndGid(loginUser.getId(), groupId);
			// 删除所有好友关系
			friendDao.deleteByGidAndUserId(loginUser.getId(), groupId);

		}

		// 获取到的学友列表
		newFriends = parseFriends(datas);
		
		
		if (newFriends != null && newFriends.size() > 0) {
			StudentDao jd = new StudentDao();
			for (UserInfo u : newFriends) {
				u.setRegedit(true);
				// Existence is keyed by the friend's group flag, stuId and the logged-in user's
				// id.
				if (!jd.isExistsByStuId(u.getGroupFlag(), u.getStuId(),loginUser.getId())) {			
					// 如果本地不存则设置为新添加的朋友
					u.setNewAdd(0);
					// 插入数据
					counter = (int) friendDao.insert(u, u.getGroupFlag(), loginUser.getId());
				} else {
					// 如果存在则进行公共属性更新
					counter = (int) friendDao.updateUserInfo(u, u.getGroupFlag(), loginUser.getId());
				}
				// List.remove(Object) relies on UserInfo.equals, so each server friend drops its
				// match here, and only friends absent from the server reply stay in the list.
				if (localFriends != null) {
					// 删除相同数据
					localFriends.remove(u);

				}
			}

		}

		if (null != localFriends) {
			System.out.println("删除好友操作");
			// 删除剩余的本地好友数据
			for (UserInfo g : localFriends) {
				// For each leftover friend, removes the recent-contact entry if one exists, then
				// deletes the messages from that sender and the conversation with them.
				long friId = g.getID();
				RecentContactsDao c = new RecentContactsDao();

				// 查找存在不存在与最近联系人中
				if (c.existsContact(loginUser.getId(), String.valueOf(friId), false)) {
					// 如果存在则删除
					c.deleteContact(String.valueOf(friId), loginUser.getId(), false);
				}

				ChatMessageDao msgdao = new ChatMessageDao();

				// 删除来自好友的聊天消息
				msgdao.deleteMessagesFromSender(friId);

				msgdao.deleteConversation(loginUser.getId(), friId);

			}
		} else {

			System.out.println("lastList------null------------------------");
		}

		if (newFriends == null || newFriends.size() == 0) {
			Log.e(TAG, "手动触发更新好友操作---");

			// With no added friends in the reply, counter goes from 0 to 1, so an empty friend
			// list returns 1.
			counter++;
		}

		return counter;
	}

	/**
	 * 解析好友信息
	 */
	private List<UserInfo> parseFriends(List<FriendInfo2> datas) {
		List<UserInfo> newDatas = new ArrayList<UserInfo>();
		Log.d("mtcle","联系人数据："+datas);

		StudentDao mz = new StudentDao();
		for (int i = 0; i < datas.size(); i++) {
			FriendInfo2 friendInfo = datas.get(i);
			Long stuId = friendInfo.getId();

			long updateTime = friendInfo.getUpdateTime();
			// 获取名字
			String name = friendInfo.getNickName();
			// 获取头像地址
			String icon = friendInfo.getHeadImage();
			// 个性签名
			String sign = friendInfo.getSignature();

			// Each item's remark must be non-null, since equals is called on it. "add" builds a
			// UserInfo from the id, its text form, icon, update time, name and signature; "del"
			// deletes locally right away; any other value is skipped.
			if (friendInfo.getRemark().equals("add")) {
				UserInfo friend = new UserInfo(stuId, stuId.toString(), icon, updateTime, name, sign, true);
				// 添加进集合
				newDatas.add(friend);
			} else if (friendInfo.getRemark().equals("del")) {
				// Passes the friend id and update time to deleteByGidAndUserId and logs the value
				// it returns.
				Log.d("mtcle", "-----删除本地好友数据-----" + mz.deleteByGidAndUserId(stuId, updateTime));

			}

		}
		return newDatas;
	}

	/**
	 * 发送刷新广播
	 */
	private void sendRefreshBroadcast() {
		Intent intent = new Intent();
		// Sends a broadcast with this action through the stored Context, with nothing attached to
		// the intent.
		intent.setAction("com.drarara.mobile.ncp.friend.refresh");
		context.sendBroadcast(intent);
	}

	/**
	 * 处理同步组结果
	 */
	final void handleGroupResult(CataLogGroupResult result) {
		/**
		 * 更新数据
		 */
		groups = new ArrayList<GroupInfo>();

		// The groups field is rebuilt from scratch for each reply. result.getData() must be
		// non-null, since the loop calls size() on it.
		List<GroupItem> datas = result.getData();
		Log.d("mtcle", "好友分组信息=" + datas);
		for(int i=0;i<datas.size();i++){
			
			GroupItem item = datas.get(i);

			GroupInfo g = new GroupInfo();
			// The server group id becomes the GroupInfo index, which saveGroups uses together with
			// the user id to decide between insert and update.
			g.setIndex(item.getGroupId());
			g.setName(item.getGroupName());
			g.setUserId(loginUser.getId());
			groups.add(g);
		}
		saveGroups(groups);

	}

	/**
	 * 判断是不是当天的时间戳
	 * 
	 * @return 是当天返回true, 否则返回false
	 */
	private boolean isToday(long timestamp) {
		// DateUtils.isToday compares the millisecond timestamp with today's date in the device's
		// current time zone.
		Log.d("mtcle", "日期是否是当天的" + DateUtils.isToday(timestamp));
		return DateUtils.isToday(timestamp);
	}

	/**
	 * 更新群组信息
	 */
	private void saveGroups(List<GroupInfo> list) {
		/**
		 * 同步group
		 */

		final Long userId = loginUser.getId();

		final GroupDao groupDao = new GroupDao();
		// Removes the group with this fixed name before the upsert loop runs, whether or not the
		// server list contains it.
		groupDao.deleteGroupByName("我的好友");
		boolean isnewUserCome = fullSync;

		try {

			// An empty list does nothing more and sends no broadcast. An exception from a DAO call
			// stops the loop, skips the broadcast and is not rethrown.
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					GroupInfo group = list.get(i);

					if (!groupDao.groupExists(userId, group.getIndex())) {
						groupDao.insertGroup(group, userId);
						Log.d("mtcle", "插入新分组完成");

					} else {
						groupDao.updateGroup(group, userId);
						Log.d("mtcle", "更新新分组完成");

					}
				}

				// Sent once, after every group has been inserted or updated.
				sendRefreshBroadcast();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void run() {
		CataLogGroupReqData groupReqData = new CataLogGroupReqData();
		// getId() returns a Long, and it must be non-null here because toString is called on it.
		groupReqData.setUserId(loginUser.getId().toString());
		RemoteAccessor remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
		// The group reply goes to GroupResultCallback. If executeAsync does not wait for it, the
		// friend request below can be answered first, leaving groups unset when syncFriends runs.
		remoteAccessor.executeAsync(groupReqData.getRequestMethod(), null, groupReqData.toJsonString(), new GroupResultCallback(this));

		CataLogChildReqData childReqData = new CataLogChildReqData();
		childReqData.setUserId(loginUser.getId().toString());
		
		StudentDao friendDao=new StudentDao();
		// The last stored time for this user is the starting point of an incremental request.
		long l= friendDao.getLastTime(loginUser.getId());
		if (fullSync) {
			// 全量同步所有的好友列表
			DebugUtil.logDebugWithTag(TAG, "开始全量查询好友信息-------------");
			childReqData.setTime(0L);
		} else {

			// 增量同步所有的好友列表
			DebugUtil.logDebugWithTag(TAG, "开始增量查询好友信息--------------");
			
			
			childReqData.setTime(l);
		}

		// The same StudentDao instance goes to ChildResultCallback and is reused by syncFriends
		// for its inserts, updates and deletes.
		remoteAccessor.executeAsync(childReqData.getRequestMethod(), null, childReqData.toJsonString(), new ChildResultCallback(this,friendDao));
	}

}
