/*
 * Points the jump at the tab with index 0 through arg_tab_index and returns true; data is not
 * read.
 */
package com.belvaza.scheme.support;

import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * 首页HomeFragment
 *
 */
public class HomeViewDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        map.put("arg_tab_index", 0);
        return true;
    }
}
