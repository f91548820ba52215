package com.beldatix.mobile.core.context;

import android.content.Context;

/**
 * <pre> 
 * 对象工厂
 * </pre>
 */
public interface BeanFactory {
	/**
	 * 获取应用的文件目录
	 */
	String getFilesDirPath();
	/**
	 * 从工厂移除指定类的对象
	 * @param cls 要移除的类
	 */
	void removeBean(Class<?> cls);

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
