/*
 * Lets the notice jump proceed as it is: no map entries are written, data is unused, and the
 * result is always true.
 */
package com.belvaza.scheme.support;

import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * 站内通知跳转
 *
 */
public class EcardNoticeCenterDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        return true;
    }
}
