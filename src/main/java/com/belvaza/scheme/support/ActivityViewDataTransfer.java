/*
 * Points the jump at the tab with index 2 by writing arg_tab_index into the map; data is ignored
 * and the result is always true.
 */
package com.belvaza.scheme.support;

import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * 切换到下标为2的标签页
 *
 */
public class ActivityViewDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        map.put("arg_tab_index", 2);
        return true;
    }
}
