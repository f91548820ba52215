/*
 * Fills fixed display values for the points shop: a url entry of null, a #FFFFFF nav colour and a
 * #666666 title colour. Data is ignored and the result is true.
 */
package com.belvaza.scheme.support;

import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * 积分商城
 *
 */
public class IntegralShopDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        map.put("url", null);
        map.put("navColor", "#FFFFFF");
        map.put("titleColor", "#666666");
        return true;
    }
}
