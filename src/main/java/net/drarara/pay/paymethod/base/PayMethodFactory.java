/*
 * Creates a pay method by reflection from a class name, wrapping every failure as
 * ClassNotFoundException.
 */
package net.drarara.pay.paymethod.base;

import android.text.TextUtils;

/**
 * 按 pay.properties 中配置的类名创建支付方式
 */
public class PayMethodFactory {

	/**
	 * @return 类名为空时为 null
	 * @throws ClassNotFoundException 类不存在或不是支付方式
	 */
	public static PayMethod create(String className) throws ClassNotFoundException {
		if (TextUtils.isEmpty(className)) {
			return null;
		}
		// Surrounding whitespace is trimmed, so a name read with a trailing space still resolves.
		Class<?> clazz = Class.forName(className.trim());
		if (!PayMethod.class.isAssignableFrom(clazz)) {
			throw new ClassNotFoundException(className + " is not a PayMethod");
		}
		try {
			// This needs an accessible no-argument constructor; otherwise the reflection error is
			// rethrown as ClassNotFoundException with the cause attached.
			return (PayMethod) clazz.newInstance();
		} catch (InstantiationException e) {
			throw new ClassNotFoundException(className, e);
		} catch (IllegalAccessException e) {
			throw new ClassNotFoundException(className, e);
		}
	}
}
