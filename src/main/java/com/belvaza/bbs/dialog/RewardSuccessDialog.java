/*
 * Thank-you dialog that shows a post author's avatar and name and the amount rewarded. The data
 * comes through the constructor. onCreate inflates the layout, binds the views, then fills them,
 * and the OK button closes the dialog through DismissClickListener.
 */
package com.belvaza.bbs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.utils.ImageLoader;

/**
 * 当打赏成功后显示
 */
public class RewardSuccessDialog extends Dialog {
	private Button okButton;
	private ImageView avatarView;
	private BbsInfoResult bbsInfo;
	private long amount;
	private TextView nameView;
	private TextView contentView;

	public RewardSuccessDialog(Context context, BbsInfoResult bbsInfo, long amount) {
		super(context, R.style.dialog);

		this.bbsInfo = bbsInfo;
		this.amount = amount;

	}

	private void fillData() {

		// Loads the author icon cropped to a circle, with the default avatar drawable as its
		// placeholder.
		ImageLoader.load(getContext(), bbsInfo.getIcon()).circle(true).placeholder(R.drawable.icon_default_avathor)
				.into(avatarView);

		nameView.setText(bbsInfo.getName());
		// For an amount of 50, the message thanks the reader for 50粮票.
		contentView.setText("我已经收到你赞赏的" + amount + "粮票，感谢你的支持，我会继续努力的。");

		okButton.setOnClickListener(new DismissClickListener(this));
	}

	private void bindViews() {
		avatarView = (ImageView) findViewById(R.id.iv_avator);
		nameView = (TextView) findViewById(net.drarara.pay.R.id.tv_name);
		contentView = (TextView) findViewById(R.id.tv_content);
		okButton = (Button) findViewById(R.id.btn_ok);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_dialog_reward_success);

		// bindViews must run before fillData, because fillData writes into the views it looks up.
		bindViews();
		fillData();
	}

}
