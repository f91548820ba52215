package com.beldatix.schema.sdk;

/**
 * 由schema触发的跳转活动注册中心
 * <ul>
 * <li> 注册页面组件唯一标识(id)
 * <li> 解析成Component的页面名称(name)
 * </ul>
 */
public interface ActivityRegistry {
    /**根据页面标识,获取android的页面全类名*/
    String resolve(String id) throws ActivityNotFoundException;
    /**注册页面*/
    void register(String id, String className);
}
