/*
 * Parses a bind reply in two layers: first an outer BaseResult, then, only when that succeeds, an
 * inner GetBindEcardResult under the data key.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.BaseResult;

public class BindEcardResponseDataNew implements ResponseData<GetBindEcardResult> {

    private GetBindEcardResult data;
    private String resultMessage;
    private boolean resultStatus;

    @Override
    public GetBindEcardResult getResultData() {
        return data;
    }

    @Override
    public String getResultMessage() {
        return resultMessage;
    }

    @Override
    public boolean getResultStatus() {
        return resultStatus;
    }

    @Override
    public void toObjectFromJson(String jsonString) {
        if (StringUtils.isBlank(jsonString)) {
            throw new IllegalArgumentException();
        }
        BaseResult baseResult = JSONObject.parseObject(jsonString, BaseResult.class);
        resultStatus = baseResult.isResult_();
        resultMessage = baseResult.getMessage_();
        // When the outer result_ is false, data stays null and callers see the outer status and
        // message.
        if (baseResult.isResult_()) {
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            GetBindEcardResult result = JSONObject.parseObject(jsonObject.getString("data"), GetBindEcardResult.class);
            data = result;
            // The inner status replaces the outer one. For example, an outer result_ of true with
            // an inner result_ of false and code_ 80010064 ends with resultStatus true and the
            // inner message.
            resultStatus = result.isResult_();
            // these codes are treated as a successful bind as well
            if (result.getCode_() == 1 || result.getCode_() == 80010063 || result.getCode_() == 80010064) {
                resultStatus = true;
            }
            // The inner message overwrites the outer one even when it is null.
            resultMessage = result.getMessage_();
        }
    }
}
