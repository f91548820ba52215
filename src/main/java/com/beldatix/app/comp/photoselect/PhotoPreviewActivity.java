/*
 * Full-screen pager that previews photos from a path array and lets the user toggle a chosen flag
 * on the matching PhotoInfo entries before returning. The starting index, paths and list arrive as
 * intent extras and are read once in initViews; pages and list entries are matched by index.
 * currentIndex, set on each page change, tells the select toggle which entry to flip, and the
 * toggle re-enables or disables the submit area. Confirming, the back layout and the back handler
 * each strip unchosen entries via getChosenPhotos and return the remainder, with RESULT_OK for
 * confirm and RESULT_BACK for the two back routes.
 */
package com.beldatix.app.comp.photoselect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.photo.pojo.PhotoInfo;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.image.ViewPagerAdapter;
import com.belvaza.ui.widget.ToastUtils;

import java.util.ArrayList;

public class PhotoPreviewActivity extends AppBaseActivity {

    public static final String PHOTO_DATA_KEY = "BUNDLE_PHOTO_DATA";
    /**
     * Custom result code that tells the caller the user left by going back rather than confirming;
     * the chosen list is attached either way.
     */
    public static final int RESULT_BACK = 16;

    ArrayList<PhotoInfo> photoList;
    private static String INDEX_KEY = "BUNDLE_INDEX";
    private static String PATHS_KEY = "BUNDLE_PATH";
    private ViewPager viewPager;
    private TextView positionTips;
    private ViewPagerAdapter pagerAdapter;
    private String[] photoPaths;

    ImageView selectImageView;
    LinearLayout bottomRightLayout;
    TextView submitView;
    private LinearLayout selectLayout;
    private LinearLayout backLayout;

    int currentIndex;

    /**
     * The starting page is position, the pager shows photoPaths, and photoList carries the choose
     * flags, so photoList entry i is expected to describe photoPaths entry i.
     */
    public static Intent newIntent(int position, String[] photoPaths, ArrayList<PhotoInfo> photoList) {
        Intent intent = new Intent(SystemApplication.getAppContext(), PhotoPreviewActivity.class);
        intent.putExtra(INDEX_KEY, position);
        intent.putExtra(PATHS_KEY, photoPaths);
        intent.putExtra(PHOTO_DATA_KEY, photoList);
        return intent;
    }

    @Override
    protected void onCreate() {
        StatusBarUtils.setNavigationBarColor3(this, false, Color.BLACK);
        setSwipeBackEnable(false);
        toggleHeadTitle(false);
        initViews();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.layout_photopreview;
    }

    private void initViews() {
        int position = getIntent().getIntExtra(INDEX_KEY, 0);
        photoPaths = getIntent().getStringArrayExtra(PATHS_KEY);
        // Unchecked cast; the list is null when the extra is missing, which the null checks below
        // allow for.
        photoList = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra(PHOTO_DATA_KEY);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        positionTips = (TextView) findViewById(R.id.photo_preview_positionTips);
        selectImageView = (ImageView) findViewById(R.id.photo_preview_imageSelect);
        selectLayout = (LinearLayout) findViewById(R.id.photo_preview_selected_click);
        backLayout = (LinearLayout) findViewById(R.id.photo_preview_back);
        bottomRightLayout = (LinearLayout) findViewById(R.id.photoselect_bottom_Right);
        submitView = (TextView) findViewById(R.id.tv_chooseimage_submit);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), photoPaths);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                currentIndex = arg0;
                if (photoList != null && photoList.size() > 0) {
                    // 页码超出照片列表时不更新选中状态和页码提示
                    if (arg0 > photoList.size() - 1) {
                        return;
                    }
                    PhotoInfo info = photoList.get(arg0);
                    if (info != null && info.isChoose()) {
                        selectImageView.setBackgroundResource(R.drawable.photo_preview_selected);
                    } else {
                        selectImageView.setBackgroundResource(R.drawable.photo_preview_unselected);
                    }
                }
                updatePositionTips(arg0);
            }

        });
        // The listener is attached before the adapter and starting page are set, so a jump to a
        // nonzero start is handled like a user swipe.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        // setCurrentItem only reports a change when the page differs from the current one, so
        // opening at index 0 relies on this explicit call to fill in the counter.
        updatePositionTips(position);

        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentIndex stays 0 until a page change, so before any swipe the toggle acts on
                // the first entry.
                if (photoList != null && photoList.size() > 0 && currentIndex <= photoList.size() - 1) {
                    if (photoList.get(currentIndex).isChoose()) {
                        selectImageView.setBackgroundResource(R.drawable.photo_preview_unselected);
                        photoList.get(currentIndex).setChoose(false);
                    } else {
                        selectImageView.setBackgroundResource(R.drawable.photo_preview_selected);
                        photoList.get(currentIndex).setChoose(true);
                    }
                    // 只要有一张被选中，chosenCount 就为 0；全部未选中时等于列表长度
                    int chosenCount = 0;
                    for (int i = 0; i < photoList.size(); i++) {
                        if (photoList.get(i).isChoose()) {
                            chosenCount = 0;
                            break;
                        } else {
                            chosenCount++;
                        }
                    }
                    // The submit area is enabled only when at least one photo is chosen.
                    setBottomEnabled(!(chosenCount == photoList.size()));
                    submitView.setEnabled(!(chosenCount == photoList.size()));
                    bottomRightLayout.setEnabled(!(chosenCount == photoList.size()));
                }
            }
        });

        bottomRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // getChosenPhotos removes entries from the activity's own list, and the same list
                // is sent back.
                intent.putExtra(PHOTO_DATA_KEY, getChosenPhotos());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(PHOTO_DATA_KEY, getChosenPhotos());
                setResult(RESULT_BACK, intent);
                finish();
            }
        });
    }

    private void updatePositionTips(int index) {
        // Shows a one-based counter, so index 0 reads "1/N", where N counts paths, not list
        // entries.
        positionTips.setText((index + 1) + "/" + photoPaths.length);
    }

    private void showMessage(String msg) {
        ToastUtils.showToastText(this, msg);
    }

    private void setBottomEnabled(boolean enabled) {
        bottomRightLayout.setEnabled(enabled);
        submitView.setEnabled(enabled);
    }

    /**
     * 移除未选中的照片并返回剩余的照片列表
     */
    final ArrayList<PhotoInfo> getChosenPhotos() {

        // Removing shifts later entries left, so i-- makes the loop re-check the same slot; for [A
        // unchosen, B chosen], A is removed at i=0, i becomes -1 and then 0, and B is kept.
        for (int i = 0; i < photoList.size(); i++) {
            if (!photoList.get(i).isChoose()) {
                PhotoInfo p = photoList.get(i);
                // remove(Object) drops the first entry equal to p, which here is the one just read
                // at i.
                photoList.remove(p);
                i--;
            }
        }
        return photoList;
    }

    @Override
    protected boolean isChangeStatusBasr() {
        return false;
    }

    @Override
    protected boolean onBackClick() {
        // Sends the same result as the back layout, so both back routes return the chosen photos
        // with RESULT_BACK.
        Intent intent = new Intent();
        intent.putExtra(PHOTO_DATA_KEY, getChosenPhotos());
        setResult(RESULT_BACK, intent);
        finish();
        return true;
    }

}
