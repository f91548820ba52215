/*
 * Fetches association data by sending a default GetAssociationThirdReq through the shared
 * RemoteAccessor. AssociationThirdTaskCallback then routes the asynchronous outcome to an
 * AssociationThirdListener.
 */
package com.belvaza.setting.request;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.setting.model.GetAssociationThirdReq;
import com.belvaza.setting.model.GetAssociationThirdReslut;

public class GetAssociationThirdApi
{

    private Context context;

    public GetAssociationThirdApi(Context context)
    {
        this.context = context;
    }

    /**
     * Returns at once. The RemoteAccessor is looked up on every call, and the request carries no
     * caller-supplied fields, only what the request object builds itself.
     */
    public void fetchAssociationThird(final AssociationThirdListener listener)
    {
        GetAssociationThirdReq req = new GetAssociationThirdReq();
        RemoteAccessor accessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        accessor.executeAsync(req.getRequestMethod(), null, req.toJsonString(), new AssociationThirdTaskCallback(this,
                listener));
    }

    /**
     * onAssociationThirdFailed receives the error string handed to the callback's failed method.
     */
    public static interface AssociationThirdListener
    {
        public void onAssociationThirdLoaded(GetAssociationThirdReslut result);

        public void onAssociationThirdFailed(String failedMsg);
    }
}
