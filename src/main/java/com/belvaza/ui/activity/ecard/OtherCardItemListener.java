/*
 * Action listener for rows of the other-card list in ChooseEcardActivity; position indexes
 * activity.otherCards.
 */
package com.belvaza.ui.activity.ecard;

import com.belvaza.ecard.model.DeleteOtherCardParamateData;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult;

class OtherCardItemListener implements SwipeCardAdapter.OnCardActionListener {
    final ChooseEcardActivity activity;

    OtherCardItemListener(ChooseEcardActivity chooseEcardActivity) {
        this.activity = chooseEcardActivity;
    }

    @Override
    public void onItemClick(int position) {
        // Tapping a row runs the service check with that card's school customer id, passing the
        // list and position along so the chosen card can be picked out later.
        activity.checkCardService((activity.otherCards.get(position)).getSchoolCustomerId(), activity.otherCards, position);
    }

    @Override
    public void onDeleteClick(int position) {
        DeleteOtherCardParamateData paramData = new DeleteOtherCardParamateData();
        paramData.setOtherId((activity.otherCards.get(position)).getId());
        // The delete request carries the card's id as JSON. The row is removed by
        // DeleteCardCallback only after the server answers.
        activity.getRemoteClient().executeAsync("service_iface40/servicenew.action", null, paramData.toJsonString(), new DeleteCardCallback(this, position));
    }
}
