/*
 * Runs in the background: it reads the logged-in user, asks the friend table for the last sync
 * time, requests the friends changed since then, and saves them. The Boolean result tells whether
 * a save happened.
 */
package com.belvaza.rest.callback;

import android.os.AsyncTask;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.FriendDao;
import com.belvaza.net.LoginRequestClient;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.MyHy001ReqData;
import com.belvaza.rest.entities.my.MyHy001ResponseData;
import com.belvaza.rest.entities.my.MyHy001Result;
import com.belvaza.utils.Logger2;

/**
 * 后台从服务端增量同步当前用户的好友列表并存入本地好友表。
 */
public class FriendUpdateTask extends AsyncTask<Integer, Void, Boolean> {

	@Override
	protected Boolean doInBackground(Integer... params) {
		LoginUserResult loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		// With no logged-in user there is nothing to sync, so it returns false without touching
		// the table.
		if (loginUser == null) {
			return false;
		}
		FriendDao friendDao = new FriendDao();
		MyHy001ReqData req = new MyHy001ReqData();
		req.setTime(friendDao.getLastTime(loginUser.getId()));
		try {
			MyHy001Result result = new LoginRequestClient().requestSync(req.getRequestMethod(), req.toJsonString(),
					new MyHy001ResponseData());
			// A null result or friend list saves nothing and gives false; request or parse errors
			// are caught, logged and also give false.
			if (result != null && result.getFriends() != null) {
				friendDao.saveFriends(loginUser.getId(), result.getFriends());
				return true;
			}
		} catch (Exception e) {
			Logger2.debug("---更新好友失败：" + e.getMessage());
		}
		return false;
	}
}
