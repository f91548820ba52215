/*
 * Receives the loaded contact groups and rebuilds the tree: it adds a header row, fills a fresh
 * ContactTreeAdapter with the groups, binds child clicks and expands every group. With a null or
 * empty list the tree is left untouched and only the pull-to-refresh is ended.
 */
package com.belvaza.im.activity;

import com.drarara.mobile.ncp.im.friend.GroupLoadTask;
import com.drarara.mobile.ncp.im.entities.GroupInfo;
import com.drarara.qhus.R;
import com.beldatix.mobile.core.util.LogUtils;

import java.util.List;

class CataLogTreeDataCallback implements GroupLoadTask.LoadCallback {
	final CataLogTreeActivity activity;

	CataLogTreeDataCallback(CataLogTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(List<GroupInfo> groupList) {
		if (groupList != null && groupList.size() > 0) {
			activity.treeView.setHeaderView(activity.getLayoutInflater().inflate(R.layout.item_im_tree_group, activity.treeView,
					false));
			activity.treeAdapter = new ContactTreeAdapter(activity, activity.treeView);
			activity.treeAdapter.clearGroups();
			activity.treeAdapter.addGroups(groupList);
			LogUtils.debug("通讯录数据已重新加载。" + System.currentTimeMillis());
			activity.treeView.setAdapter(activity.treeAdapter);
			activity.bindChildClick();

			// The loop uses the adapter's group count, so it must follow addGroups. With three
			// groups, indexes 0, 1 and 2 are expanded.
			for (int i = 0; i < activity.treeAdapter.getGroupCount(); i++) {
				activity.treeView.expandGroup(i);
			}
		} else {
			activity.refreshLayout.refreshComplete();
		}
	}
}
