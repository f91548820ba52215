package com.beldatix.mobile.core.context;

import android.content.Context;

/**
 * <pre> 
 * 对象工厂
 * </pre>
 */
public interface BeanFactory {
	/**
	 * 获取应用的包名
	 */
	String getPackageName();
	/**
	 * 注册到工厂的指定类名
	 * @param cls 需要注册到工厂的类
	 */
	void registerBean(Class<?> cls);

	/**
	 * 获取已注册到工厂的类实例
	 * @param cls 已注册到工厂的类型
	 * @return 指定的类实例
	 */
	<T> T getBean(Class<T> cls); 
	/**
	 * 获取当前工厂的全局性上下文环境
	 * @return 全局性上下文
	 */
	Context getContext();
}
