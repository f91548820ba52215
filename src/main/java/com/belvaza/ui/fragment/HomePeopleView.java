/*
 * Shows up to three talent entries in fixed slots of the home_people layout. setTalents fills
 * slots 1 to 3 from the list in order. bindTalent loads each image with Glide, sets the title and
 * note, and makes the image open the talent's page. The slot views come from initView, so
 * setTalents needs it to have run first.
 */
package com.belvaza.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarara.qhus.R;
import com.belvaza.rest.entities.index.TalentInfo;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.util.List;

public class HomePeopleView extends AbsLinearLayout {

	private LinearLayout layoutItem1;
	private LinearLayout layoutItem2;
	private LinearLayout layoutItem3;

	private ImageView imageItem1;
	private ImageView imageItem2;
	private ImageView imageItem3;

	private TextView titleItem1;
	private TextView titleItem2;
	private TextView titleItem3;

	private TextView descItem1;
	private TextView descItem2;
	private TextView descItem3;

	public HomePeopleView(Context context) {
		super(context);
	}

	public HomePeopleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The finally block logs the click even when openUrl throws, and the exception still
	 * propagates after logging.
	 */
	private void openTalentPage(TalentInfo item) {
		try {
			WXWebViewActivity.openUrl(getContext(), item.getName(), item.getToUrl());
		} finally {
			new ClickLogReporter(getContext()).logHomeTalentClick(String.valueOf(item.getId()));
		}
	}

	/**
	 * Rebinding a slot replaces its click listener, so a tap opens the talent last bound there;
	 * talentInfo is final so the anonymous listener can capture it.
	 */
	private void bindTalent(final TalentInfo talentInfo, ImageView iv, TextView title, TextView desc) {
		Glide.with(getContext()).load(talentInfo.getImagePath()).asBitmap().placeholder(R.drawable.default_b)
				.into(iv);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openTalentPage(talentInfo);
			}
		});
		title.setText(talentInfo.getName());
		desc.setText(talentInfo.getNote());
	}

	public void setTalents(List<TalentInfo> items) {
		// A null list leaves all slots as they were. With two items, for example, slots 1 and 2
		// are shown and bound while slot 3 is hidden; items past the third are ignored.
		if (items != null) {
			if (items.size() > 0) {
				layoutItem1.setVisibility(View.VISIBLE);
				bindTalent(items.get(0), imageItem1, titleItem1, descItem1);
			} else {
				layoutItem1.setVisibility(View.GONE);
			}
			if (items.size() > 1) {
				layoutItem2.setVisibility(View.VISIBLE);
				bindTalent(items.get(1), imageItem2, titleItem2, descItem2);
			} else {
				layoutItem2.setVisibility(View.GONE);
			}
			if (items.size() > 2) {
				layoutItem3.setVisibility(View.VISIBLE);
				bindTalent(items.get(2), imageItem3, titleItem3, descItem3);
			} else {
				layoutItem3.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.home_people;
	}

	@Override
	protected void initView() {
		// View ids pair up by number: layout_content1, iv_image1, tv_title1 and tv_desc1 make up
		// slot 1.
		layoutItem1 = (LinearLayout) getViewById(R.id.layout_content1);
		layoutItem2 = (LinearLayout) getViewById(R.id.layout_content2);
		layoutItem3 = (LinearLayout) getViewById(R.id.layout_content3);

		imageItem1 = (ImageView) getViewById(R.id.iv_image1);
		imageItem2 = (ImageView) getViewById(R.id.iv_image2);
		imageItem3 = (ImageView) getViewById(R.id.iv_image3);

		titleItem1 = (TextView) getViewById(R.id.tv_title1);
		titleItem2 = (TextView) getViewById(R.id.tv_title2);
		titleItem3 = (TextView) getViewById(R.id.tv_title3);

		descItem1 = (TextView) getViewById(R.id.tv_desc1);
		descItem2 = (TextView) getViewById(R.id.tv_desc2);
		descItem3 = (TextView) getViewById(R.id.tv_desc3);
	}
}
