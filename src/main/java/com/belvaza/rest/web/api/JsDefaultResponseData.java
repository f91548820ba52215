/*
 * Response holder that keeps the raw reply string as it is and reports success whatever the
 * content, with no message text.
 */
package com.belvaza.rest.web.api;

import com.beldatix.mobile.client.ResponseData;

/**
 * 请求成功的默认回执参数
 */

public class JsDefaultResponseData implements ResponseData<String> {
    private String result;


    @Override
    public String getResultData() {
        return result;
    }

    @Override
    public String getResultMessage() {
        return "";
    }

    @Override
    public boolean getResultStatus() {
        return true;
    }

    @Override
    public void toObjectFromJson(String result) {
       this.result = result;

    }
}
