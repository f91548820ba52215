package com.beldatix.mobile.core;

/**
 * Named typed key-value storage; each get falls back to its default when the key is absent, and
 * each put adds or overwrites.
 */
public interface Variable {
	/**
	 * 根据变量名获取对应的值，如果未找到则使用默认值
	 * @param key 变量名
	 * @param defaultValue 默认值
	 * @return 变量的值
	 */
	float getFloat(String key,float defaultValue);
	
	/**
	 * 根据变量名获取对应的值，如果未找到则使用默认值
	 * @param key 变量名
	 * @param defaultValue 默认值
	 * @return 变量的值
	 */
	int getInt(String key,int defaultValue);
	
	/**
	 * 根据变量名获取对应的值，如果未找到则使用默认值
	 * @param key 变量名
	 * @param defaultValue 默认值
	 * @return 变量的值
	 */
	long getLong(String key,long defaultValue);
	
	/**
	 * 根据变量名获取对应的值，如果未找到则使用默认值
	 * @param key 变量名
	 * @param defaultValue 默认值
	 * @return 变量的值
	 */
	String getString(String key,String defaultValue);
	
	/**
	 * 根据变量名获取对应的值，如果未找到则使用默认值
	 * @param key 变量名
	 * @param defaultValue 默认值
	 * @return 变量的值
	 */
	boolean getBoolean(String key,boolean defaultValue);
	
	/**
	 * 根据变量名及值加入或更新变量的值
	 * @param key 变量名
	 * @param value 变量的值
	 */
	void putFloat(String key,float value);
	
	/**
	 * 根据变量名及值加入或更新变量的值
	 * @param key 变量名
	 * @param value 变量的值
	 */
	void putInt(String key,int value);
	
	/**
	 * 根据变量名及值加入或更新变量的值
	 * @param key 变量名
	 * @param value 变量的值
	 */
	void putLong(String key,long value);
	
	/**
	 * 根据变量名及值加入或更新变量的值
	 * @param key 变量名
	 * @param value 变量的值
	 */
	void putString(String key,String value);
	
	/**
	 * 根据变量名及值加入或更新变量的值
	 * @param key 变量名
	 * @param value 变量的值
	 */
	void putBoolean(String key,boolean value);
}
