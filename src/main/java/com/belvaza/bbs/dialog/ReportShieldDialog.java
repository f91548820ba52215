/*
 * Menu for reporting a post or shielding the post or its publisher. onCreate inflates the layout
 * and registers this dialog on each entry. onClick dismisses the dialog, then routes the view id
 * to the matching ReportShieldListener callback when one has been set via setListener.
 */
package com.belvaza.bbs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.BaseDialog;

public class ReportShieldDialog extends BaseDialog implements View.OnClickListener {

	private TextView reportView;
	private TextView shieldBbsView;
	private TextView shieldPublisherView;
	private TextView cancelView;
	private ReportShieldListener listener;

	public ReportShieldDialog(Context context) {
		super(context);
	}

	public void setListener(ReportShieldListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Dismissal happens first for every tap, so callbacks run with the menu already dismissed.
		dismiss();
		switch (v.getId()) {
		case R.id.tv_report_bbs:
			if (listener != null) {
				listener.onReport();
			}
			break;
		case R.id.tv_shield_bbs:
			if (listener != null) {
				listener.onShieldBbs();
			}
			break;

		case R.id.tv_shield_publisher:
			if (listener != null) {
				listener.onShieldPublisher();
			}
			break;
		case R.id.tv_cancel:
			if (listener != null) {
				listener.onCancel();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_dialog_bbs_operate);
		// Each entry is looked up after setContentView, since findView reads from the inflated
		// layout.
		reportView = (TextView) findView(R.id.tv_report_bbs);
		reportView.setOnClickListener(this);
		shieldBbsView = (TextView) findView(R.id.tv_shield_bbs);
		shieldBbsView.setOnClickListener(this);

		shieldPublisherView = (TextView) findView(R.id.tv_shield_publisher);
		shieldPublisherView.setOnClickListener(this);

		cancelView = (TextView) findView(R.id.tv_canel);
		cancelView.setOnClickListener(this);

	}

	/**
	 * The callbacks default to empty bodies, so a subclass overrides only what it handles. The
	 * listener itself may stay null, which onClick checks before each call.
	 */
	public abstract static class ReportShieldListener {
		protected void onReport() {
		}

		/**
		 * 屏蔽帖子点击事件
		 */
		protected void onShieldBbs() {
		}

		/**
		 * 屏蔽帖子发布人点击事件
		 */
		protected void onShieldPublisher() {
		}

		protected void onCancel() {
		}
	}
}
