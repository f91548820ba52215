/*
 * Opens WXChatActivity when the screenshot preview is clicked, passing the screenshot path and,
 * for some host screens, a source label. The context and path come through the ShotImageCallback
 * that created this listener. The layout's context both starts the activity and is the screen
 * being checked.
 */
package com.belvaza.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belvaza.ecard.activity.AddCampusCardActivity;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.EcardChargePayJineActivity;
import com.belvaza.ui.activity.ecard.EcardChargeSuccessActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;

class  ChatClickListener implements android.view.View.OnClickListener {
    final ShotImageCallback shotCallback;
    ChatClickListener(ShotImageCallback shotCallback) {
        this.shotCallback = shotCallback;
    }

    @Override
    public void onClick(View v) {
        Intent accountArrivalIntent = WXChatActivity.newIntent(
                shotCallback.shotListener.layout.getContext(), "66");
        accountArrivalIntent.putExtra("key_is_auto_send_kefu", true);
        // The context is cast to Activity before each check, so the layout must live in an
        // Activity or the click throws ClassCastException. The first matching branch sets the
        // label.
        if ((Activity)shotCallback.shotListener.layout.getContext() instanceof EcardBindActivity) {
            accountArrivalIntent
                    .putExtra("key_from_kefu", "绑卡");
        } else if ((Activity)shotCallback.shotListener.layout.getContext() instanceof StudentBindActivity) {
            accountArrivalIntent
                    .putExtra("key_from_kefu", "学生认证 ");
        } else if ((Activity)shotCallback.shotListener.layout.getContext() instanceof EcardChargePayJineActivity
                || (Activity)shotCallback.shotListener.layout.getContext() instanceof EcardChargeSuccessActivity) {
            accountArrivalIntent.putExtra("key_from_kefu",
                    "充值");
        } else if ((Activity)shotCallback.shotListener.layout.getContext() instanceof AddCampusCardActivity) {
            accountArrivalIntent.putExtra("key_from_kefu",
                    "为他人充值");
        }
        // A screen that matches none of the four branches sends no key_from_kefu extra, but the
        // image path is added in every case.
        accountArrivalIntent.putExtra("key_image_path",
                shotCallback.imagePath);

        shotCallback.shotListener.layout.getContext().startActivity(accountArrivalIntent);
    }
}
