package com.drarara.mobile.virtualcard.view.belvaza;

import android.content.Context;
import android.content.Intent;

import com.drarara.mobile.virtualcard.VirtualCardActivity;

/**
 * Launches VirtualCardActivity with the user info attached as a serializable extra.
 */
public class VirtualCardStart {
    /**
     * @Title start
     * @Description: 从新页面启动
     * @Param @param context
     * @Param @param bean
     * @Return void
     */
    public static void start(Context context, VirtualCardUserInfo bean) {
        Intent intent = new Intent(context, VirtualCardActivity.class);
        // The receiving activity must read the extra under this exact key; renaming it on one side
        // silently yields null.
        intent.putExtra("KEY_PARAM_USER_INFO", bean);
        // Without FLAG_ACTIVITY_NEW_TASK this needs an Activity context; a non-Activity context
        // can fail here.
        context.startActivity(intent);
    }

}
