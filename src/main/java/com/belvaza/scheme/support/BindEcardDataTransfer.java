/*
 * Gates the bind-campus-card jump on the LoginUserResult bean from the bean factory. It toasts and
 * returns false when the school lacks the one-card service or a card is already bound; otherwise
 * it returns true with nothing added to the map.
 */
package com.belvaza.scheme.support;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * 绑定校园卡
 *
 */
public class BindEcardDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        LoginUserResult loginUserResult = BeanFactoryHelper.getInstance()
                .getBean(LoginUserResult.class);
        // 学校未开通一卡通服务
        if (!loginUserResult.getIsLineCard()) {
            showToast("你所在的学校未开通一卡通服务");
            return false;
        }
        // Checked only after the service check, so a user whose school lacks the service sees that
        // toast even if a card is already bound.
        if (loginUserResult.getBindCard()) {
            showToast("亲，你已经绑定过校园卡了~");
            return false;
        }
        return true;
    }
}
