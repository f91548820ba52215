/*
 * Activity whose only behaviour is the two-argument onCreate, which passes both bundles straight
 * to BaseActivity.
 */
package com.belvaza.interest.fragment;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.Button;

import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;

public class FragmentInterestDisableSendMsg extends BaseActivity {
    private TitleView titleView;
    private Button sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
