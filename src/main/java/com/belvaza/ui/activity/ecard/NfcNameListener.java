/*
 * JSON form of the NFC listener: parses the text with fastjson and fills userName, the name field
 * and the card number field from the name and outid keys.
 */
package com.belvaza.ui.activity.ecard;

import com.alibaba.fastjson.JSONObject;

class NfcNameListener implements BaseNFCActivity.OnNfcJsonListener {
    final EcardBindActivity activity;

    NfcNameListener(EcardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonRead(String json) {
        JSONObject jsonObject = JSONObject.parseObject(json);
        this.activity.userName = jsonObject.getString("name");
        this.activity.cardNameEdit.setText(this.activity.userName);
        this.activity.cardNameEdit.setText(this.activity.userName);
        this.activity.cardNoEdit.setText(jsonObject.getString("outid"));
    }
}
