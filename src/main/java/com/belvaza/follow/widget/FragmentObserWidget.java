/*
 * Shows one row of a follow list: a circular portrait, the nickname with a gender icon, the
 * customer name, and a follow button whose label and look depend on the concern state. The owner
 * builds it with a tag, then calls setData with a FollowInfo and a click listener. Taps on the
 * follow button go to that listener, and taps on the row open HomePageActivity for that user. The
 * logged-in user, fetched once in the tag constructor, decides whether the button is hidden.
 * Separate setters toggle the split line, the trailing label and the top padding.
 */
package com.belvaza.follow.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.follow.adapter.FollowInfoAdapter;
import com.belvaza.follow.model.FollowInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

public class FragmentObserWidget extends AbsLinearLayout {
	private LinearLayout ll_set_item_higt;
	private ImageView iv_portrait;
	private TextView tv_name;
	private TextView tv_school_name;
	private TextView tv_follow;
	private LoginUserResult mLoginUser;
	private TextView tv_show_last;
	private View view_split;
	private int tag;
	private LinearLayout ll_list_my_fllow;

	public FragmentObserWidget(Context context, int tag) {
		super(context);
		this.tag =tag;
		// Fetched once here. setData compares its id with each row's user id to hide the follow
		// button on the user's own row.
		mLoginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
	}

	public FragmentObserWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_list_my_home_follow;
	}


	@Override
	protected void initView() {
		ll_set_item_higt= (LinearLayout) getViewById(R.id.ll_set_item_higt);
		iv_portrait = (ImageView) getViewById(R.id.iv_portrait);
		tv_name = (TextView) getViewById(net.drarara.pay.R.id.tv_name);
		tv_school_name = (TextView) getViewById(R.id.tv_school_name);
		tv_follow = (TextView) getViewById(R.id.tv_follow);
		view_split = getViewById(R.id.view_split);
		tv_show_last = (TextView) getViewById(R.id.tv_show_last);
	    ll_list_my_fllow = (LinearLayout) getViewById(R.id.ll_list_my_fllow);
	}
    /**
     * 
     * @param isShow true显示分割线
     *               false 不显示分割线
     */
	public void isShowSplitLine(boolean isShow){
		if(isShow){
			view_split.setVisibility(View.VISIBLE);
		}else{
			view_split.setVisibility(View.GONE);
		}
	}



	public void setData(final FollowInfo info, final FollowInfoAdapter.FollowClickListener listener) {
		ImageLoader.load(getContext(), info.getIcon()).circle(true).into(iv_portrait);
		tv_name.setText(info.getNickname());
		tv_school_name.setText(info.getCustomerName());
		// Only an exact match with the follow_sex_man string gets the male icon; any other value
		// gets the female one. getSex() must not be null, since equals is called on it.
		if (info.getSex().equals(getResources().getString(R.string.follow_sex_man))){
			tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_male, 0);
		}else {
			tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_femal, 0);
		}

		/**
		 * 如果userID等于用户自己的ID，则不需要显示关注
		 */
		if (mLoginUser.getId() == info.getUserId()) {
			tv_follow.setVisibility(View.GONE);
		} else {
			tv_follow.setVisibility(View.VISIBLE);
		}
		
		// Concern 0 shows the active button with white text. Values 1 and 2 share the disabled
		// background and gray text but use different labels. Any other value leaves the text and
		// styling as they were, so a reused widget keeps whatever the previous row set.
		if (info.getConcern() == 0) {
			tv_follow.setText(getResources().getString(R.string.attention_button));
			tv_follow.setBackgroundResource(R.drawable.btn_small_normal);
			tv_follow.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.white));
		} else if(info.getConcern() == 1) {
			tv_follow.setText(getResources().getString(R.string.already_attention_button));
			tv_follow.setBackgroundResource(R.drawable.btn_small_disenabled);
			tv_follow.setTextColor(getContext().getResources().getColor(R.color.text_99));
		} else if(info.getConcern() == 2){
			tv_follow.setText(getResources().getString(R.string.attention_button_other));
			tv_follow.setBackgroundResource(R.drawable.btn_small_disenabled);
			tv_follow.setTextColor(getContext().getResources().getColor(R.color.text_99));
		}
		// Both listeners are replaced on every setData call, so the closures always act on the
		// FollowInfo most recently bound.
		tv_follow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				listener.onFollowClick(info);
			}
		});

		ll_list_my_fllow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(getContext(), HomePageActivity.class);
				 // The row's user id is passed under the key user_id.
				 intent.putExtra("user_id", info.getUserId());
				 getContext().startActivity(intent);
			}
		});
	}

	public void setShowLast(boolean isShow) {
		if (!isShow){
			tv_show_last.setVisibility(View.GONE);
		}else {
			tv_show_last.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears the top padding; sethightShow below sets it back to the maign_10dp dimension, so the
	 * two calls toggle the spacing.
	 */
	public void sethight() {
		ll_set_item_higt.setPadding(0, 0, 0, 0);
	}
	public void sethightShow() {
		int dimensionPixelSize = getResources().getDimensionPixelSize(net.drarara.pay.R.dimen.maign_10dp);
		ll_set_item_higt.setPadding(0, dimensionPixelSize, 0, 0);
	}

}
