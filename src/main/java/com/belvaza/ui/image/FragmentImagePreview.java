/*
 * Shows a paged image preview inside a fragment and lets the visible image be requested again
 * through Volley. initView runs once the layout exists: it takes the shared request queue from the
 * application bean, reads the start index and path array from the arguments, wires the pager and
 * its listener, and then writes the counter. saveClick relies on imagePaths and requestQueue
 * having been set there, and it picks a path using the pager's current page.
 */
package com.belvaza.ui.image;

import android.graphics.Bitmap;
import com.android.volley.toolbox.ImageRequest;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.ToastUtils;

public class FragmentImagePreview extends BaseFragment {

	public static final String KEY_INDEX = "index";
	public static final String KEY_PATH = "path";

	private ViewPager viewPager;
	private TextView indexText;
	private String[] imagePaths;
	private int initialIndex;
	private RequestQueue requestQueue;

	public static FragmentImagePreview newInstance(String index, String path) {
		FragmentImagePreview f = new FragmentImagePreview();
		Bundle bundle = new Bundle();
		bundle.putString("index", index);
		bundle.putString("path", path);
		f.setArguments(bundle);
		
		return f;
	}
	
	/**
	 * Turns the zero-based page into a one-based counter, so index 2 of five paths shows "3/5".
	 */
	void updateIndexText(int index) {
		indexText.setText((index + 1) + "/" + imagePaths.length);
	}

	void showToast(String content) {
		ToastUtils.showToast(getActivity(), content);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_view_pager;
	}

	@Override
	protected void initView() {
		SystemApplication application = BeanFactoryHelper.getInstance()
				.getBean(SystemApplication.class);
		requestQueue = application.getRequestQueue();

		Bundle bundle = getArguments();
		if (bundle != null) {
			initialIndex = bundle.getInt(KEY_INDEX, 0);
			imagePaths = bundle.getStringArray(KEY_PATH);
		}

		viewPager = (ViewPager) findView(R.id.viewpager);
		indexText = (TextView) findView(R.id.textView1);

		ViewPagerAdapter adapter = new ViewPagerAdapter(
				getFragmentManager(), imagePaths);
		viewPager.setOnPageChangeListener(new PreviewPageChangeListener(this));
		viewPager.setAdapter(adapter);
		// The counter is written directly after the start page is selected, so it is right before
		// any page-change callback arrives.
		viewPager.setCurrentItem(initialIndex);
		updateIndexText(initialIndex);
	}
	
	public void saveClick(View v) {
		String url = imagePaths[viewPager.getCurrentItem()];
		// A maximum width and height of 0 tell Volley not to downscale the image. Both listeners
		// receive this fragment, so the outcome is reported against it.
		ImageRequest request = new ImageRequest(url, new PreviewSuccessListener(this), 0, 0, Bitmap.Config.ARGB_8888, new PreviewErrorListener(this));
		requestQueue.add(request);
	}
}
