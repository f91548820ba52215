/*
 * Full-screen activity that pages through an array of image URLs, shows a one-based counter and
 * saves the visible image. The three static starters differ only in the caller type and in whether
 * thumbnail info is passed, and onCreate hands those extras to the pager adapter. saveClick checks
 * storage permission and then either saves at once or gives the URL to a permission callback.
 * saveImage downloads through Glide into a target that receives the storage directory and a
 * generated file name.
 */
package com.belvaza.ui.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.common.StorageDirs;
import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.UUID;

public class ImageViewPagerActivity extends FragmentActivity {

	public static String KEY_INDEX = "index";
	public static String KEY_PATH = "path";
	public static String KEY_THUMB = "thumb";

	private ViewPager viewPager;
	private TextView indexText;
	private String[] imageUrls;
	private ArrayList<ThumbViewInfo> thumbInfos;
	private RequestQueue requestQueue;

	void updateIndexText(int index) {
		indexText.setText((index + 1) + "/" + imageUrls.length);
	}

	/**
	 * Passes no thumbnail info, so onCreate gets null for KEY_THUMB.
	 */
	public static void startWithIndex(Activity activity, int index,
			String[] imageUrls) {
		Intent intent = new Intent(activity, ImageViewPagerActivity.class);
		intent.putExtra(KEY_INDEX, index);
		intent.putExtra(KEY_PATH, imageUrls);
		activity.startActivity(intent);
	}

	public static void startWithThumbs(Activity activity, String[] urls,
			ArrayList<ThumbViewInfo> thumbViewInfos, int index) {
		Intent intent = new Intent(activity, ImageViewPagerActivity.class);
		intent.putExtra(KEY_INDEX, index);
		intent.putExtra(KEY_PATH, urls);
		intent.putExtra(KEY_THUMB, thumbViewInfos);
		activity.startActivity(intent);
	}
	
	public static void startFromContext(Context context, int index,
			String[] imageUrls) {
		Intent intent = new Intent(context, ImageViewPagerActivity.class);
		intent.putExtra(KEY_INDEX, index);
		intent.putExtra(KEY_PATH, imageUrls);
		context.startActivity(intent);
	}

	void saveImage(String imgurl) {
		int i = imgurl.lastIndexOf(".");
		String subfix = "";
		if (imgurl.lastIndexOf("/") < i) {
			subfix = imgurl.substring(i);
		}
		String filebaseDir = StorageDirs.getSchoolDir();
		String filename = UUID.randomUUID().toString() + subfix;
		SaveImageTarget countryTarget = new SaveImageTarget(
				ImageViewPagerActivity.this, filebaseDir, filename);
		// The GIF branch fetches the animated data as bytes; other images are loaded as a bitmap
		// and turned into bytes before they reach the target.
		if (imgurl.endsWith("gif")) {
			Glide.with(ImageViewPagerActivity.this).load(imgurl).asGif().toBytes().into(countryTarget);
		} else {
			Glide.with(ImageViewPagerActivity.this).load(imgurl).asBitmap().toBytes().into(countryTarget);
		}
	}

	final void showToast(String content) {
		ToastUtils.showToast(this, content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemApplication application = BeanFactoryHelper.getInstance()
				.getBean(SystemApplication.class);
		requestQueue = application.getRequestQueue();
        int initialIndex = getIntent().getIntExtra(KEY_INDEX, 0);
        imageUrls = getIntent().getStringArrayExtra(KEY_PATH);
        thumbInfos = getIntent().getParcelableArrayListExtra(KEY_THUMB);
		Logger2.verbose("保存图片url：" + imageUrls);
		setContentView(R.layout.activity_image_view_pager);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indexText = (TextView) findViewById(R.id.textView1);

       ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), imageUrls,
                thumbInfos, initialIndex);
       viewPager.setOnPageChangeListener(new ViewPagerPageListener(this));
       viewPager.setAdapter(adapter);
       // The counter is set directly rather than waiting for the page listener, so it is right on
       // first display.
       viewPager.setCurrentItem(initialIndex);
        updateIndexText(initialIndex);
    }

	@Override
	protected void onDestroy() {
		// The queue comes from the application bean, so clearing its cache affects every user of
		// that queue, not only this screen.
		requestQueue.getCache().clear();
		Logger2.debug("-----清空volley缓存------");
		super.onDestroy();
	}

	public void saveClick(View v) {
		String url = imageUrls[viewPager.getCurrentItem()];
		Logger2.verbose("保存图片url：" + url);
		// Without the permission, saving waits for the request. The callback holds the URL
		// captured now, so turning the page in the meantime does not change what is saved.
		if (PermissionsUtil.hasPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			saveImage(url);
			}else {
			PermissionsUtil.requestPermissions(this,
				com.belvaza.zbar.R.string.permission_save_file_tip,
				new PhotoPermissionCallback(this, url),
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
		}

		

	}
}
