/*
 * Serializable holder matching a response whose data is an object of arrays, mapping each string
 * key to a list of UserInfo.
 */
package com.drarara.mobile.ncp.im.httpentity;

import com.drarara.mobile.ncp.im.entities.UserInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 当前实体类主要用来对应当前接口返回的data
 * 
 */

public class DefaultChildResult implements Serializable {
    private static final long serialVersionUID = 2562460497690500104L;
    
    /**
     * The map is null until it is set or filled by parsing, so callers must check it before
     * reading.
     */
    private Map<String,List<UserInfo>> data;

    public Map<String, List<UserInfo>> getData() {
        return data;
    }

    public void setData(Map<String, List<UserInfo>> data) {
        this.data = data;
    }
    
    
}
