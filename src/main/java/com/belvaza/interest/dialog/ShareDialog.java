/*
 * Bottom dialog with share-platform buttons and post actions such as report, delete, copy, block
 * and unpin. The constructor chooses guest mode, where post actions are hidden, or owner mode,
 * which carries a post. initViews binds every button to this listener, then updateButtons hides
 * actions according to who wrote the post and whether it is shield-white. updateForType and
 * setTopCancelVisible hide more buttons later and need initViews to have run. onClick dismisses
 * the dialog and forwards the tap to the optional ShareListener.
 */
package com.belvaza.interest.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.BaseDialog2;
import com.belvaza.utils.BehaviorAnalysisUtil;

/**
 * 分享弹框
 * <p/>
 * <br />
 */
public class ShareDialog extends BaseDialog2 implements View.OnClickListener {

	/**
	 * Post-bearing mode; updateButtons compares the post's author with the logged-in user.
	 */
	private static final int MODE_OWNER = 1;

	/**
	 * Mode with no post; the action rows are hidden.
	 */
	private static final int MODE_GUEST = 2;

	private ShareListener shareListener;

	private TextView cancelButton;

	private boolean showPlatform;

	private View platformLayout;

	private TextView weixinButton;

	private TextView weixinCircleButton;

	private TextView sinaButton;

	private TextView qqButton;

	private TextView qzoneButton;

	private TextView shareTitle;

	private TextView chatButton;

	private TextView warnButton;

	private TextView deleteButton;

	private TextView copyButton;

	private TextView shieldUserButton;

	private TextView shieldBbsButton;

	private TextView cancelTopButton;

	private View topBottomView;

	private LinearLayout bbsActionLayout;

	private BbsInfoResult bbsInfo;

	/**
	 * When true, initViews hides the divider and the post-action layout after the buttons are set
	 * up.
	 */
	private boolean hideActions = false;

	private int mode;

	/**
	 * Guest mode: bbsInfo stays null, so updateForType with type 0 must not be called on this
	 * dialog.
	 */
	public ShareDialog(Context context, boolean sharePlatform, ShareListener shareListener) {
		super(context);
		this.shareListener = shareListener;
		this.showPlatform = sharePlatform;
		this.mode = MODE_GUEST;
		hideActions = true;
	}

	/**
	 * Owner mode: bbsInfo must be non-null because updateButtons reads its user id.
	 */
	public ShareDialog(Context context, boolean sharePlatform, ShareListener shareListener, BbsInfoResult bbsInfo) {
		super(context);
		this.shareListener = shareListener;
		this.showPlatform = sharePlatform;
		this.bbsInfo = bbsInfo;
		this.mode = MODE_OWNER;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_share_3;
	}

