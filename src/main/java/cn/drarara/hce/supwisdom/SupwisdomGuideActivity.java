/*
 * Shows a swipeable guide whose pages come from VitualCardGuideAdapter, built with the fragment
 * manager and the user info from the launching intent. The shared navigation bar is hidden and
 * replaced by the layout's own back button and title. A dot indicator tied to the pager is hidden
 * on the page at index 2 and shown on every other page.
 */
package cn.drarara.hce.supwisdom;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.adapter.VitualCardGuideAdapter;
import cn.drarara.hce.supwisdom.base.HceBaseActivity;
import cn.drarara.hce.supwisdom.widget.ViewPagerIndicator;
import cn.drarara.hce.vo.UserInfoVo;

public class SupwisdomGuideActivity extends HceBaseActivity {

    ViewPagerIndicator guide_indicator;

    private VitualCardGuideAdapter adapter;
    private ViewPager guide_viewPager;
    private RelativeLayout viewNavigationBar;
    private LinearLayout btnBarBack;
    private TextView tvBarTitle;

    private UserInfoVo userInfo;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.hce_layout_supwisdom_activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // User info is passed straight to the adapter; it is not checked for null here.
        userInfo = (UserInfoVo) getIntent().getSerializableExtra("KEY_PARAM_USER_INFO");
        viewNavigationBar = (RelativeLayout) findViewById(R.id.viewNavigationBar);
        // The base navigation bar is hidden; the back button and title wired below come from this
        // layout instead.
        viewNavigationBar.setVisibility(View.GONE);

        btnBarBack = (LinearLayout) findViewById(R.id.activity_head_linea_back);
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBarTitle = (TextView) findViewById(R.id.activity_head_text_title);
        tvBarTitle.setText(getString(R.string.sdk_virtual_card_guide_title));
        tvBarTitle.setTextColor(getResources().getColor(R.color.black_guide_hce_card));

        guide_viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        guide_indicator = (ViewPagerIndicator) findViewById(R.id.guide_indicator);

        adapter = new VitualCardGuideAdapter(getSupportFragmentManager(), userInfo);
        guide_viewPager.setAdapter(adapter);
        guide_indicator.setViewPager(guide_viewPager);
        // The indicator is told there are three pages; this count is set here, not read from the
        // adapter.
        guide_indicator.setCount(3);
        guide_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {if (position == 2) {
                guide_indicator.setVisibility(View.GONE);
            } else {
                guide_indicator.setVisibility(View.VISIBLE);
            }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
