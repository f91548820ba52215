/*
 * NFC read listener for EcardBindActivity that copies the card holder's name and the outid into
 * the bind form. The name is also stored in activity.userName, which SmsSendCallback later passes
 * to the phone verification screen. The record, start and message callbacks are empty, so those
 * events have no effect here.
 */
package com.belvaza.ui.activity.ecard;

import com.belvaza.rest.entities.ecard.TradingRecordInfo;

class NfcCardListener implements BaseNFCActivity.OnNfcReadListener {
    final EcardBindActivity activity;

    NfcCardListener(EcardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNfcCardNameRead(String name) {
        this.activity.userName = name;
        this.activity.cardNameEdit.setText(name);
    }

    @Override
    public void onNfcOutidRead(String outid) {
        this.activity.cardNoEdit.setText(outid);
    }

    @Override
    public void onNfcRecordRead(TradingRecordInfo info) {
    }

    @Override
    public void onNfcStarted() {
    }

    @Override
    public void onNfcWarning(String message) {
    }

    @Override
    public void onNfcInfo(String message) {
    }

    @Override
    public void onNfcError(String message) {
    }

    @Override
    public void onNfcNotice(String message) {
    }
}
