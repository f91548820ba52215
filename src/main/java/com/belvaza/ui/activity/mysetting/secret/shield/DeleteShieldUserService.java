/*
 * Sends the unshield request. It builds DelShieldUserReqData from the given ids, logs its JSON,
 * and hands it to the shared RemoteAccessor asynchronously, with DeleteShieldUserTaskCallback
 * receiving the outcome. The method returns before the server answers, so callers learn of success
 * only through DeleteShieldUserCallback.
 */
package com.belvaza.ui.activity.mysetting.secret.shield;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.ui.activity.mysetting.secret.model.DelShieldUserReqData;
import com.belvaza.utils.Logger2;

import java.util.List;

public class DeleteShieldUserService {

    /**
     * Package-visible so the task callback can show its toasts on this context.
     */
    Context context;

    public DeleteShieldUserService(Context context) {
        this.context = context;
    }

    public void deleteShieldUsers(List<Long> ids, DeleteShieldUserCallback callback) {
        DelShieldUserReqData delShieldUserReqData = new DelShieldUserReqData();

        delShieldUserReqData.setIds(ids);

        Logger2.writeFileAsync("---调用圈成员列表接口入参：" +
                delShieldUserReqData.toJsonString());

        // The request JSON is serialized here, before the call returns, so later changes to the
        // caller's list do not alter this request.
        BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class).executeAsync(delShieldUserReqData.getRequestMethod(),
                null,
                delShieldUserReqData.toJsonString(),
                new DeleteShieldUserTaskCallback(this, callback));
    }

    public interface DeleteShieldUserCallback {
        void onDeleted();
    }
}
