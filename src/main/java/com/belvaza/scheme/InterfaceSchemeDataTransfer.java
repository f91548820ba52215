package com.belvaza.scheme;

import android.content.Context;

import java.util.HashMap;

/**
 * 请实现该接口，并且按照【页面名称DataTransfer】来命名类名，并放到com.belvaza.scheme.support包下，
 * 已方便框架反射并实例化该类对象，如ECardHome页面会访问ECardHomeDataTransfer类，该类要实现该接口。
 */
public interface InterfaceSchemeDataTransfer {
    /**
     * 接收传递的参数
     * @param params 传过来的参数集合
     * @param data 从url中解码出来的data参数
     * @return 是否处理成功
     */
    boolean handleData(HashMap<String, Object> params, String data);

    /**
     * handleData执行完后，是否要调用Activity的finish方法
     */
    boolean shouldFinish();

    /**
     * 由框架调用，设置handleData的时候需要context对象
     */
    void setContext(Context context);
}
