/*
 * Base for data pipes that hold a list of entity converters and take part in the start/stop life
 * cycle; subclasses register their converters through addConvertor from loadConvertors.
 */
package com.dornemex.cheetah.client;

import com.dornemex.cheetah.core.Convertable;
import com.dornemex.cheetah.core.startup.LifeCycle;
import com.dornemex.cheetah.core.util.Assert;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 服务调用时，传输数据的管道.
 */
public abstract class AbstractPipe implements Pipe, LifeCycle {

	protected transient Log logger = LogFactory.getLog(this.getClass());
	
	private List<Convertable> convertors = new LinkedList<Convertable>();

	/* 用于增加实体类转换方案. */
	protected void addConvertor(Convertable convertor) {
		Assert.notNull(convertor);
		// Each converter is appended at the end, so the list keeps the order in which the
		// converters were added.
		convertors.add(convertor);
	}

	protected abstract void loadConvertors();

	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	@Override
	public Object transport(Object data) {
		return null;
	}

}
