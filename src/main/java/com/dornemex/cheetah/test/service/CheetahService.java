/*
 * Builds a client-side UserService whose methods forward each call through the inherited invoke as
 * service number 1000, the method name and an argument array. The stub takes the factory's static
 * pool as it is when createUserService runs.
 */
package com.dornemex.cheetah.test.service;

import com.dornemex.cheetah.client.AbstractCheetahFactory;
import com.dornemex.cheetah.client.IoRemoteStub;
import com.dornemex.cheetah.core.util.LinkedList;
import com.dornemex.cheetah.test.io.UserService;

/**
 * 示例服务工厂：用户服务的远程存根使用已启动的连接池。
 */
public class CheetahService extends AbstractCheetahFactory {

	public static final int USER_SERVICE_NUMBER = 1000;

	public static final UserService createUserService() {
		UserIoStub stub = new UserIoStub();
		stub.setConnectorPool(pool);
		return stub;
	}

	private static class UserIoStub extends IoRemoteStub implements UserService {

		@Override
		public boolean checkUser(String id, String password) throws Exception {
			// The cast unboxes the remote result, so a null result throws NullPointerException.
			return (Boolean) invoke(USER_SERVICE_NUMBER, "checkUser", new Object[] { id, password });
		}

		@Override
		public void saveUser2(IoUser user) throws Exception {
			invoke(USER_SERVICE_NUMBER, "saveUser2", new Object[] { user });
		}

		@SuppressWarnings("unchecked")
		@Override
		public LinkedList<IoUser> getUserList() throws Exception {
			// With no arguments, null is sent rather than an empty array.
			return (LinkedList<IoUser>) invoke(USER_SERVICE_NUMBER, "getUserList", null);
		}
	}
}
