/*
 * Opens the NFC screen when the home grid item named by the ecard_home_nfc string is tapped; taps
 * on any other item do nothing.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.AdapterView;

import com.drarara.qhus.R;
import com.belvaza.rest.entities.index.SubApp;

class HomeItemClickListener implements AdapterView.OnItemClickListener {

    final EcardHomeActivity activity;

    HomeItemClickListener(EcardHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // position indexes the adapter's item list directly, so that list must be in the order the
        // grid displays.
        SubApp appInfo = (SubApp) activity.appAdapter.getItems().get(position);
        String badgeName = appInfo.getName();
        // Because equals is called on the resource string, a null item name simply fails the
        // match.
        if (activity.getString(R.string.ecard_home_nfc).equals(badgeName)) {
            activity.openActivity(EcardNfcActivity.class);
        }
    }
}
