/*
 * Loads the stored groups of one user on a background thread and fills each group with its stored
 * friends. It also counts new friends per group and passes the result to a LoadCallback on the UI
 * thread.
 */
package com.drarara.mobile.ncp.im.friend;

import android.os.AsyncTask;
import android.util.Log;

import com.drarara.mobile.ncp.im.entities.GroupInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.db.GroupDao;
import com.belvaza.db.StudentDao;

import java.util.Iterator;
import java.util.List;

public class GroupLoadTask extends AsyncTask<Long, Object, List<GroupInfo>> {

	private LoadCallback listener;
	
	@Override
	protected List<GroupInfo> doInBackground(Long... params) {
		return loadGroups(params);
	}

	@Override
	protected void onPostExecute(List<GroupInfo> result) {
		notifyGroups(result);
	}

	/**
	 * params[0] is the user ID. Any exception, including an empty params array, returns null,
	 * which reaches the listener unchanged.
	 */
	protected List<GroupInfo>  loadGroups(Long... params)  {
	    try {
			GroupDao groupDao = new GroupDao();
			StudentDao studentDao = new StudentDao();
			List<UserInfo> usersInDatabase = studentDao.listByUser(params[0]);
			LogUtils.debug("加载所有通讯录联系人: " + (usersInDatabase != null ? usersInDatabase.size() : 0));
			List<GroupInfo> idFromGroupDatabase = groupDao.getGroups(params[0]);
			if (idFromGroupDatabase != null && idFromGroupDatabase.size() > 0){
				for (GroupInfo groupInfo : idFromGroupDatabase) {
					if (usersInDatabase != null){
						Iterator<UserInfo> iterator = usersInDatabase.iterator();
						while (iterator.hasNext()){
							UserInfo userInfo = iterator.next();
							Log.d("GroupLoadTask","------"+userInfo.getName());
							if (userInfo.getGroupFlag().longValue() == groupInfo.getIndex().longValue()){
								// Example: friends of one group with newAdd 1, 2 and 0 raise
								// newCount by one. The 2 is reset to 0 only on this in-memory
								// object and is not written back here.
								if (userInfo.getNewAdd() == 1){
									//新增好友，计入新增数量
									groupInfo.setNewCount(groupInfo.getNewCount() + 1);
								} else if (userInfo.getNewAdd() == 2){
									//状态为2的好友，重置为非新增状态
									userInfo.setNewAdd(0);
								}
								groupInfo.addChildModel(userInfo);
								// Matched users leave the shared list, so each user joins at most
								// one group and later groups scan fewer entries.
								iterator.remove();
							}
						}
					}
				}
				LogUtils.debug("usersInDatabase size(ensure 0) = " + usersInDatabase.size());
			}
			return idFromGroupDatabase;
		} catch(Exception e) {return null;}
	}

	protected void notifyGroups(List<GroupInfo> groups) {
		if (listener != null) {
			listener.onLoaded(groups);
		}
	}
	
	public void setListener(LoadCallback listener) {
		this.listener = listener;
	}
	
	public interface LoadCallback {
		void onLoaded(List<GroupInfo> groups);
	}
}
