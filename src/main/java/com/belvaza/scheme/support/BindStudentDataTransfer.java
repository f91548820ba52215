/*
 * Blocks the bind-student jump with a toast and false when the logged-in user already has a
 * student bound; otherwise it returns true without touching the map or reading data.
 */
package com.belvaza.scheme.support;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * @class 绑定学生号
 */
public class BindStudentDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        LoginUserResult loginUserResult = BeanFactoryHelper.getInstance()
                .getBean(LoginUserResult.class);
        if (loginUserResult.getBindStu()) {
            showToast("亲，你已经绑定过学生了");
            return false;
        } else {
            return true;
        }
    }
}
