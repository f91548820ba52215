/*
 * Response handler for the update check request. On success it saves the result as JSON when the
 * check was manual, refreshes the red-dot flags when an update is flagged, and passes the result
 * to the manager's decision logic. Errors and failures are logged and forwarded to the listener as
 * text.
 */
package com.belvaza.basebusiness.business;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.update.UpdaterResponseData;
import com.belvaza.rest.entities.update.UpdaterResult;
import com.belvaza.utils.Logger2;

class UpdateCheckCallback implements ResponseCallback<UpdaterResult> {

    final UpdateManager manager;
    final boolean isManual;
    final UpdateManager.UpdateCheckListener listener;

    UpdateCheckCallback(UpdateManager manager, boolean isManual, UpdateManager.UpdateCheckListener listener) {
        this.manager = manager;
        this.isManual = isManual;
        this.listener = listener;
    }

    public void handleResult(UpdaterResult updaterResult) {
        // Only manual checks are cached; checkUpdate later reads this saved JSON instead of
        // calling the server.
        if (isManual) {
            String json = JSONObject.toJSONString(updaterResult);
            manager.preference.setUpdateInfo(json);
        }
        // Compares against the literal "true", so any other value, null included, skips the
        // red-dot refresh.
        if ("true".equals(updaterResult.getUpdate()))
            manager.updateRedDot(updaterResult.getAppVersionCode());
        manager.handleCheckResult(updaterResult, listener);
    }

    @Override
    public ResponseData<UpdaterResult> createResponseData() {
        return new UpdaterResponseData();
    }

    @Override
    public void onError(Exception e) {
        Logger2.verbose("检查版本更新错误：" + e.getMessage());
        if (listener != null)
            listener.onError("检查版本更新错误：" + e.getMessage());
    }

    @Override
    public void onFailure(String s) {
        Logger2.verbose("检查版本更新失败：" + s);
        if (listener != null)
            listener.onError("检查版本更新失败：" + s);
    }

    @Override
    public void onSuccess(UpdaterResult o) {
        handleResult(o);
    }
}
