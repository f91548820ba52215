/*
 * Picture viewer: it reads a JSON array of picture items and a start index from the launching
 * intent, pages through them with ViewPagerAdapter, and shows the current position as a counter.
 */
package com.belvaza.im.viewpager;

import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.drarara.qhus.R;
import com.belvaza.ui.common.AppBaseActivity;

public class ShowAllPictureActivity extends AppBaseActivity {

    private MyViewPager viewPager;
    private ViewPagerAdapter adapter;
    TextView pageNumText;
    JSONArray pictures;
    private int currentIndex;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_viewpager;

    }

    private void initViews() {
        pictures = new JSONArray();
        if (getIntent() != null && getIntent().hasExtra("path")) {
            pictures = JSONArray.parseArray(getIntent().getStringExtra("path"));
            // The start index is zero-based; "flag" defaults to 1 when absent, and with no "path"
            // extra the index stays 0.
            currentIndex = getIntent().getIntExtra("flag", 1);
        }
        pageNumText = (TextView) findViewById(R.id.pageNum);
        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        adapter = new ViewPagerAdapter(this, pictures);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        // Converts to one-based numbering: index 2 of five pictures shows "3/5".
        pageNumText.setText((currentIndex + 1) + "/" + pictures.size());
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

    }

    @Override
    protected void onCreate() {
        toggleHeadTitle(false);
        initViews();
    }

}
