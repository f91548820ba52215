/*
 * Sends the pay gateway query through a RemoteAccessor that the constructor looks up once and
 * later calls reuse. The caller supplies the TaskCallback that handles the reply.
 */
package com.belvaza.setting.request;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.setting.model.GetPayGatewayReq;
import com.belvaza.setting.model.SetOneKeyRechargeRequest;

public class PayGatewayApi
{
    private Context context;

    private RemoteAccessor remoteAccessor;

    public PayGatewayApi(Context context)
    {
        this.context = context;
        remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
    }

    /**
     * Reads the current LoginUserResult bean, which must be present because it is dereferenced.
     * When isCaskDesk is true the request type is set to "4"; otherwise the request keeps whatever
     * type it was built with.
     */
    public void fetchPayGateway(TaskCallback callback)
    {
        LoginUserResult result = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        GetPayGatewayReq req = new GetPayGatewayReq();
        if(result.isCaskDesk()){
            req.setType("4");
        }
        remoteAccessor.executeAsync(req.getRequestMethod(), null, req.toJsonString(), callback);
    }

    public void submitOneKeyRecharge(SetOneKeyRechargeRequest request)
    {

    }
}
