/*
 * Screen that shows the virtual card guide as three swipeable pages. onCreate wires the title-bar
 * back button and styles the title. It fills the ViewPager from a fragment-based adapter, binds
 * the page indicator to the pager, and adds a listener that hides the indicator on the last page.
 */
package com.drarara.mobile.virtualcard;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.mobile.virtualcard.adapter.VitualCardGuideAdapter;
import com.drarara.mobile.virtualcard.base.HceBaseActivity;
import com.belvaza.ui.widget.ViewPagerIndicator;

public class VitualCardGuideActivity extends HceBaseActivity {
    private VitualCardGuideAdapter adapter;
    private LinearLayout btnBarBack;
    /**
     * Package-visible so the page-change listener can change its visibility.
     */
    ViewPagerIndicator guide_indicator;
    private ViewPager guide_viewPager;
    private TextView tvBarTitle;

    /**
     * Layout id given to the base activity; the views looked up in onCreate are expected in it.
     */
    protected int getParentContainerLayoutId() {
        return R.layout.sdk_virtual_card_activity_guide;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.btnBarBack = (LinearLayout) findViewById(R.id.activity_head_linea_back);
        this.btnBarBack.setOnClickListener(new VitualCardGuideActivity$1(this));
        this.tvBarTitle = (TextView) findViewById(R.id.activity_head_text_title);
        this.tvBarTitle.setText(getString(R.string.sdk_virtual_card_guide_title));
        this.tvBarTitle.setTextColor(getResources().getColor(R.color.black_guide_sdk_virtual_card));
        this.guide_viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        this.guide_indicator = (ViewPagerIndicator) findViewById(R.id.guide_indicator);
        this.adapter = new VitualCardGuideAdapter(getSupportFragmentManager());
        this.guide_viewPager.setAdapter(this.adapter);
        // The adapter is set before the indicator is bound to the pager.
        this.guide_indicator.setViewPager(this.guide_viewPager);
        // The count is fixed at 3 rather than read from the adapter, so it must match the
        // adapter's page count and the last-page index 2 used by the listener.
        this.guide_indicator.setCount(3);
        // The listener is added last, so it reacts only to page selections made after setup.
        this.guide_viewPager.addOnPageChangeListener(new VitualCardGuideActivity$2(this));
    }
}
