/*
 * Requests login-device data by sending a default GetLoginDeviceReq through the shared
 * RemoteAccessor; LoginDeviceTaskCallback passes successful results to the listener.
 */
package com.belvaza.setting.request;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.setting.model.GetLoginDeviceReq;
import com.belvaza.setting.model.GetLoginDeviceReslut;

public class GetLoginDeviceApi
{
    public GetLoginDeviceApi()
    {

    }

    /**
     * Asynchronous; it returns before any result arrives.
     */
    public void fetchLoginDevice(final LoginDeviceListener listener)
    {
        GetLoginDeviceReq req = new GetLoginDeviceReq();
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        remoteAccessor.executeAsync(req.getRequestMethod(), null, req.toJsonString(), new LoginDeviceTaskCallback(this,
                listener));
    }

    /**
     * Has no failure method, so failed requests are never reported through this interface.
     */
    public static interface LoginDeviceListener
    {
        public void onLoginDeviceLoaded(GetLoginDeviceReslut result);
    }
}
