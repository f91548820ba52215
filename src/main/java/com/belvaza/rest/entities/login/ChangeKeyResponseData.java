/*
 * Turns the key exchange reply into a ChangeKeyResult holding the key and session strings.
 * toObjectFromJson also sets a status flag and a message, which the caller reads afterwards.
 */
package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;

public class ChangeKeyResponseData implements ResponseData<ChangeKeyResult> {

    private boolean status;
    private ChangeKeyResult result;
    private String resultMsg;

    /**
     * @see ResponseData#getResultData()
     */
    @Override
    public ChangeKeyResult getResultData() {
        return result;
    }

    /**
     * @see ResponseData#getResultMessage()
     */
    @Override
    public String getResultMessage() {
        return resultMsg;
    }

    /**
     * @see ResponseData#getResultStatus()
     */
    @Override
    public boolean getResultStatus() {
        return status;
    }

    /**
     * @see ResponseData#toObjectFromJson(String)
     */
    @Override
    public void toObjectFromJson(String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);

            // A missing "key" or "session" member gives null in the result rather than a failure;
            // only a thrown exception reaches the catch.
            result = new ChangeKeyResult();
            result.setKey(jsonObject.getString("key"));
            result.setSession(jsonObject.getString("session"));

            resultMsg = "交换公钥成功";
            status = true;
        } catch (Exception e) {
            e.printStackTrace();
            resultMsg = "交换公钥失败";
            status = false;
        }
    }

}
