/*
 * Handles the reply listing the user's cards and writes the results straight into
 * ChooseEcardActivity's fields. Each card is flagged as default when its id matches defaultCardId.
 * Cards of type 0 go into myCards and cards of any other type into otherCards. Each non-empty list
 * gets a fresh adapter, and the swipeable other-card list also gets the activity's action
 * listener. tipFlag records whether the add-card tip view is shown.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResponseData;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult;

class CardListCallback extends TextTaskCallback {
    final ChooseEcardActivity activity;

    CardListCallback(ChooseEcardActivity activity) {
        this.activity = activity;
    }

    protected void handleCardList(GetMyCardAndOtherCardInfoResult result) {
        // The loading view is hidden first, so it also goes away for a null or empty result.
        activity.loadingView.setVisibility(View.GONE);
        if (result != null) {
            activity.allCards = result.getData();
            if (activity.allCards != null && activity.allCards.size() > 0) {
                for (int index = 0; index < activity.allCards.size(); ++index) {
                    GetMyCardAndOtherCardInfoResult.Card_Modle card = activity.allCards.get(index);
                    // With no defaultCardId the cards keep whatever default flag the server sent.
                    // Example: defaultCardId "12" marks the card with id 12 as default and clears
                    // the flag on every other card.
                    if (activity.defaultCardId != null) {
                        if (Integer.parseInt(activity.defaultCardId) == card.getId()) {
                            card.setDefalut(true);
                        } else {
                            card.setDefalut(false);
                        }
                    }

                    if (card.getType() == 0) {
                        activity.myCards.add(card);
                    } else {
                        activity.otherCards.add(card);
                    }
                }

                if (activity.myCards.size() > 0) {
                    activity.cardAdapter = new OtherCardAdapter(activity.thisActivity, activity.myCards);
                    activity.myCardListView.setAdapter(activity.cardAdapter);
                }
                if (activity.otherCards.size() > 0) {
                    activity.otherCardHintView.setVisibility(View.GONE);
                    activity.swipeCardAdapter = new SwipeCardAdapter(activity.thisActivity, activity.otherCards);
                    activity.swipeCardAdapter.setListener(activity.cardActionListener);
                    activity.otherCardListView.setAdapter(activity.swipeCardAdapter);
                    activity.addCardTipView.setVisibility(View.INVISIBLE);
                    activity.tipFlag = 1;
                } else {
                    // With no other cards, the add-card tip appears only while showAddCardTip is
                    // set, and the stored preference is switched off right after showing it.
                    // tipFlag 0 means the tip is visible and 1 means it is not.
                    if (activity.showAddCardTip) {
                        activity.addCardTipView.setVisibility(View.VISIBLE);
                        activity.tipFlag = 0;
                        EcardPreferences.getInstance().setShowAddOtherCardTip(false);
                    } else {
                        activity.tipFlag = 1;
                    }
                }
            }
        }

    }

    @Override
    protected ResponseData<GetMyCardAndOtherCardInfoResult> createResponseData(String response) {
        return new GetMyCardAndOtherCardInfoResponseData();
    }

    @Override
    protected void failed(String s) {
        super.failed(s);
    }

    @Override
    protected void success(Object o) {
        // The cast relies on the parser from createResponseData; a null result is then handled
        // inside handleCardList.
        handleCardList((GetMyCardAndOtherCardInfoResult) o);
    }
}