	private void updateButtons() {
		if (this.showPlatform) {
			platformLayout.setVisibility(View.VISIBLE);
			shareTitle.setVisibility(View.VISIBLE);
		} else {
			platformLayout.setVisibility(View.VISIBLE);
			shareTitle.setVisibility(View.VISIBLE);
		}

		if (mode == MODE_OWNER) {

			// Uses the logged-in user bean from the bean factory; the author check below depends
			// on it.
			LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

			// The author sees delete but not chat, report or block; anyone else keeps those and
			// loses delete.
			if (this.bbsInfo.getUserId() == user.getId()) {
				chatButton.setVisibility(View.GONE);
				warnButton.setVisibility(View.GONE);
				shieldBbsButton.setVisibility(View.GONE);
				shieldUserButton.setVisibility(View.GONE);
			} else {
				deleteButton.setVisibility(View.GONE);
			}

		}

		// Shield-white posts lose report and both block actions in either mode.
		if (bbsInfo != null && bbsInfo.getIsShieldWhite()) {
			warnButton.setVisibility(View.GONE);
			shieldBbsButton.setVisibility(View.GONE);
			shieldUserButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Every hook is an empty default, so subclasses override only the actions they handle.
	 */
	public abstract static class ShareListener {
		protected void onWeixinShare() {
		}

		protected void onWeixinCircleShare() {
		}

		protected void onSinaShare() {
		}

		protected void onQqShare() {
		}

		protected void onQzoneShare() {
		}

		protected void onChatShare() {
		}

		protected void onCopy() {
		}

		protected void onDelete() {
		}

		protected void onWarn() {
		}

		protected void onShieldBbs() {
		}

		protected void onShieldUser() {
		}

		protected void onCancelTop() {
		}
	}

	/**
	 * Call after the dialog's views exist. Type 0 hides report and block when any top counter is
	 * above zero, e.g. allTop 0 and hotTop 1 hides them. Type 2 always hides them, and other types
	 * change nothing.
	 */
	public void updateForType(int type) {
		if (type == 0) {
			if (bbsInfo.getAllTop() > 0 || bbsInfo.getHotTop() > 0 || bbsInfo.getSchoolTop() > 0) {
				warnButton.setVisibility(View.GONE);
				shieldBbsButton.setVisibility(View.GONE);
				shieldUserButton.setVisibility(View.GONE);
			}
		} else if (type == 2) {
			warnButton.setVisibility(View.GONE);
			shieldBbsButton.setVisibility(View.GONE);
			shieldUserButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows or hides the unpin action; the buttons are bound in initViews, so call it after that.
	 */
	public void setTopCancelVisible(boolean visible) {
		if (visible) {
			cancelTopButton.setVisibility(View.VISIBLE);
		} else {
			cancelTopButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initViews() {

		platformLayout = findView(R.id.shareToPlatform);
		shareTitle = (TextView) findView(R.id.tvShareto);

		weixinButton = (TextView) findView(R.id.tvShareToWeixin);
		topBottomView = findView(R.id.top_buttom_view);
		bbsActionLayout = (LinearLayout) findView(R.id.Share_bbs_action);

		weixinButton.setOnClickListener(this);

		weixinCircleButton = (TextView) findView(R.id.tvShareToWeixinCircle);
		weixinCircleButton.setOnClickListener(this);

		sinaButton = (TextView) findView(R.id.tvShareToSinaWb);
		sinaButton.setOnClickListener(this);

		qqButton = (TextView) findView(R.id.tvShareToQQ);
		qqButton.setOnClickListener(this);

		qzoneButton = (TextView) findView(R.id.tvShareToQzone);
		qzoneButton.setOnClickListener(this);

		chatButton = (TextView) findView(R.id.tvShareToChat);
		chatButton.setOnClickListener(this);

		warnButton = (TextView) findView(R.id.tvShareToWarn);
		warnButton.setOnClickListener(this);

		deleteButton = (TextView) findView(R.id.tvShareToDel);
		deleteButton.setOnClickListener(this);

		copyButton = (TextView) findView(R.id.tvShareToCopy);
		copyButton.setOnClickListener(this);

		cancelButton = (TextView) findView(R.id.tvShareCancel);
		cancelButton.setOnClickListener(this);

		shieldBbsButton = (TextView) findView(R.id.tvShieldBbs);
		shieldBbsButton.setOnClickListener(this);

		shieldUserButton = (TextView) findView(R.id.tvShieldUser);
		shieldUserButton.setOnClickListener(this);

		cancelTopButton = (TextView) findView(R.id.tvCancelTopBbs);
		cancelTopButton.setOnClickListener(this);

		// Must follow the findView calls above, because it sets visibility on the bound buttons.
		updateButtons();

		if (hideActions) {
			topBottomView.setVisibility(View.GONE);
			bbsActionLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {

		// Dismisses first, so every tap closes the dialog even when no listener is set.
		dismiss();

		switch (v.getId()) {
		case R.id.tvShieldUser:
			if (shareListener != null) {
				shareListener.onShieldUser();
			}
			break;
		case R.id.tvCancelTopBbs:
			if (shareListener != null) {
				shareListener.onCancelTop();
			}
			break;
		case R.id.tvShareToWeixin:

			// Each share-platform button records an analytics event with its platform label before
			// calling the listener hook.
			BehaviorAnalysisUtil.trackShare(getContext(), "WeiXin");

			if (shareListener != null) {
				shareListener.onWeixinShare();
			}

			break;
		case R.id.tvShareToWeixinCircle:

			BehaviorAnalysisUtil.trackShare(getContext(), "WeiXinPengYouQuan");

			if (shareListener != null) {
				shareListener.onWeixinCircleShare();
			}

			break;
		case R.id.tvShareToSinaWb:

			BehaviorAnalysisUtil.trackShare(getContext(), "SinaWeiBo");

			if (shareListener != null) {
				shareListener.onSinaShare();
			}

			break;
		case R.id.tvShareToQQ:

			BehaviorAnalysisUtil.trackShare(getContext(), "QQFriends");

			if (shareListener != null) {
				shareListener.onQqShare();
			}

			break;
		case R.id.tvShareToQzone:

			BehaviorAnalysisUtil.trackShare(getContext(), "QQZone");

			if (shareListener != null) {
				shareListener.onQzoneShare();
			}

			break;
		case R.id.tvShareToChat:
			if (shareListener != null) {
				shareListener.onChatShare();
			}
			break;
		case R.id.tvShareToWarn:
			if (shareListener != null) {
				shareListener.onWarn();
			}
			break;
		case R.id.tvShareToDel:
			if (shareListener != null) {
				shareListener.onDelete();
			}
			break;
		case R.id.tvShareToCopy:
			if (shareListener != null) {
				shareListener.onCopy();
			}
			break;
		case com.belvaza.zbar.R.id.tvCancel:
			dismiss();
			break;
		case R.id.tvShieldBbs:
			if (shareListener != null) {
				shareListener.onShieldBbs();
			}
			break;

		default:
			break;
		}

	}

}
