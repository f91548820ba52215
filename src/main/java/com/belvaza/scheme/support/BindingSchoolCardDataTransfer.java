/*
 * Sends the jump to the tab at index 1 with arg_msg_bindStudent set to true; data is ignored and
 * the result is always true.
 */
package com.belvaza.scheme.support;

import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * 切换到下标为1的标签页，并携带绑定学生标记
 *
 */
public class BindingSchoolCardDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        map.put("arg_tab_index", 1);
        map.put("arg_msg_bindStudent", true);
        return true;
    }
}
