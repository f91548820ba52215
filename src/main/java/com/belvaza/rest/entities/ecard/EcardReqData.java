/*
 * Generic request for service code 1001: a command name plus its param object, sent with subAppId
 * and userAppCfgId.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class EcardReqData extends BaseLoginServiceRequest {

    private String subAppId;
    private long   userappcfg_id;
    private String command;
    private JSONObject param;

    /**
     * param is kept by reference, so changes the caller makes to it before the request is built
     * show up in the payload.
     */
    public EcardReqData(String command, JSONObject param) {
        this.command = command;
        this.param = param;
    }

    public String getCommand() {
        return this.command;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject jsobj = new JSONObject();
        // The payload always carries the literal "102" here, whatever the subAppId field holds.
        jsobj.put("subAppId", "102");
        jsobj.put("command", this.command);
        jsobj.put("param", this.param);
        // Sent under the camel-case key userAppCfgId; 0 when never set.
        jsobj.put("userAppCfgId", this.userappcfg_id);
        return jsobj;
    }

    public JSONObject getParam() {
        return this.param;
    }

    @Override
    protected String getServiceData() {
        return "1001";
    }

    public String getSubAppId() {
        return this.subAppId;
    }

    public long getUserappcfg_id() {
        return this.userappcfg_id;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public void setUserappcfg_id(long userappcfg_id) {
        this.userappcfg_id = userappcfg_id;
    }

}
