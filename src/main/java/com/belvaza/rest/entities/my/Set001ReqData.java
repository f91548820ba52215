/*
 * Logged-in request for service WD_SZ001. The text passed to the constructor is sent as the
 * suggestions key of the data object, and setSuggestions can replace it before sending.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class Set001ReqData extends BaseLoginServiceRequest {

    private String suggestions; //意见内容

    public Set001ReqData(String content){
        suggestions = content;
    }

    @Override
    protected String getServiceData() {
        return "WD_SZ001";
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject obj = new JSONObject();
        // new String(suggestions) copies the text. It throws NullPointerException if suggestions
        // is null, so the content must be non-null by the time the data value is built.
        obj.put("suggestions",new String(suggestions));
        return obj;
    }

    public String getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(String suggestions) {
        this.suggestions = suggestions;
    }
}
