/*
 * Spinner listener that copies the chosen entry of the urls string array into the URL input and
 * saves its position in the preference. The selected item's own text is made transparent, so the
 * spinner shows no text and the edit box shows the value.
 */
package com.belvaza.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;

class LoginUrlSelectedListener implements AdapterView.OnItemSelectedListener {

    final LoginActivityNew activity;

    final ApplicationPreference preference;

    final EditText urlInput;

    LoginUrlSelectedListener(LoginActivityNew activity,
                             EditText urlInput,
                             ApplicationPreference preference) {
        this.activity = activity;
        this.urlInput = urlInput;
        this.preference = preference;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView,
                               View view,
                               int position,
                               long id) {
        // The cast requires the adapter's item view to be a TextView.
        TextView text = (TextView) view;
        text.setTextColor(Color.TRANSPARENT);
        // The position indexes the urls array directly, so the spinner's entries must match that
        // array in order.
        String url = activity.getResources()
                .getStringArray(R.array.urls)[position];

        urlInput.setText(url);
        preference.setRemoteIpPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
