/*
 * Builds the request for the key exchange call: getRequestMethod names the endpoint, and
 * toJsonString wraps the key in a one-field JSON object.
 */
package com.belvaza.rest.entities.login;

import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import org.json.JSONObject;

public class ChangeKeyReqData implements JsonTransfer, RequestData {

    // 需要加密的密钥
    private String key;

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @see RequestData#getRequestMethod()
     */
    @Override
    public String getRequestMethod() {
        return "cam_iface40/exchangeSecretkey.action";
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @see JsonTransfer#toJsonString()
     */
    @Override
    public String toJsonString() {
        String data = null;

        try {
            JSONObject ejo = new JSONObject();
            // new String(key) throws on a null key; the catch then prints the trace and
            // toJsonString returns null, so setKey must be called first.
            ejo.putOpt("key", new String(key));
            data = ejo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

}
