/*
 * Base for serializable beans; the bean id it holds becomes the header of its encoded form when it
 * is nested through putObject.
 */
package com.dornemex.cheetah.core.io;

public abstract class SerializeBean implements Serializable {
	
	protected int beanId;

	String clazzName;
	
	public int getBeanId() {
		return beanId;
	}

	public String getClazzName() {
		return clazzName;
	}
	
	public void setBeanId(int beanId) {
		this.beanId = beanId;
	}
	
	
	public void setClazzName(String clazzName) {
		this.clazzName = clazzName;
	}
}
