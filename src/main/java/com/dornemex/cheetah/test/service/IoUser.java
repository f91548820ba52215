/*
 * A user bean carrying an id and a password, whose bean number comes from ConfigContext by class
 * name at construction. serialize and deserialize must keep the same order, id then password,
 * because the fields are read back by position.
 */
package com.dornemex.cheetah.test.service;

import com.dornemex.cheetah.client.ConfigContext;
import com.dornemex.cheetah.core.io.InputChannel;
import com.dornemex.cheetah.core.io.OutputChannel;
import com.dornemex.cheetah.core.io.SerializeBean;

/**
 * 示例用户对象。bean 编号由服务端的 bean 表给出。
 */
public class IoUser extends SerializeBean {

	private String id;
	private String password;

	public IoUser() {
		this.beanId = ConfigContext.getBeanId(IoUser.class.getName());
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public void deserialize(InputChannel channel) {
		id = channel.readUTF();
		password = channel.readUTF();
	}

	@Override
	public void serialize(OutputChannel channel) {
		channel.putUTF(id);
		channel.putUTF(password);
	}

	@Override
	public String toString() {
		// Prints only the id and leaves the password out.
		return "[id=" + id + "]";
	}
}
