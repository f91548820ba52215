/*
 * Renders a shared-content chat message. bindMessage arranges the left or right side by isSelf()
 * and sets the avatar, send status and time. It then calls bindShareMessage, which parses the
 * item's content as JSON into shareInfo and fills the title, text and first image. Only share type
 * 1 is displayed; any other type, or a null parse result, replaces the message block with an
 * unsupported-message text. Both message blocks share onClick, which opens the parsed URL in a web
 * view.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.model.ChatItem;
import com.belvaza.imnew.model.ShareIMNewInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.Logger2;
import com.belvaza.web.api.ShareImgUrl;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.util.List;

public class CustomMsgItemWidget extends AbsLinearLayout  implements View.OnClickListener
{

	private TextView timeView;
	private LinearLayout leftLayout,leftMsgLayout;
	private ImageView headLeftView;
	private ImageView msgLeftView;//缩略图
	private TextView userIdLeftView;
	private TextView leftTitleView;
	private TextView leftContentView;
	private TextView rightTitleView;
	private TextView rightContentView;
	private RelativeLayout rightLayout;
	private LinearLayout rightMsgLayout;
	private ImageView headRightView;
	private ImageView msgRightView;
	private TextView leftUnsupportedView;
	private TextView rightUnsupportedView;
	private ProgressBar progressBar;
	private ImageView errorView;
	/**
	 * Payload parsed from the last bound message; onClick reads it.
	 */
	private ShareIMNewInfo shareInfo;

	/**
	 * Set only by the single-argument constructor; bindMessage reads it for own messages.
	 */
	private LoginUserResult loginUser;

	public CustomMsgItemWidget(Context context)
	{
		super(context);
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
	}

	public CustomMsgItemWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Called last from bindMessage, after the side has been chosen; it writes only to the side
	 * that matches isSelf().
	 */
	private void bindShareMessage(ChatItem message) {

		Logger2.debug("message=="+message.getContent());
		// JSON errors are caught and printed, so a malformed payload does not interrupt binding.
		try {
			shareInfo = JSON.parseObject(message.getContent(),ShareIMNewInfo.class);
		}catch (Exception e){
			e.printStackTrace();
		}
		// Type 1 fills the title and text. The thumbnail loads only when the image list is
		// non-null and non-empty and its first entry is non-null; otherwise the thumbnail view is
		// left as it was.
		if (shareInfo != null && shareInfo.getType() == 1){
			List<ShareImgUrl> img = shareInfo.getImagesJson();
			if (message.isSelf()){
				rightTitleView.setText(shareInfo.getTitle());
				rightContentView.setText(shareInfo.getText());
				if (img != null && img.size() > 0 && img.get(0) != null){
					ImageLoader.load(getContext(),img.get(0).getUrl()).placeholder(R.drawable.default_b).into(msgRightView);
				}
			}else {
				leftTitleView.setText(shareInfo.getTitle());
				leftContentView.setText(shareInfo.getText());
				if (img != null && img.size() > 0 && img.get(0) != null){
					ImageLoader.load(getContext(),img.get(0).getUrl()).placeholder(R.drawable.default_b).into(msgLeftView);
				}
			}
		}else {
			// Hiding the message block also removes the click target that bindMessage attached to
			// it.
			if (message.isSelf()){
				rightMsgLayout.setVisibility(GONE);
				rightUnsupportedView.setVisibility(VISIBLE);
			}else {
				leftMsgLayout.setVisibility(GONE);
				leftUnsupportedView.setVisibility(VISIBLE);
			}
		}
	}

	/**
	 * Lays out one message. Both message blocks use this widget as their click listener, and on
	 * the right side status 1 to 3 drives the progress bar and the error icon.
	 */
	public void bindMessage(final ChatItem message)
	{
		if (message.isSelf())
		{
			leftLayout.setVisibility(GONE);
			rightLayout.setVisibility(VISIBLE);
			rightMsgLayout.setOnClickListener(this);
			if (loginUser.getCustomAvatar())
			{
				ImageLoader.load(getContext(), loginUser.getCustomPicPath()).placeholder(R.drawable.default_b).circle(true).into(headRightView);
			}
			switch (message.getStatus())
			{
				case 1:// sending
					progressBar.setVisibility(View.VISIBLE);
					errorView.setVisibility(View.GONE);
					break;
				case 2:// sent
					progressBar.setVisibility(View.GONE);
					errorView.setVisibility(View.GONE);
					break;
				case 3:// failed
					progressBar.setVisibility(View.GONE);
					errorView.setVisibility(View.VISIBLE);
					break;
			}
		} else
		{
			leftLayout.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.GONE);
			// The incoming side shows getDisplayTitle() as the sender label and loads
			// getDisplayName() as the avatar source.
			userIdLeftView.setText(message.getDisplayTitle());
			leftMsgLayout.setOnClickListener(this);
			ImageLoader.load(getContext(), message.getDisplayName()).placeholder(R.drawable.default_b).circle(true).into(headLeftView);
		}

		if (message.isShowTime())
		{
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(TimeFormatter.formatTime(message.getTime()));
		} else
		{
			timeView.setVisibility(View.GONE);
		}
		bindShareMessage(message);
	}


	@Override
	protected int getLayoutResId()
	{
		return R.layout.im_new_item_list_custom_msg;
	}

	@Override
	protected void initView()
	{
		timeView = (TextView) getViewById(com.belvaza.zbar.R.id.tv_time);
		leftLayout = (LinearLayout) getViewById(R.id.layout_left);
		leftMsgLayout = (LinearLayout) getViewById(R.id.layout_message_left);
		headLeftView = (ImageView) getViewById(R.id.iv_head_left);
		msgLeftView = (ImageView) getViewById(R.id.iv_msg_left);
		userIdLeftView = (TextView) getViewById(R.id.tv_userId_left);
		leftTitleView = (TextView) getViewById(R.id.tv_msg_title_left);
		leftContentView = (TextView) getViewById(R.id.tv_msg_content_left);
		leftUnsupportedView = (TextView) getViewById(R.id.tv_msg_left_no_support);
		rightLayout = (RelativeLayout) getViewById(R.id.layout_right);
		rightMsgLayout = (LinearLayout) getViewById(R.id.layout_message_right);
		headRightView = (ImageView) getViewById(R.id.iv_head_right);
		msgRightView = (ImageView) getViewById(R.id.iv_msg_right);
		rightTitleView = (TextView) getViewById(R.id.tv_msg_title_right);
		rightContentView = (TextView) getViewById(R.id.tv_msg_content_right);
		rightUnsupportedView = (TextView) getViewById(R.id.tv_msg_right_no_support);
		progressBar = (ProgressBar) getViewById(net.drarara.pay.R.id.progressBar);
		errorView = (ImageView) getViewById(R.id.iv_error);
	}

	/**
	 * Ignores which block was tapped; when no payload has been parsed, nothing happens.
	 */
	@Override
	public void onClick(View v) {
		if (shareInfo != null){
			WXWebViewActivity.openUrl(getContext(),"", shareInfo.getUrl());
		}
	}
}
