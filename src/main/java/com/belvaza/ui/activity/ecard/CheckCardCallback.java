/*
 * Handles the service check made when a card row is chosen in ChooseEcardActivity. A reply with
 * data, or a failed request, stores checkStatus on the activity and finishes it with RESULT_OK
 * (-1). The returned Intent holds the card from the list and position given at construction under
 * card_modle, and the status under isok. A null reply, or one without data, leaves the screen
 * open.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.EcardServiceCheckResponseData;
import com.belvaza.rest.entities.ecard.EcardServiceCheckResult;
import com.belvaza.utils.Logger2;

import java.io.Serializable;
import java.util.List;

class CheckCardCallback extends TextTaskCallback {
    final ChooseEcardActivity activity;
    final List cards;
    final int position;

    CheckCardCallback(ChooseEcardActivity chooseEcardActivity, List list, int position) {
        this.activity = chooseEcardActivity;
        this.cards = list;
        this.position = position;
    }

    protected void handleCheckResult(EcardServiceCheckResult ecardServiceCheckResult) {
        if ((ecardServiceCheckResult != null) && (ecardServiceCheckResult.getData() != null)) {
            // Status 1 and request failure both give isok 1; any other status gives isok 0.
            // Example: status 2 returns isok 0.
            if (1 == ecardServiceCheckResult.getData().getStatus()) {
                Logger2.writeFileAsync("----------一卡通前置不可用-----------");
                activity.checkStatus = 1;
                Intent intent = new Intent();
                // The card must be Serializable to go into the Intent; if it is not, the cast
                // throws ClassCastException at runtime.
                intent.putExtra("card_modle", (Serializable) this.cards.get(this.position));
                intent.putExtra("isok", activity.checkStatus);
                activity.setResult(-1, intent);
                activity.thisActivity.finish();
            } else {
                Logger2.writeFileAsync("----------一卡通前置可用-----------");
                activity.checkStatus = 0;
                Intent intent = new Intent();
                intent.putExtra("card_modle", (Serializable) this.cards.get(this.position));
                intent.putExtra("isok", activity.checkStatus);
                activity.setResult(-1, intent);
                activity.thisActivity.finish();
            }
        }

    }

    @Override
    protected ResponseData<EcardServiceCheckResult> createResponseData(String response) {
        Logger2.writeFileAsync("----一卡通前置返回状态：" + response);
        return new EcardServiceCheckResponseData();
    }

    @Override
    protected void failed(String s) {
        super.failed(s);
        Logger2.writeFileAsync("----------访问一卡通前置失败：" + s);
        activity.checkStatus = 1;
        Intent intent = new Intent();
        intent.putExtra("card_modle", (Serializable) this.cards.get(this.position));
        intent.putExtra("isok", activity.checkStatus);
        activity.setResult(-1, intent);
        activity.thisActivity.finish();
    }

    @Override
    protected void success(Object o) {
        handleCheckResult((EcardServiceCheckResult) o);
    }
}
