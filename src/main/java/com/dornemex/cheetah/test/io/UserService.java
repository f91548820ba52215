/*
 * Declares the remote user service whose calls a client stub forwards by method name: checking
 * credentials, saving a user and listing users.
 */
package com.dornemex.cheetah.test.io;

import com.dornemex.cheetah.core.util.LinkedList;
import com.dornemex.cheetah.test.service.IoUser;

/**
 * 示例远程服务：用户检查、保存与列表。
 */
public interface UserService {

	boolean checkUser(String id, String password) throws Exception;

	void saveUser2(IoUser user) throws Exception;

	LinkedList<IoUser> getUserList() throws Exception;
}
