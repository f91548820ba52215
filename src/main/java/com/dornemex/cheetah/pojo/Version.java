/*
 * A serializable version bean, with bean id 99998, that holds a name and a major.minor version
 * string defaulting to "1.0". Both fields are written and read as UTF strings, name first, and the
 * two methods must keep that order.
 */
package com.dornemex.cheetah.pojo;

import com.dornemex.cheetah.core.io.InputChannel;
import com.dornemex.cheetah.core.io.OutputChannel;
import com.dornemex.cheetah.core.io.SerializeBean;

/**
 * 简单的版本信息类
 * 
 */
public class Version extends SerializeBean {
	private final static String MAJOR_VERSION = "1";
	private final static String MINOR_VERSION = "0";
	private final static String VERSION_NAME = "cheetah_serializer_client";
	private String name = VERSION_NAME;
	private String version = MAJOR_VERSION + "." + MINOR_VERSION;

	public Version() {
		this.beanId = 99998;
	}

	/**
	 * 反序列化
	 */
	public void deserialize(InputChannel in) {
		this.name = in.readUTF();
		this.version = in.readUTF();
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * 序列化
	 */
	public void serialize(OutputChannel out) {
		out.putUTF(name);
		out.putUTF(version);
	}

	/**
	 * Always uses the constant name rather than the name field, so after deserialize its output
	 * can differ from getName.
	 */
	public String toString() {
		return VERSION_NAME + " " + version;
	}

}
