/*
 * Creates an instance through the no-argument constructor of the named class.
 */
package com.dornemex.cheetah.core.util;

import java.lang.reflect.Constructor;

/**
 * 按类名创建实例，私有的无参构造函数也可使用。
 */
public abstract class ClassUtil {

	public static final Object getClassInstance(String className) {
		// An empty or null name fails here with IllegalArgumentException before any reflection.
		Assert.notEmpty(className);
		try {
			Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
			// setAccessible lets a private constructor be used. Any failure, such as a missing
			// class or no no-argument constructor, is wrapped in a RuntimeException.
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("can't create instance of class: " + className, e);
		}
	}
}
