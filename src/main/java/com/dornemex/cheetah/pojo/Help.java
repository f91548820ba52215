/*
 * A serializable help bean, with bean id 99997, that carries a description message, a nested
 * Version, a usage flag and an image byte array. serialize and deserialize must handle the fields
 * in the same order (description, version, flag, bytes), or the stream will be read with its
 * fields shifted.
 */
package com.dornemex.cheetah.pojo;

import com.dornemex.cheetah.core.io.InputChannel;
import com.dornemex.cheetah.core.io.OutputChannel;
import com.dornemex.cheetah.core.io.SerializeBean;

public class Help extends SerializeBean{
	private final static String MESSAGE = "Cheetah Serializer是一个自定义的序列化组件，它能实现java系统之间的远程对象调用，就像RMI一样，但是比RMI效率高。\n"
			+ "组件分为服务端和客户端，分别对应cheetah-server.jar和cheetah-client.jar开发包，通过服务端的简单配置即可实现调用，可能没有HTTP Invoker简单，但不依赖任何第三方类库。\n"
			+ "具体配置请参考说明文档。\r\n" + "您看到这个信息说明已经正确连接了服务器，可以顺利调用服务了!";
	private String description = MESSAGE;
	private Version version = null;
	private boolean using = true;
	private byte[] image = "app_icon.png".getBytes();

	/**
	 * Starts with a default Version so that serialize always has an object to write.
	 */
	public Help() {
		this.beanId = 99997;
		version = new Version();
	}

	public void deserialize(InputChannel in) {
		description = in.readUTF();
		version = (Version) in.readObject();
		using = in.readBoolean();
		image = in.readBytes();
	}

	public String getDescription() {
		return description;
	}

	public byte[] getImage() {
		return image;
	}

	public Version getVersion() {
		return version;
	}

	public boolean isUsing() {
		return using;
	}

	public void serialize(OutputChannel out) {
		out.putUTF(description);
		out.putObject(version);
		out.putBoolean(using);
		out.putBytes(image);
	}

}
