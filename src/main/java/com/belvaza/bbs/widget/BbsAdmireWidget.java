/*
 * Reward section of a post: bindReward fills the reward message, a count line that reads
 * differently when the viewer has rewarded, an earned-score line shown only to the post's author,
 * and one avatar per reward row up to the number of preset children of peopleLayout. All views are
 * looked up in initViews, which also hides every avatar slot before any binding.
 */
package com.belvaza.bbs.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.model.AdmireResult;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.ImageLoader;

public class BbsAdmireWidget extends AbsLinearLayout {

	private TextView			messageView;
	private TextView			admireButton;
	private TextView			countView;
	private TextView			admireLabel;
	private TextView			admireText;
	private TextView			moneyView;

	/** 赞赏人 */
	private LinearLayout		peopleLayout;

	/** 点赞数 */
	private LinearLayout		numberLayout;

	public BbsAdmireWidget(Context context) {
		super(context);
	}

	public BbsAdmireWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	Handler		handler	= new Handler();

	@Override
	protected int getLayoutResId() {
		return R.layout.bbs_widget_admire;
	}

	public void bindReward(BbsInfoResult bbsInfoResult) {
		// With no reward object nothing is touched, and the views stay as initViews or an earlier
		// bind left them.
		if (bbsInfoResult.getRewardObj() != null) {
			messageView.setText(bbsInfoResult.getRewardObj().getRewardMessage());

			if (bbsInfoResult.getRewardObj().getRewardCount() == 0) {
				numberLayout.setVisibility(View.GONE);
			} else {
				numberLayout.setVisibility(View.VISIBLE);
				if (bbsInfoResult.getRewardObj().isMyReward()) {
					// Counts the rewarders other than the viewer: a count of 1 gives 0 and the
					// label alone; a count of 5 shows 我和 followed by 4.
					long myCount = bbsInfoResult.getRewardObj().getRewardCount() - 1;
					if (myCount < 1) {
						admireLabel.setText("我进行了赞赏");
						admireLabel.setVisibility(View.VISIBLE);
						countView.setVisibility(View.GONE);
						admireText.setVisibility(View.GONE);
					} else {
						admireLabel.setText("我和");
						countView.setText(String.valueOf(myCount));
						admireLabel.setVisibility(View.VISIBLE);
						countView.setVisibility(View.VISIBLE);
						admireText.setVisibility(View.VISIBLE);
					}
				} else {
					countView.setText(String.valueOf(bbsInfoResult.getRewardObj().getRewardCount()));
					admireLabel.setVisibility(View.GONE);
					countView.setVisibility(View.VISIBLE);
					admireText.setVisibility(View.VISIBLE);
				}
			}
			LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
			// With no logged-in user the money line keeps its current visibility.
			if (user != null) {
				if (bbsInfoResult.getUserId() == user.getId()) {
					// The author sees no score when the only reward is their own, that is
					// isMyReward with a count of 1.
					if (bbsInfoResult.getRewardObj().isMyReward() == true
							&& bbsInfoResult.getRewardObj().getRewardCount() == 1) {
						moneyView.setVisibility(View.GONE);
					} else {
						moneyView.setVisibility(View.VISIBLE);
						moneyView.setText("，获得了" + bbsInfoResult.getScore() + "粮票");
					}
				} else {
					moneyView.setVisibility(View.GONE);
				}
			}

			// Both click handlers receive this widget and the whole post.
			numberLayout.setOnClickListener(new RewardRankClickListener(this, bbsInfoResult));
			admireButton.setOnClickListener(new AdmireDialogClickListener(this, bbsInfoResult));
			// 显示赞赏过的人
			if (bbsInfoResult.getRewardObj().getRows() != null
					&& bbsInfoResult.getRewardObj().getRows().size() > 0) {
				peopleLayout.setVisibility(View.VISIBLE);
				// Fills at most min(child slots, rows) avatars; with 3 slots and 5 rows only the
				// first 3 show. Slots past the row count are not hidden here.
				for (int i = 0; i < peopleLayout.getChildCount()
						&& i < bbsInfoResult.getRewardObj().getRows().size(); i++) {
					ImageView view = (ImageView)peopleLayout.getChildAt(i);
					view.setVisibility(View.VISIBLE);
					// Each row must be an AdmireUserInfo, or the cast throws ClassCastException.
					AdmireResult.AdmireUserInfo userInfo = (AdmireResult.AdmireUserInfo) bbsInfoResult.getRewardObj().getRows().get(i);
					// A row with no icon leaves its slot visible but with no image and no click
					// listener.
					if (userInfo != null && !TextUtils.isEmpty(userInfo.getIcon())) {
						ImageLoader imageLoader = ImageLoader.load(getContext(), userInfo.getIcon());
						imageLoader.circle(true).into(view);
						view.setOnClickListener(new AdmireUserClickListener(this, userInfo));
					}
				}
			} else {
				peopleLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initViews() {
		admireText = (TextView)findChildView(R.id.tv_admire_text);
		messageView = (TextView)findChildView(R.id.txt_msg);
		admireButton = (TextView)findChildView(R.id.btn_admire);
		countView = (TextView)findChildView(R.id.txt_number);
		admireLabel = (TextView)findChildView(R.id.tv_admire);
		moneyView = (TextView)findChildView(net.drarara.pay.R.id.tv_money);

		peopleLayout = (LinearLayout)findChildView(R.id.llayout_admire_people);
		// Starts with every avatar slot hidden; bindReward reveals only the slots it fills.
		for (int i = 0; i < peopleLayout.getChildCount(); i++) {
			peopleLayout.getChildAt(i).setVisibility(View.GONE);
		}
		numberLayout = (LinearLayout)findChildView(R.id.ll_admire_number);
	}
}
