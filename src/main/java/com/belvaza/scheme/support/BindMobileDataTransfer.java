/*
 * Lets the bind-mobile jump go ahead only for a user with no bound phone, toasting and returning
 * false when one is already bound.
 */
package com.belvaza.scheme.support;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * 绑定手机号
 *
 */
public class BindMobileDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        LoginUserResult loginUserResult = BeanFactoryHelper.getInstance()
                .getBean(LoginUserResult.class);
        if (loginUserResult.isBindMobile()) {
            showToast("亲，你已经绑定过手机号了~");
            return false;
        } else {

            // Written only on the unbound path, because the bound path returns before any map
            // entry is made.
            map.put("BUNDLE_KEY_BIND_MOBILE", true);
        }

        return true;
    }
}
