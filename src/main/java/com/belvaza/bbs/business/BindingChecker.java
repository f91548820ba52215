/*
 * Decides whether the logged-in user may enter the student circle, using the LoginUserResult bean.
 * A user with a bound card or student account, or with no binding and preference type 0, is
 * allowed unless isStudentCircle() is true; in that case a toast is shown instead. Types 1 and 2
 * open the student-account or campus-card binding screen instead. The method returns true only in
 * the allowed cases, so callers should proceed only on true.
 */
package com.belvaza.bbs.business;

import android.content.Context;
import android.os.Bundle;

import com.drarara.qhus.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.widget.ToastUtils;

/**
 * 检查是否已经完成账号绑定
 */
public class BindingChecker {

    /**
     * 检查当前用户能否进入同学圈
     */
    public boolean checkBindingAllowed(Context context) {
        LoginUserResult userInfo = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        boolean allowed = false;
        if (userInfo.getBindCard() || userInfo.getBindStu()) {
            // 如果绑定了
            if (userInfo.isStudentCircle()) {
                ToastUtils.showToast(context, R.string.isStudentCircle);
            } else {
                allowed = true;
            }
        } else {
            // 0为正常，1为学生账号绑定优先，2为校园卡绑定优先
            if (userInfo.getPerfertType() == 0) {
                // 检查是否具备进入同学圈的资格
                if (userInfo.isStudentCircle()) {
                    ToastUtils.showToast(context, R.string.isStudentCircle);
                } else {
                    allowed = true;
                }
            } else if (userInfo.getPerfertType() == 1) {
                // 跳转到绑定学生账号页面
                Bundle b = new Bundle();
                b.putInt("flag", R.id.Activity_index_main_content);
                // Opening a binding screen still returns false, so the caller does not go on into
                // the circle.
                AppUtils.startActivityOfClass(context, StudentBindActivity.class);
            } else if (userInfo.getPerfertType() == 2) {
                // 跳转到绑定校园卡账号页面
                Bundle b = new Bundle();
                b.putInt("flag", R.id.Activity_index_main_content);
                AppUtils.startActivityOfClass(context, EcardBindActivity.class);
            }
        }
        return allowed;
    }

}
