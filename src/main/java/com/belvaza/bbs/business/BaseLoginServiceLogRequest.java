/*
 * Base for login-required requests whose getRequestMethod returns the batch click-log upload path.
 */
package com.belvaza.bbs.business;

import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 上传日志服务器地址
 */
public abstract class BaseLoginServiceLogRequest extends BaseLoginServiceRequest {

    @Override
    public String getRequestMethod() {
        return "-logserver/logServer/uploadBatchClickLog.action";
    }

}
