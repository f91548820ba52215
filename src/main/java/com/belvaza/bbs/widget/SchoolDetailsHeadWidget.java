/*
 * Header for a school page: bindSchool shows the school logo both as a round icon and as the cover
 * background, along with the name, visit and share counts and the motto. setNoBbsVisible toggles
 * the empty-post notice. Both methods rely on the fields that initView sets.
 */
package com.belvaza.bbs.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.bbs.model.SchoolDetailsResult;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;

public class SchoolDetailsHeadWidget extends AbsLinearLayout {
	private MarkImageView schoolPic;
	private TextView nameView, visitorView, postView, mottoView;
	private ImageView coverImage;
	private ImageView headerImage;
	private LinearLayout		noBbsLayout;

	public SchoolDetailsHeadWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SchoolDetailsHeadWidget(Context context) {
		super(context);
	}

	public ImageView getCoverImage() {
		return coverImage;
	}

	public void bindSchool(SchoolDetailsResult.SchoolInfo schoolDetailsResult) {

		// The same logo URL is loaded twice: as a circle with the default avatar placeholder into
		// schoolPic, and through WhiteBackgroundTransformation with no placeholder into
		// coverImage.
		ImageLoader.load(getContext(), schoolDetailsResult.getLogo()).circle(true)
				.placeholder(R.drawable.icon_default_avathor).into(schoolPic);
		ImageLoader.load(getContext(), schoolDetailsResult.getLogo())
				.placeholder(-1).transform2(new ImageLoader.WhiteBackgroundTransformation(getContext()))
				.into(coverImage);
		nameView.setText(schoolDetailsResult.getCustomerName());
		// Count and suffix are joined directly, for example 120 followed by the school_visit text.
		visitorView.setText(schoolDetailsResult.getVisitCount()
				+ getContext().getString(R.string.school_visit));
		postView.setText(schoolDetailsResult.getShareCount()
				+ getContext().getString(R.string.school_share));

		// An empty motto hides the view with GONE, and this method never sets it back to VISIBLE.
		if (!TextUtils.isEmpty(schoolDetailsResult.getMotto()))
			mottoView.setText(getContext().getString(R.string.school_motto)
					+ schoolDetailsResult.getMotto());
		else
			mottoView.setVisibility(View.GONE);

	}

	/**
	 * Uses GONE rather than INVISIBLE, so the hidden notice takes no space.
	 */
	public void setNoBbsVisible(boolean visible) {
		noBbsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.follow_widget_schooldetails;
	}

	@Override
	protected void initView() {
		coverImage = (ImageView) getViewById(R.id.iv_interest_cover);
		headerImage = (ImageView) getViewById(R.id.iv_interest_header);
		schoolPic = (MarkImageView)getViewById(R.id.school_pic);
		nameView = (TextView) getViewById(R.id.tv_school_name);
		visitorView = (TextView) getViewById(R.id.tv_visitor_numb);
		postView = (TextView) getViewById(R.id.tv_post_numb);
		mottoView = (TextView) getViewById(R.id.tv_school_motto);
		noBbsLayout = (LinearLayout)getViewById(R.id.layout_no_bbs);
	}
}
