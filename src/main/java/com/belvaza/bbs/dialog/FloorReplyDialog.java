/*
 * Small menu offering reply, delete and cancel. onCreate inflates the layout and registers this
 * dialog on all three entries. onClick dismisses the dialog, then calls the matching
 * FloorReplyListener method if a listener has been set through setListener. The listener may be
 * set or replaced at any time before a tap, and it may stay null.
 */
package com.belvaza.bbs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvaza.ui.widget.BaseDialog;
import com.belvaza.zbar.R;

public class FloorReplyDialog extends BaseDialog implements View.OnClickListener {

	private TextView replyView;
	private TextView deleteView;
	private TextView cancelView;
	private FloorReplyListener listener;

	public FloorReplyDialog(Context context) {
		super(context);

	}

	public void setListener(FloorReplyListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Every tap dismisses the dialog before any callback runs, whatever the view id.
		dismiss();
		switch (v.getId()) {
		case com.drarara.qhus.R.id.tvReply:
			if (listener != null) {
				listener.onReply();
			}
			break;
		case com.drarara.qhus.R.id.tvDelete:
			if (listener != null) {
				listener.onDelete();
			}
			break;
		case R.id.tvCancel:
			if (listener != null) {
				listener.onCancel();
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.drarara.qhus.R.layout.dialog_bbs_floor_replay);
		replyView = (TextView) findView(com.drarara.qhus.R.id.tvReply);
		replyView.setOnClickListener(this);
		deleteView = (TextView) findView(com.drarara.qhus.R.id.tvDelete);
		deleteView.setOnClickListener(this);
		cancelView = (TextView) findView(R.id.tvCancel);
		cancelView.setOnClickListener(this);

	}

	/**
	 * The callbacks have empty default bodies, so callers override only the ones they need.
	 */
	public abstract static class FloorReplyListener {
		protected void onReply() {
		}

		protected void onDelete() {
		}

		protected void onCancel() {
		}
	}
}
