/*
 * Single featured-interest tile showing a title and a rounded image loaded through ImageLoader.
 * bindItem rebinds only when the new item differs from the one shown, hides the tile for null, and
 * attaches a click listener built from this widget and the item. initLayout hands out the image
 * view so the parent list widget can size it.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.interest.model.ChoiceInterestItem;
import com.belvaza.utils.ImageLoader;
import com.belvaza.webview.activity.WXWebViewActivity;

/**
 * 兴趣精选列表元素
 */
public class InterestChoiceItemWidget extends AbsLinearLayout {
	private ImageView imageView;
	private TextView titleView;
	/**
	 * The last bound item; bindItem compares against it to skip repeated binds.
	 */
	private ChoiceInterestItem item;
	private int spacing;

	public InterestChoiceItemWidget(Context context) {
		super(context);
	}

	public InterestChoiceItemWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.interest_feed_choice_item;
	}

	public void bindItem(ChoiceInterestItem item) {
		if (item != null) {
			// When an equal item is bound again, this skips the text update, the image reload and
			// the listener swap.
			if (!item.equals(this.item)) {
				this.item  = item;
				titleView.setText(item.getName());

				// The corner transformation uses the spacing value read in initViews. The
				// placeholder drawable shows until the image has loaded.
				ImageLoader.load(getContext(), item.getImagePath()).transform2(
						new ImageLoader.RoundedCornerTransformation(getContext(), 102,
								spacing)).placeholder(
						R.drawable.interest_choice_item_default).into(imageView);

				imageView.setOnClickListener(new InterestChoiceItemClickListener(this, item));
			} 
		} else {
			setVisibility(GONE);
		}
	}
	
	/**
	 * 打开
	 */
	void openItemUrl(ChoiceInterestItem item) {
		// Any exception from opening the web page is printed and swallowed, so it never leaves
		// this method.
		try {
			WXWebViewActivity.openUrl(getContext(), item.getName(),
					item.getToUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initViews() {
		imageView = findChildView(R.id.imageView);
		titleView = findChildView(net.drarara.pay.R.id.tv_title);
		// Truncates the maign_2dp dimension to whole pixels.
		spacing = (int) getResources().getDimension(net.drarara.pay.R.dimen.maign_2dp);
	}

	public ImageView initLayout() {
		return imageView;
	}

}
