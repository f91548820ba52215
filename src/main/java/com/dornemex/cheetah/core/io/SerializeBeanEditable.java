/*
 * Deprecated subclass whose setters store the same fields that SerializeBean's setters do.
 */
package com.dornemex.cheetah.core.io;

@Deprecated
public abstract class SerializeBeanEditable extends SerializeBean {
	
	@Override
	public void setBeanId(int beanId) {
		this.beanId = beanId;
	}

	@Override
	public void setClazzName(String clazzName) {
		this.clazzName = clazzName;
	}
}
