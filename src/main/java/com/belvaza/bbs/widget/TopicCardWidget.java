/*
 * Topic card view: bindCard shows the author's avatar with an optional VIP mark and the author's
 * name, the topic title and a prompt line. It colors the prompt and the background from hex
 * strings in the item and attaches click listeners for the avatar and the card. The delete icon's
 * handler is supplied separately through setDeleteClickListener.
 */
package com.belvaza.bbs.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.bbs.model.TopicCardResult;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;

public class TopicCardWidget extends AbsLinearLayout {

	private MarkImageView	avatarView;
	private ImageView	deleteView;
	private TextView	nameView;
	private TextView	promptView;
	private TextView	titleView;
	private LinearLayout	cardLayout;

	public TopicCardWidget(Context context) {
		super(context);
	}

	public TopicCardWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.bbs_widget_topic_card;
	}
	public void setDeleteClickListener(View.OnClickListener listener){
		deleteView.setOnClickListener(listener);
	}
	public void bindCard(TopicCardResult.TopicCardItem cardItem) {
		// With no user, the avatar, mark and name keep their previous content.
		if (cardItem.getUser() != null) {
			ImageLoader load = ImageLoader.load(getContext(), cardItem.getUser().getIcon());
			load.circle(true).into(avatarView);
			if (cardItem.getUser().isVip()) {
				avatarView.setMarkResource(R.drawable.icon_real_v_bigger);
			} else {
				avatarView.setMarkResource(-1);
			}
			nameView.setText(cardItem.getUser().getName());
		} 
		nameView.setTextColor(0xFFFFFFFF);
		titleView.setText(cardItem.getTitle());
		promptView.setText(cardItem.getPrompt());
		if(TextUtils.isEmpty(cardItem.getPromptColor())){
			// The default prompt color is white with alpha 0xAA, about two thirds opaque.
			promptView.setTextColor(0xAAFFFFFF);
		}else{
			// Color values come without the hash, so FF8800 becomes #FF8800; Color.parseColor
			// throws IllegalArgumentException on text it cannot parse.
			promptView.setTextColor(Color.parseColor("#" +cardItem.getPromptColor()));
		}
		if(TextUtils.isEmpty(cardItem.getBgColor())){
			// The default background is an opaque 0x4D4D4D.
			cardLayout.setBackgroundColor(0xff4d4d4d);
		}else {
			cardLayout.setBackgroundColor(Color.parseColor("#"+cardItem.getBgColor()));
		}
		// Listeners are set even without a user, and each receives this widget and the item.
		avatarView.setOnClickListener(new TopicCardUserClickListener(this, cardItem));
		cardLayout.setOnClickListener(new TopicCardClickListener(this, cardItem));
	}

	@Override
	protected void initViews() {
		avatarView = (MarkImageView)findChildView(R.id.iv_avator);
		deleteView = (ImageView)findChildView(R.id.iv_delete);
		nameView = (TextView)findChildView(net.drarara.pay.R.id.tv_name);
		promptView = (TextView)findChildView(R.id.tv_des);
		titleView= (TextView)findChildView(R.id.tv_topic);
		cardLayout = (LinearLayout)findChildView(R.id.layout_card);
	}

}
