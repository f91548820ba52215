/*
 * Action sheet for a post that offers chat, copy, delete, report, shield-post, shield-user and
 * cancel-top entries, dismisses itself on any tap and forwards the tap to a
 * BbsDetailOperateListener. Which entries show is decided in stages: updateVisibility runs from
 * onCreate, then callers can narrow the set with updateForTopType and toggle cancel-top with
 * setCancelTopVisible. Those two methods touch views that are assigned in onCreate, so they work
 * only after the dialog has been shown.
 */
package com.belvaza.bbs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.BaseDialog;

/**
 * 对帖子进行操作的Dialog：私聊，复制，删除，举报，屏蔽，取消置顶等
 */
public class BbsDetailOperateDialog extends BaseDialog implements View.OnClickListener {
	private TextView chatView;
	private TextView copyView;
	private TextView deleteView;
	private TextView warnView;
	private TextView shieldBbsView;
	private TextView shieldUserView;
	private TextView cancelTopView;
	private TextView cancelView;

	private BbsDetailOperateListener listener;
	/**
	 * The post the actions apply to; its author id, shield-white flag and top counters decide
	 * which entries stay visible.
	 */
	private BbsInfoResult bbsInfo;

	public BbsDetailOperateDialog(Context context, BbsDetailOperateListener listener, BbsInfoResult bbsInfo) {
		super(context);
		this.listener = listener;
		this.bbsInfo = bbsInfo;
	}

	/**
	 * Registers this dialog as the click listener of every entry, then applies the owner-based
	 * visibility; runs once from onCreate after setContentView.
	 */
	private void initViews() {
		chatView = (TextView) findView(R.id.tvChat);
		chatView.setOnClickListener(this);

		warnView = (TextView) findView(R.id.tvWarn);
		warnView.setOnClickListener(this);
		deleteView = (TextView) findView(R.id.tvDel);
		deleteView.setOnClickListener(this);

		copyView = (TextView) findView(R.id.tvCopy);
		copyView.setOnClickListener(this);
		cancelView = (TextView) findView(com.belvaza.zbar.R.id.tvCancel);
		cancelView.setOnClickListener(this);
		shieldBbsView = (TextView) findView(R.id.tvShieldBbs);
		shieldBbsView.setOnClickListener(this);
		shieldUserView = (TextView) findView(R.id.tvShieldUser);
		shieldUserView.setOnClickListener(this);

		cancelTopView = (TextView) findView(R.id.tvCancelTopBbs);
		cancelTopView.setOnClickListener(this);
		 updateVisibility();
		
	}

	/**
	 * 根据帖子拥有者，控制操作按钮是否可见
	 */
	public void updateVisibility() {
		// Compares the post author's id with the logged-in user's id from the bean factory. For
		// the author, chat, report and both shield entries are hidden, which leaves delete and
		// copy. For anyone else, chat and delete are hidden, which leaves report, copy and the
		// shield entries.
		LoginUserResult loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		if (bbsInfo.getUserId() == loginUser.getId()) {
			chatView.setVisibility(View.GONE);
			warnView.setVisibility(View.GONE);

			shieldBbsView.setVisibility(View.GONE);
			shieldUserView.setVisibility(View.GONE);
		} else {
			chatView.setVisibility(View.GONE);
			deleteView.setVisibility(View.GONE);
		}
		// Shield-white posts lose report and both shield entries for every viewer, on top of what
		// the owner check hid.
		if (bbsInfo != null && bbsInfo.getIsShieldWhite()) {
			warnView.setVisibility(View.GONE);
			shieldBbsView.setVisibility(View.GONE);
			shieldUserView.setVisibility(View.GONE);
		}

	}

	/**
	 * 根据置顶类型更新对话框<br>
	 * 类型0：帖子有任一置顶时，不显示举报，屏蔽帖子，屏蔽用户<br>
	 * 类型2：不显示屏蔽帖子，屏蔽用户<br>
	 * 
	 * @param topType
	 */
	public void updateForTopType(int topType) {
		// This method only hides entries and never shows them again, so it narrows what
		// updateVisibility left. Example: topType 0 with hotTop 1 hides report and both shields;
		// topType 0 with all three counters at 0 changes nothing; any topType other than 0 or 2
		// changes nothing.
		if (topType == 0) {

			if (bbsInfo.getAllTop() > 0 || bbsInfo.getHotTop() > 0 || bbsInfo.getSchoolTop() > 0) {
				warnView.setVisibility(View.GONE);
				shieldBbsView.setVisibility(View.GONE);
				shieldUserView.setVisibility(View.GONE);
			}

		} else if (topType == 2) {

			shieldBbsView.setVisibility(View.GONE);
			shieldUserView.setVisibility(View.GONE);

		}

	}

	/**
	 * 是否显示取消置顶按钮
	 * 
	 * @param visible
	 */
	public void setCancelTopVisible(boolean visible) {
		// This is the only code in the class that can make cancel-top visible.
		if (visible) {
			cancelTopView.setVisibility(View.VISIBLE);
		} else {
			cancelTopView.setVisibility(View.GONE);
		}
	}

	/**
	 * The callbacks have empty default bodies, so a subclass overrides only the actions it
	 * handles.
	 */
	public abstract static class BbsDetailOperateListener {

		/**
		 * 当点击私聊
		 */
		protected void onChat() {
		}

		/**
		 * 当点击警告
		 */
		protected void onWarn() {
		}

		/**
		 * 当点击删除
		 */
		protected void onDelete() {
		}

		/**
		 * 当点击复制
		 */
		protected void onCopy() {
		}

		/**
		 * 屏蔽帖子
		 */
		protected void onShieldBbs() {
		}

		/**
		 * 屏蔽帖子发布人
		 */
		protected void onShieldUser() {
		}

		/**
		 * 取消置顶
		 */
		protected void onCancelTop() {

		}
	}

	@Override
	public void onClick(View v) {
		// Dismissal runs first for every tap, including ids that match no case below.
		dismiss();
		switch (v.getId()) {
		case R.id.tvChat:
			if (listener != null) {
				listener.onChat();
			}
			break;
		case R.id.tvWarn:
			if (listener != null) {
				listener.onWarn();
			}
			break;
		case R.id.tvDel:
			if (listener != null) {
				listener.onDelete();
			}
			break;
		case R.id.tvCopy:
			if (listener != null) {
				listener.onCopy();
			}
			break;
		case com.belvaza.zbar.R.id.tvCancel:

			// Cancel only dismisses; there is no listener callback for it.
			dismiss();
			break;
		case R.id.tvShieldBbs:
			if (listener != null) {
				listener.onShieldBbs();
			}
			break;
		case R.id.tvShieldUser:
			if (listener != null) {
				listener.onShieldUser();
			}
			break;
		case R.id.tvCancelTopBbs:
			if (listener != null) {
				listener.onCancelTop();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews, because its findView lookups read from it.
		setContentView(R.layout.bbs_dialog_bbsdetail_operate);
		initViews();

	}
}
