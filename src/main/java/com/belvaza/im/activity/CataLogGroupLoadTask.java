/*
 * Loads the login user's chat groups from the local DAO on a background thread, then rebuilds the
 * group list on the UI thread. doInBackground only runs the query. onPostExecute installs a fresh
 * ChatGroupAdapter, stores the list on the activity and rebinds the adapter listeners, so
 * bindAdapterListener runs after the new adapter is set.
 */
package com.belvaza.im.activity;

import android.os.AsyncTask;

import com.drarara.mobile.ncp.im.entities.ChatGroupInfo;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.im.adapter.ChatGroupAdapter;

import java.util.List;

class CataLogGroupLoadTask extends AsyncTask<Long, Integer, List<ChatGroupInfo>> {
	final CataLogGroupActivity activity;

	CataLogGroupLoadTask(CataLogGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<ChatGroupInfo> doInBackground(Long... params) {
		return loadChatGroups(params);
	}

	@Override
	protected void onPostExecute(List<ChatGroupInfo> result) {
		showChatGroups(result);
	}

	/**
	 * The execute parameters are ignored, and the query uses the activity's login user id. Any
	 * exception is printed and null is returned, which showChatGroups handles like an empty
	 * result.
	 */
	protected List<ChatGroupInfo> loadChatGroups(Long... params) {
		List<ChatGroupInfo> groups = null;
		try {
			 groups = activity.groupDao.listByUser(activity.loginUser.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groups;
	}

	protected void showChatGroups(List<ChatGroupInfo> groups) {
		if (groups != null && groups.size() > 0) {
			if (!activity.searchView.isEnabled()) {
				activity.searchView.setEnabled(true);
			}
			activity.groupAdapter = null;
			activity.groupAdapter = new ChatGroupAdapter(activity);
			activity.groups = groups;
			activity.groupAdapter.setGroups(groups);
			LogUtils.debug("通讯录数据已重新加载。" + System.currentTimeMillis());
			activity.listView.setAdapter(activity.groupAdapter);

			activity.bindAdapterListener();
		} else {
			// Empty or failed loads still install an empty adapter and clear groups, so old rows
			// disappear. The search view's enabled state is left as it was.
			activity.groupAdapter = new ChatGroupAdapter(activity);
			LogUtils.debug("通讯录数据已重新加载。" + System.currentTimeMillis());
			activity.groups = null;
			activity.listView.setAdapter(activity.groupAdapter);
			activity.bindAdapterListener();
		}
	}
}
