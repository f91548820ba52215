/*
 * Holds one process-wide BeanFactory in a static field; getInstance returns null until setInstance
 * has been called.
 */
package com.beldatix.mobile.core.context;

public final class BeanFactoryHelper {
	private static BeanFactory instance;
	
	public static BeanFactory getInstance() {
		return instance;
	}
	
	public static void setInstance(BeanFactory value) {
		instance = value;
	}
}
