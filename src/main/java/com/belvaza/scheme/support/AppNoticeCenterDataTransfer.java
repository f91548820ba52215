/*
 * Accepts the jump unchanged: no map entries are written, data is not read, and handleData always
 * returns true.
 */
package com.belvaza.scheme.support;

import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * 站内通知界面跳转
 *
 */
public class AppNoticeCenterDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        return true;
    }
}
