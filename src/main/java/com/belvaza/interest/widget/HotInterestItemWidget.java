/*
 * Card view for one interest: a cover image taken from the first head image, a line of member and
 * share counts, and the name. initView caches the three child views, and setImageSize and bindInfo
 * both rely on them. bindInfo fills the views and attaches a click listener that holds the bound
 * info, or hides the card when given null.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarara.qhus.R;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.NumberFormatter;

import java.util.List;

public class HotInterestItemWidget extends AbsLinearLayout {
	private ImageView imageView;
	private TextView peopleCountView;
	private TextView titleView;
	public HotInterestItemWidget(Context context) {
		super(context);
	}

	public HotInterestItemWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Changes the image's existing layout params in place, so the new size applies at the image's
	 * next layout. HotInterestListItemWidget calls this from its own initView.
	 */
	public void setImageSize(int width,int height){
		imageView.getLayoutParams().width = width;
		imageView.getLayoutParams().height = height;
	}
	
	public void bindInfo(InterestInfo info){
	    if(info != null){
	        setVisibility(VISIBLE);
	        
	        List<String> headImages = info.getHeadImageList();
	        // Falls back to an empty URL when the list has no entries; only the first head image
	        // is ever shown.
	        String imageUrl = "";
	        if(headImages.size() > 0){
	            imageUrl = headImages.get(0);
	        }
	        // android 5.0版本以上用glide加载图片，其余版本用ImageLoader加载图片
	        if (Build.VERSION.SDK_INT > 21) {
	            Glide.with(getContext()).load(imageUrl).placeholder(R.drawable.default_b).into(
	                    imageView);
	        } else {
	            ImageLoader.load(getContext(), imageUrl).placeholder(
	                    R.drawable.default_b).into(imageView);
	        }

	        // Puts each formatted count directly before its title with no space, and separates the
	        // user pair from the share pair with two spaces, a bar and two spaces.
	        String people = String.format("%s%s  |  %s%s", NumberFormatter.formatCount((long) info.getUserCount()),
	                info.getUserTitle(),NumberFormatter.formatCount((long) info.getShareCount()),info.getShareTitle());
	        peopleCountView.setText(people);
	        titleView.setText(info.getName());
	        
	        // A new listener is attached on every bind and replaces the old one, so a click always
	        // refers to the latest info.
	        setOnClickListener(new HotInterestItemClickListener(this, info));
	    }else{
	        // INVISIBLE rather than GONE keeps the empty card's space, so the other cards in the
	        // row stay where they are.
	        setVisibility(INVISIBLE);
	    }
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.interest_feed_hot_item;
	}


	@Override
	protected void initView() {
		imageView = getViewById(R.id.iv_image);
		peopleCountView = getViewById(R.id.tv_people_number);
		titleView = getViewById(net.drarara.pay.R.id.tv_title);
	}

}
