/*
 * Test screen that fills a MultiHeadImageView, found in its layout, with a four-entry URL array
 * through setUrls, and does nothing else.
 */
package com.belvaza.ui.activity;

import com.drarara.qhus.R;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.utils.chat.MultiHeadImageView;

public class TestActivity extends AppBaseActivity {

    private MultiHeadImageView headImageView;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_test;
    }

    @Override
    protected void onCreate() {

        headImageView = (MultiHeadImageView)findViewById(R.id.test_headImage);
        String[] urls = new String[4];

        urls[0] = "";
        urls[1] = "";
        urls[2] = "";
        urls[3] = "";

        headImageView.setUrls(urls);
    }

}
