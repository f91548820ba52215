/*
 * Converts the logged-in user's LoginUserResult into a chat ResLogin_UserBean and caches the
 * result in a static field shared by all instances.
 */
package com.belvaza.im.transform;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.drarara.mobile.ncp.im.entities.ResLogin_UserBean;

/**
 * 登录用户结果与聊天用户对象之间的转换
 */
public class LoginUserConverter {

	private static ResLogin_UserBean current;

	/**
	 * 按同名字段复制登录结果；结果为空时返回 null
	 */
	public ResLogin_UserBean convert(LoginUserResult result) {
		if (result == null) {
			return null;
		}
		// The copy is a round trip through a JSON string, so bean fields with no counterpart keep
		// their defaults.
		return JSON.parseObject(JSON.toJSONString(result), ResLogin_UserBean.class);
	}

	/**
	 * 当前登录用户（未登录时为空对象，从不返回 null）
	 */
	public ResLogin_UserBean loadCurrentUser() {
		// Locks on the class because the cache is static, so two callers cannot convert at the
		// same time.
		synchronized (LoginUserConverter.class) {
			LoginUserResult result = BeanFactoryHelper.getInstance() == null ? null
					: BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
			// Re-converts only when nothing usable is cached or the ids differ. For example, with
			// id 5 cached, login id 5 returns the cached object, while login id 7 replaces it.
			if (result != null && (current == null || current.getId() == null
					|| !current.getId().equals(result.getId()))) {
				current = convert(result);
			}
			// A missing login result leaves any earlier cached user in place. Only when nothing is
			// cached at all is an empty bean created and cached.
			if (current == null) {
				current = new ResLogin_UserBean();
			}
			return current;
		}
	}
}
