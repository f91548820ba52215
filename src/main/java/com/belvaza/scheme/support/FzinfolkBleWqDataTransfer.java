/*
 * Launches the BLE screen directly through WatchDataBleManager, using the same five user fields
 * that the map-based BLE transfer writes. It returns false and puts nothing in the map.
 */
package com.belvaza.scheme.support;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.third.watchdata.WatchDataBleManager;

import java.util.HashMap;

/**
 * 蓝牙的，直接启动蓝牙界面
 */
public class FzinfolkBleWqDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        LoginUserResult uresult = BeanFactoryHelper.getInstance()
                .getBean(ApplicationPreference.class).getUserInfo();
        // The argument order is school id, unit code, mobile, user id, school name; the ids and
        // the mobile are turned into strings first.
        WatchDataBleManager.startBleActivity(context,
                String.valueOf(uresult.getCustomId()), uresult.getDpcode(),
                String.valueOf(uresult.getMobile()),
                String.valueOf(uresult.getId()), uresult.getCustomName_());
        return false;
    }

}
