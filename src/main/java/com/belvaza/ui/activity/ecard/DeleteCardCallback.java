/*
 * Handles the reply to deleting one of the other cards; the request is started from
 * OtherCardItemListener, and the activity is reached through parent.activity. On code 0 it removes
 * the row at the stored position from the swipe adapter, refreshes the list and closes any open
 * swipe menu. If the deleted card was the default card, the activity's result is set to 100045.
 * Any other reply leaves the list untouched.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.view.View;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.DeleteOtherCardInfoResponseData;
import com.belvaza.ecard.model.DeleteOtherCardInfoResult;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult;

class DeleteCardCallback extends TextTaskCallback {
    final OtherCardItemListener parent;
    final int position;

    DeleteCardCallback(OtherCardItemListener otherCardItemListener, int position) {
        this.parent = otherCardItemListener;
        this.position = position;
    }

    protected void handleDeleteResult(DeleteOtherCardInfoResult result) {
        if (result != null && result.getCode_() == 0 && this.parent.activity.swipeCardAdapter != null) {
            // The id is read before the removal, because afterwards the position no longer points
            // to this card.
            int cardId = (this.parent.activity.swipeCardAdapter.getCards().get(this.position)).getId();
            if (parent.activity.defaultCardId != null && Integer.parseInt(parent.activity.defaultCardId) == cardId) {
                Intent intent = new Intent();
                // Only setResult is called and the activity keeps running. This code reaches the
                // caller when the screen later finishes, unless a later setResult replaces it.
                parent.activity.setResult(100045, intent);
            }

            parent.activity.swipeCardAdapter.getCards().remove(this.position);
            parent.activity.swipeCardAdapter.notifyDataSetChanged();
            if (parent.activity.swipeCardAdapter.getCards().size() == 0) {
                parent.activity.otherCardHintView.setVisibility(View.GONE);
            }

            parent.activity.swipeLayouts = parent.activity.swipeCardAdapter.getSwipeLayouts();
            if (parent.activity.swipeLayouts != null && parent.activity.swipeLayouts.size() > 0) {
                for (int index = 0; index < parent.activity.swipeLayouts.size(); ++index) {
                    SwipeMenuLayout layout = (SwipeMenuLayout) parent.activity.swipeLayouts.get(index);
                    // Only the first row that matches the cached open layout is closed, with the
                    // animated smoothClose.
                    if (layout == SwipeMenuLayout.getViewCache()) {
                        layout.smoothClose();
                        break;
                    }
                }
            }
        }

    }

    @Override
    protected ResponseData<DeleteOtherCardInfoResult> createResponseData(String response) {
        return new DeleteOtherCardInfoResponseData();
    }

    @Override
    protected void success(Object o) {
        handleDeleteResult((DeleteOtherCardInfoResult) o);
    }
}
