/*
 * Ad card view that inflates its layout through the base class, looks up its image, title,
 * content, close and container views in initViews, and fills them from an AdView's ad info in
 * bindAd. Click handling is left to callers, who attach listeners to the image, the whole ad
 * container or the close area, or fetch those views directly.
 */
package com.belvaza.bbs.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarara.qhus.R;
import com.belvaza.advert.AdView;
import com.belvaza.common.lib.widget.AbsLinearLayout;

public class BbsAdWidget extends AbsLinearLayout {

	private ImageView			adImage;
	private TextView			titleView;
	private TextView			contentView;
	private LinearLayout		closeLayout;
	private LinearLayout		adLayout;

	public BbsAdWidget(Context context) {
		super(context);
	}

	public BbsAdWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected int getLayoutResId() {
		return R.layout.bbs_widget_xunfei;
	}
	/**
	 * 设置图片点击事件
	 * 
	 * @param listener
	 */

	public void setImageClickListener(OnClickListener listener) {
		adImage.setOnClickListener(listener);
	}

	/**
	 * Hides an empty title with INVISIBLE, which keeps its space, but removes empty content with
	 * GONE; this method never sets either view back to VISIBLE, so a rebound widget keeps any
	 * earlier hiding. Glide loads the image without animation and shows default_b until it
	 * arrives.
	 */
	public void bindAd(AdView xunfeiAdModel) {
		if (TextUtils.isEmpty(xunfeiAdModel.getAdInfo().getTitle()))
			titleView.setVisibility(View.INVISIBLE);
		if (TextUtils.isEmpty(xunfeiAdModel.getAdInfo().getContent()))
			contentView.setVisibility(View.GONE);
		titleView.setText(xunfeiAdModel.getAdInfo().getTitle());
		contentView.setText(xunfeiAdModel.getAdInfo().getContent());
		Glide.with(getContext()).load(xunfeiAdModel.getAdInfo().getImageUrl()).dontAnimate()
				.placeholder(R.drawable.default_b).into(adImage);
	}

	@Override
	protected void initViews() {
		adImage = (ImageView)findViewById(R.id.show_xunfei_iv);
		titleView = (TextView)findViewById(R.id.tv_title_xunfei);
		contentView = (TextView)findViewById(R.id.tv_context_xunfei);
		closeLayout = (LinearLayout)findViewById(R.id.layout_close);
		adLayout = (LinearLayout)findViewById(R.id.layout_xunfei);
	}
	public void setAdClickListener(OnClickListener listener){
		adLayout.setOnClickListener(listener);
	}

	/**
	 * Returns the same container that setAdClickListener targets.
	 */
	public LinearLayout initLayout() {
		return adLayout;
	}
	public void setCloseClickListener(OnClickListener listener){
		closeLayout.setOnClickListener(listener);
	}
	public ImageView getAdImage() {
		return adImage;
	}

	public LinearLayout getCloseLayout() {
		return closeLayout;
	}

}
