/*
 * Requests one page of shielded users. It builds GetShieldUserReqData from lastId and pageSize,
 * logs its JSON, and dispatches it through the shared RemoteAccessor asynchronously.
 * FetchShieldUserTaskCallback parses the reply and hands the result to FetchShieldUserCallback, so
 * this method returns before any data is available.
 */
package com.belvaza.ui.activity.mysetting.secret.shield;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.ui.activity.mysetting.secret.model.GetShieldUserReqData;
import com.belvaza.ui.activity.mysetting.secret.model.GetShieldUserResult;
import com.belvaza.utils.Logger2;

public class FetchShieldUserService {

    private Context context;

    public FetchShieldUserService(Context context) {
        this.context = context;
    }

    public void fetchShieldUsers(long lastId, int pageSize,
                                 FetchShieldUserCallback callback) {
        GetShieldUserReqData getShieldUserReqData = new GetShieldUserReqData();

        getShieldUserReqData.setLastId(lastId);
        // The int page size widens to long here, so every int value is carried unchanged.
        getShieldUserReqData.setPageSize(pageSize);

        Logger2.writeFileAsync("---调用屏蔽成员接口入参：" +
                getShieldUserReqData.toJsonString());

        BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class).executeAsync(getShieldUserReqData.getRequestMethod(),
                null, getShieldUserReqData.toJsonString(),
                new FetchShieldUserTaskCallback(this, callback));
    }

    public interface FetchShieldUserCallback {
        void onFetched(GetShieldUserResult result);
    }
}
