/*
 * Submits a caller-built association request through the shared RemoteAccessor, logging its JSON
 * first. The outcome reaches a SetAssociationThirdListener through
 * SetAssociationThirdTaskCallback.
 */
package com.belvaza.setting.request;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.setting.model.SetAssociationThirdReq;
import com.belvaza.setting.model.SetAssociationThirdResult;
import com.belvaza.utils.Logger2;

public class SetAssociationThirdApi
{


    private Context context;



    public SetAssociationThirdApi(Context context)
    {
        this.context = context;

    }


    /**
     * req must be non-null, because it is serialised for the log before sending. Returns at once;
     * the listener is called later from the callback.
     */
    public void setAssociationThird(SetAssociationThirdReq req, final SetAssociationThirdListener listener)
    {
        Logger2.debug("---调用第三方关联接口入参："+req.toJsonString());
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        remoteAccessor.executeAsync(req.getRequestMethod(), null, req.toJsonString(), new SetAssociationThirdTaskCallback(this, listener));

    }

    /**
     * onSetFailed may receive an exception's toString text, an empty string for an empty response,
     * or the failure text passed to the callback.
     */
    public static interface SetAssociationThirdListener
    {
        public void onSetSuccess(SetAssociationThirdResult result);

        public void onSetFailed(String error);
    }
}
