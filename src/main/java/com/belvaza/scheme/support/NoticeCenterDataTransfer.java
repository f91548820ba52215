/*
 * Routes to the tab at index 3 with its message sub-tab at index 2, ignoring data and returning
 * true.
 */
package com.belvaza.scheme.support;

import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * 站内通知界面跳转
 *
 */
public class NoticeCenterDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        map.put("arg_tab_index", 3);
        map.put("arg_msg_subtab_index", 2);
        return true;
    }
}
