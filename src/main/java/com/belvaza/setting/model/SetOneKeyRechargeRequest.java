/*
 * Login-scoped request for service code WD_YJCZ001 that sends a one-key recharge setting. It
 * carries an amount string, an on/off switch and the chosen gateway's id, type, name and a
 * disabled flag. The gateway fields match those read from GetPayGatewayResult.PayGatewayItem, so a
 * caller can copy a listed gateway straight in. getDataValue writes all six fields into a new
 * JSONObject at call time, so every setter must run before the body is built.
 */
package com.belvaza.setting.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class SetOneKeyRechargeRequest extends BaseLoginServiceRequest {
    /**
     * Kept as a string and sent unchanged, with no numeric parsing or range check here.
     */
    private String opfare;
    /**
     * A primitive boolean, so a request whose switch is never set sends false rather than omitting
     * the key.
     */
    private boolean switchValue;

    private String gateway_id;
    private String gateway_type;
    private String gateway_name;
    /**
     * Also a primitive, so it defaults to false and is always present in the body.
     */
    private boolean gateway_disable;

    @Override
    protected JSON getDataValue() {
        // The key names must match the field names the service expects. The booleans go in as JSON
        // true or false values, not as strings.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("opfare", opfare);
        jsonObject.put("switchValue", switchValue);
        jsonObject.put("gateway_id", gateway_id);
        jsonObject.put("gateway_type", gateway_type);
        jsonObject.put("gateway_name", gateway_name);
        jsonObject.put("gateway_disable", gateway_disable);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "WD_YJCZ001";
    }

    public boolean isGateway_disable() {
        return gateway_disable;
    }

    public void setGateway_disable(boolean gateway_disable) {
        this.gateway_disable = gateway_disable;
    }

    public String getOpfare() {
        return opfare;
    }

    public void setOpfare(String opfare) {
        this.opfare = opfare;
    }

    public boolean isSwitchValue() {
        return switchValue;
    }

    public void setSwitchValue(boolean switchValue) {
        this.switchValue = switchValue;
    }

    public String getGateway_id() {
        return this.gateway_id;
    }

    public void setGateway_id(String gateway_id) {
        this.gateway_id = gateway_id;
    }

    public String getGateway_type() {
        return this.gateway_type;
    }

    public void setGateway_type(String gateway_type) {
        this.gateway_type = gateway_type;
    }

    public String getGateway_name() {
        return this.gateway_name;
    }

    public void setGateway_name(String gateway_name) {
        this.gateway_name = gateway_name;
    }
}
