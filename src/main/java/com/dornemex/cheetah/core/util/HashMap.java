/*
 * Bean with no data of its own. deserialize reads and discards each field so the input channel
 * moves past the map's content. serialize writes nothing.
 */
package com.dornemex.cheetah.core.util;

import com.dornemex.cheetah.core.io.InputChannel;
import com.dornemex.cheetah.core.io.MapInputChannel;
import com.dornemex.cheetah.core.io.OutputChannel;
import com.dornemex.cheetah.core.io.SerializeBean;

/**
 * 映射类型的 bean 编号（与 Serializable.SerializeType.Map 的类型号相同）。MapInputChannel
 * 不解码映射的条目，所以这里只读过其字段，也不写出条目。
 */
public class HashMap extends SerializeBean {

	public static final int BEAN_ID = 99809;

	public HashMap() {
		this.beanId = BEAN_ID;
	}

	@Override
	public void deserialize(InputChannel data) {
		// The cast requires the caller to pass a MapInputChannel; any other channel throws
		// ClassCastException.
		MapInputChannel channel = (MapInputChannel) data;
		for (int i = 0; i < channel.getFieldCount(); i++) {
			channel.readObject();
		}
	}

	@Override
	public void serialize(OutputChannel channel) {
	}
}
