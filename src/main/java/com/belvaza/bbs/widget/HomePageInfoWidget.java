/*
 * Header of a user's home page: bindUserInfo fills the avatar with an optional VIP mark, the cover
 * image, nickname, gender icon, school name and signature. For an enabled account with counts, it
 * then fills the fans, following and interest counters and sets up a follow button. The button's
 * mode is kept both in the public attentionState field and as a string in ApplicationPreference.
 * initView looks up the views and hides the counters and button until bindUserInfo shows them. The
 * remaining setters and getters let callers toggle the empty-post and school-notes areas and
 * attach listeners.
 */
package com.belvaza.bbs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.follow.model.AttentionResult;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.NumberFormatter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class HomePageInfoWidget extends AbsLinearLayout {
	public static final String	userPicKey	= "userPic";
	private MarkImageView				avatarView;
	private ImageView			genderIcon;
	private ImageView			coverImage;
	private TextView			nicknameView;
	private TextView			schoolView;
	private LinearLayout		schoolNotesLayout;
	private TextView			introView;
	private TextView			attentionButton;
	private TextView			fansCountView, attentionCountView, interestCountView;
	private LinearLayout		 fansLayout, attentionLayout,
			interestLayout, infoLayout, noNotsLayout;

	private TextView		noBbsView;

	private LinearLayout		noBbsLayout;

	private ApplicationPreference	preference;

	private LoginUserResult	user;
	private TextView cancelView;

	/**
	 * Last cover and avatar URLs loaded into coverImage, so a rebind with an unchanged URL skips
	 * the reload; the avatarView load itself is not guarded.
	 */
	private String lastCoverUrl = "";
	private String lastAvatarUrl = "";

	public HomePageInfoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomePageInfoWidget(Context context) {
		super(context);
	}

	/**
	 * Decodes the file at imgpath into a Bitmap. It returns null when the file cannot be opened,
	 * after printing the stack trace, and also when decodeStream cannot decode the data.
	 */
	public static Bitmap loadBitmap(String imgpath) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(new FileInputStream(imgpath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public TextView getAttentionButton() {
		return attentionButton;
	}

	/**
	 * 1 means the viewed profile is the user's own, 2 already followed and 3 not followed; it
	 * stays 0 until the counts branch of bindUserInfo runs.
	 */
	public int	attentionState;

	public void bindUserInfo(BbsUserInfoResult userInfoResult, AttentionResult attentionCounts,
			long userId, boolean isSelfed) {
		// The preference and the logged-in user are fetched anew on every bind; the counts branch
		// below requires user to be non-null.
		preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
		user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		if (userInfoResult != null) {
			// A disabled account hides the follow button, the counters area and noNotsLayout and
			// shows cancelView instead; the counts branch below is then skipped.
			if(userInfoResult.isEnable()){
				noNotsLayout.setVisibility(View.VISIBLE);
				cancelView.setVisibility(View.GONE);
			}else {
				attentionButton.setVisibility(View.GONE);
				infoLayout.setVisibility(View.GONE);
				noNotsLayout.setVisibility(View.GONE);
				cancelView.setVisibility(View.VISIBLE);
			}
			if (userInfoResult.isVip()) {
				avatarView.setMarkResource(R.drawable.icon_real_v_bigger);
			} else {
				avatarView.setMarkResource(-1);
			}
			ImageLoader.load(getContext(), userInfoResult.getCustomPic()).circle(true).placeholder(R.drawable.icon_default_avathor)
					.into(avatarView);
			// Without a cover picture, the avatar URL doubles as the cover, drawn through
			// WhiteBackgroundTransformation with no placeholder (-1); each branch updates only its
			// own last-URL field.
			if (userInfoResult.getUserCoverPic() == null) {
				if(!lastAvatarUrl.equals(userInfoResult.getCustomPic())) {
					ImageLoader.load(getContext(), userInfoResult.getCustomPic()).placeholder(-1)
							.transform2(new ImageLoader.WhiteBackgroundTransformation(getContext()))
							.into(coverImage);
				}
				lastAvatarUrl = userInfoResult.getCustomPic();
			} else {
				if(!lastCoverUrl.equals(userInfoResult.getUserCoverPic())) {
					ImageLoader.load(getContext(), userInfoResult.getUserCoverPic()).placeholder(-1).into(coverImage);
				}
				lastCoverUrl = userInfoResult.getUserCoverPic();
				Log.i("个人主页封面图", userInfoResult.getUserCoverPic());
			}

			nicknameView.setText(userInfoResult.getNickName());
			// Any sex value other than 男 selects the female icon.
			if (userInfoResult.getSex().equals("男")) {
				genderIcon.setBackgroundResource(R.drawable.homepage_icon_male);
			} else {
				genderIcon.setBackgroundResource(R.drawable.homepage_icon_female);
			}
			schoolView.setText(userInfoResult.getCustomName_());
			// The signature view is shown or hidden on every bind, so it always tracks the current
			// data.
			if (TextUtils.isEmpty(userInfoResult.getPersionSignature())) {
				introView.setVisibility(View.GONE);
			} else {
				introView.setVisibility(View.VISIBLE);
				introView.setText(userInfoResult.getPersionSignature());
			}
		}
		// The counters and follow button appear only when counts are present, user info is present
		// and the account is enabled; otherwise they keep whatever state they had.
		if (attentionCounts != null  && userInfoResult != null && userInfoResult.isEnable()) {
			infoLayout.setVisibility(View.VISIBLE);
			// Counts are widened to long before NumberFormatter.formatCount turns them into
			// display text.
			fansCountView.setText(NumberFormatter.formatCount((long) attentionCounts.getFansCount()));
			attentionCountView.setText(NumberFormatter.formatCount((long) attentionCounts.getConcernCount()));
			interestCountView.setText(NumberFormatter.formatCount((long) attentionCounts.getCircleCount()));
			fansLayout.setVisibility(View.VISIBLE);
			attentionLayout.setVisibility(View.VISIBLE);
			interestLayout.setVisibility(View.VISIBLE);
			// Counts as the user's own profile when the logged-in id matches userId or the caller
			// passes isSelfed; the button then shows the profile text and keeps its existing color
			// and background.
			if (user.getId() == userId || isSelfed == true) {
				setAttentionText(getContext().getString(R.string.homepage_button_profile));
				attentionButton.setVisibility(View.VISIBLE);
				attentionState = 1;// 表示是自己的,无关注无取消关注按钮显示
			} else {
				if (attentionCounts.isConcern()) {
					// Already followed: the preference stores "cancel", and the button takes the
					// followed text, color and disabled-style background.
					preference.setAttentionState("cancel");
					setAttentionText(getContext().getString(R.string.already_attention_button));
					attentionButton.setTextColor(getContext().getResources().getColor(
							R.color.attention_already_text_color));
					attentionButton.setBackgroundResource(R.drawable.btn_small_disenabled);
					attentionButton.setVisibility(View.VISIBLE);
					attentionState = 2;
				} else {
					// Not followed: the preference stores "add", and the button uses white text on
					// the normal background.
					preference.setAttentionState("add");
					setAttentionText(getContext().getString(R.string.attention_button));
					attentionButton.setTextColor(getContext().getResources().getColor(
							com.belvaza.zbar.R.color.white));
					attentionButton.setBackgroundResource(R.drawable.btn_small_normal);
					attentionButton.setVisibility(View.VISIBLE);
					attentionState = 3;
				}
			}
		}
	}

	public void setNoBbsText(String text) {
		noBbsView.setText(text);
	}

	public void setNoBbsVisible(boolean visible) {
		if (visible) {
			noBbsLayout.setVisibility(VISIBLE);
		} else {
			noBbsLayout.setVisibility(GONE);
		}
	}

	public ImageView getCoverImage() {
		return coverImage;
	}

	public void setAttentionText(String text) {
		attentionButton.setText(text);
	}

	public void setSchoolNotesVisible(boolean visible) {
		if (visible) {
			schoolNotesLayout.setVisibility(VISIBLE);
		} else {
			schoolNotesLayout.setVisibility(GONE);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.home_page_info;
	}

	@Override
	protected void initView() {
		// This base class uses initView and getViewById, while the avatar and gender icon are
		// looked up with findViewById.
		cancelView = (TextView) getViewById(R.id.accout_cancel_tv);
		coverImage = (ImageView) getViewById(R.id.iv_interest_cover);
		avatarView = (MarkImageView) findViewById(R.id.my_pic);
		genderIcon = (ImageView) findViewById(R.id.home_page_name_icon);
		introView = (TextView) getViewById(R.id.tv_interest_des);
		attentionButton = (TextView) getViewById(R.id.btn_interest_add);
		nicknameView = (TextView) getViewById(R.id.home_page_username);
		schoolView = (TextView) getViewById(R.id.home_page_schoolname);

		noBbsLayout = (LinearLayout) getViewById(R.id.layout_no_bbs);
		noBbsView = (TextView) getViewById(R.id.homepage_no_bbs);

		schoolNotesLayout = (LinearLayout) getViewById(R.id.schoolnotes);
		fansCountView = (TextView) getViewById(R.id.fans_num_tv);
		attentionCountView = (TextView) getViewById(R.id.attention_num_tv);
		interestCountView = (TextView) getViewById(R.id.interest_num_tv);
		fansLayout = (LinearLayout) getViewById(R.id.homepage_fans_ll);
		attentionLayout = (LinearLayout) getViewById(R.id.homepage_attention_ll);
		interestLayout = (LinearLayout) getViewById(R.id.homepage_interest_ll);
		infoLayout = (LinearLayout) getViewById(R.id.homepage_info_ll);
		noNotsLayout = (LinearLayout) getViewById(R.id.no_nots_ll);
		// The counters and follow button start hidden; infoLayout is left as the layout defines
		// it.
		fansLayout.setVisibility(View.GONE);
		attentionLayout.setVisibility(View.GONE);
		interestLayout.setVisibility(View.GONE);
		attentionButton.setVisibility(View.GONE);
	}

	public LinearLayout getAttentionLayout() {
		return attentionLayout;
	}

	public TextView getFansCountView() {
		return fansCountView;
	}

	public LinearLayout getFansLayout() {
		return fansLayout;
	}

	public TextView getAttentionCountView() {
		return attentionCountView;
	}

	public LinearLayout getInterestLayout() {
		return interestLayout;
	}

	public TextView getInterestCountView() {
		return interestCountView;
	}

	public MarkImageView getAvatarView() {
		return avatarView;
	}

}
