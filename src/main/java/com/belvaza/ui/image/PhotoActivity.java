/*
 * Full-screen photo pager built from thumbnail info held in ThumbViewStore, with an animated exit,
 * a counter and a save menu. onCreate builds one PhotoFragment per entry and then, only if the
 * list exists, the views; when the store holds nothing the activity finishes. The adapter serves
 * the prebuilt fragments list, so page positions, fragments and thumbInfos share one index, which
 * back handling, exiting and saving rely on.
 */
package com.belvaza.ui.image;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarara.qhus.R;
import com.belvaza.common.StorageDirs;
import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.ui.widget.HackyViewPager;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PhotoActivity extends FragmentActivity {
    /**
     * Message code queued to the handler during the animated exit.
     */
    private static final int MSG_FINISH = 1;

    HackyViewPager viewPager;
    TextView indexText;
    private View bottomBar;

    /**
     * Set on the first exitWithAnimation call, so repeated back presses do not start a second
     * exit.
     */
    private boolean isExiting = false;
    List<PhotoFragment> fragments = new ArrayList<PhotoFragment>();
    List<ThumbViewInfo> thumbInfos;
    int currentPosition;
    Handler handler;
    private boolean transitionComplete;

    public static void startAt(Context context, int position) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public static void startWithThumbs(Context context, ArrayList<ThumbViewInfo> list, int position) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putParcelableArrayListExtra("imagePaths", list);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Uses the same naming rule as the pager activity: the extension is kept only when the last
     * dot follows the last slash, and a random UUID forms the base name.
     */
    void saveImage(String url) {
        int i = url.lastIndexOf(".");
        String subfix = "";
        if (url.lastIndexOf("/") < i) {
            subfix = url.substring(i);
        }
        String filebaseDir = StorageDirs.getSchoolDir();
        String filename = UUID.randomUUID().toString() + subfix;
        PhotoSaveTarget countryTarget = new PhotoSaveTarget(this, filebaseDir, filename);
        if (url.endsWith("gif")) {
            Glide.with(this).load(url).asGif().toBytes().into(countryTarget);
        } else {
            Glide.with(this).load(url).asBitmap().toBytes().into(countryTarget);
        }
    }
    
    final void showToast(String s){
    	ToastUtils.showToast(this, s);
    }

    private void initFragments(){
        thumbInfos = ThumbViewStore.getThumbViewInfos();
        // Defaults to -1 when the extra is missing; then no fragment gets is_trans_photo and the
        // counter reads "0/n".
        currentPosition = getIntent().getIntExtra("position", -1);
        if (thumbInfos != null){
            for (int i=0; i<thumbInfos.size(); i++){
                PhotoFragment fragment = new PhotoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_path", thumbInfos.get(i).getUrl());
                bundle.putParcelable("startBounds", thumbInfos.get(i).getBounds());
                bundle.putParcelable("key_bitmap", thumbInfos.get(i).getBitmap());
                bundle.putBoolean("is_trans_photo", currentPosition == i);
                bundle.putString("key_size", thumbInfos.get(i).getSize());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }

        }else {
            finish();
        }

        // Bound to the main looper, so delayed messages such as MSG_FINISH run on the UI thread.
        handler = new PhotoHandler(this, Looper.getMainLooper());
    }

    private void initViews(){
        viewPager = (HackyViewPager)this.findViewById(R.id.viewPager);
        indexText = (TextView)findViewById(R.id.textView1);
        bottomBar = findViewById(R.id.fl_bottom_text);
        //数量显示
        indexText.setText((currentPosition+1)+"/"+thumbInfos.size());

        // Each position maps straight to the fragments list and thumbInfos; the counter above is
        // one-based, so start position 2 of 5 shows "3/5".
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PhotoPageListener(this));
        viewPager.setCurrentItem(currentPosition);

        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoLayoutListener(this));

    }

    final void exit(){
    	Logger2.debug("exit--finish");
        finish();
        // Called right after finish with zero resources, so the window closes without the default
        // transition animation.
        overridePendingTransition(0, 0);
    }

	/**
	 * Reads the URL at currentPosition, so that field must follow the visible page. When
	 * permission is missing, the URL goes to the callback for saving after the request.
	 */
	final void checkPermissionAndSave() {
		String imagePath = thumbInfos.get(currentPosition).getUrl();
		Logger2.verbose("保存图片url：" + imagePath);
		if (PermissionsUtil.hasPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			saveImage(imagePath);
		} else {
			PermissionsUtil.requestPermissions(this,
					com.belvaza.zbar.R.string.permission_save_file_tip,
					new PhotoSavePermissionCallback(this, imagePath),
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
		}
	}

    public void showPhotoMenu(){
        PhotoMenuDialog menuDialog = new PhotoMenuDialog(this);
        if (!isFinishing()) {
            menuDialog.show();
        }
        // The callback receives the dialog as well as the activity.
        menuDialog.setCallback(new PhotoMenuCallback(this, menuDialog));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_activity_imge_preview_photo);
        StatusBarUtils.setSystemBarStyle(this, 0, false, 0xff000000, false);
        // initFragments may call finish() on a null list; the check below keeps initViews from
        // running in that case.
        initFragments();
        if (thumbInfos != null) {
            initViews();
        }
    }
    
    public void setTransitionComplete(boolean complete){
        this.transitionComplete = complete;
    }

    public void exitWithAnimation(){
        if (!isExiting)
        {
            isExiting = true;

            int position = viewPager.getCurrentItem();

            // A position outside the list skips the animation and exits straight away.
            if (position < thumbInfos.size()) {
                PhotoFragment fragment = fragments.get(position);

                 bottomBar.setVisibility(View.GONE);
                 fragment.setBackgroundColor(Color.TRANSPARENT);
                 // The bottom bar is hidden and the fragment background cleared so only the image
                 // shows while it animates. MSG_FINISH is queued for 350 ms later, and the
                 // fragment's transform listener is set to TransitionEndCallback.
                 handler.sendEmptyMessageDelayed(MSG_FINISH, 350);
                 fragment.setTransformListener(new TransitionEndCallback(this));

            }else {
                exit();
            }


        }
    }
    
    public boolean isTransitionComplete(){
        return transitionComplete;
    }

    @Override
    public void onBackPressed() {
        // Loading is cancelled first. A fragment that still reports loading leaves through
        // exitPhoto; otherwise the animated exit runs.
        PhotoFragment fragment = fragments.get(viewPager.getCurrentItem());
        fragment.cancelLoading();
        if (fragment.isLoading()) {
            fragment.exitPhoto();
        }else {
            exitWithAnimation();
        }
    }

    /**
     * Serves the prebuilt list instead of creating fragments, so getItem(i) is the same object as
     * fragments.get(i) used by back handling and exiting.
     */
    private class PhotoPagerAdapter extends FragmentPagerAdapter{

        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
