/*
 * Renders one chat row. setMessage picks a side from isSelf(), hides the other side, and passes
 * the item to one of two binders. Each binder fills the time header, the title, and either a text
 * view or an image view. Own messages go right through bindMessage and also show the send status.
 * Other messages go left through bindMessageWithLinks, which styles links and can build a
 * clickable robot menu into an extra layout. Views are resolved once in initView, and each bind
 * sets only the views its own branch reaches.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.RobotMenuInfo;
import com.hyphenate.util.DensityUtil;
import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.model.ChatItem;
import com.belvaza.imnew.model.b.BlankChatItem;
import com.belvaza.imnew.model.b.EmptyChatItem;
import com.belvaza.imnew.model.b.ImageChatItem;
import com.belvaza.imnew.model.a.EmChatItem;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.ui.widget.textview.LinkMode;
import com.belvaza.ui.widget.textview.LinkedTextView;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.Logger2;

public class ChatListItemWidget extends AbsLinearLayout
{

	private TextView timeView;
	private LinearLayout leftLayout;
	private ImageView headLeftView;
	private TextView userIdLeftView;
	private ImageView msgLeftView;
	private LinkedTextView msgLeftText;
	private RelativeLayout rightLayout;
	private ImageView headRightView;
	private ImageView msgRightView;
	private TextView msgRightText;
	private ProgressBar progressBar;
	private ImageView errorView;

	/**
	 * Assigned at the start of every setMessage call, before any binding, so it always holds the
	 * item last shown; it is package-private.
	 */
	ChatItem currentMessage;
	private LinearLayout leftExtraLayout;
	/**
	 * Robot menu from the last bind; only a type-0 EmChatItem with empty content overwrites it.
	 */
	private RobotMenuInfo robotMenu;

	/**
	 * Both listeners are created once per widget with this widget as their argument and are
	 * reattached at the end of every setMessage.
	 */
	private View.OnClickListener msgClickListener = new ImagePreviewClickListener(this);

	private View.OnClickListener headClickListener = new ProfileClickListener(this);

	/**
	 * Obtained from the bean factory only in the single-argument constructor; setMessage reads it
	 * for own messages to decide whether to load a custom avatar.
	 */
	LoginUserResult loginUser;

	public ChatListItemWidget(Context context)
	{
		super(context);
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
	}

	public ChatListItemWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Binds an own message. titleview may be null, and then no title is set. EmptyChatItem and
	 * type-0 EmChatItem show getContent() as plain text. ImageChatItem and type-1 EmChatItem load
	 * getContent() as an image with a placeholder. Other EmChatItem types leave both views as they
	 * were.
	 */
	private void bindMessage(ChatItem message, TextView titleview, TextView contentview, ImageView imageview)
	{
		// Items without a time hide the time row with GONE, so it takes no layout space.
		if (message.isShowTime())
		{
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(TimeFormatter.formatTime(message.getTime()));
		} else
		{
			timeView.setVisibility(View.GONE);
		}
		if(null != titleview)
			titleview.setText(message.getDisplayTitle());

		if (message instanceof EmptyChatItem)
		{
			contentview.setVisibility(View.VISIBLE);
			imageview.setVisibility(View.GONE);
			contentview.setText(message.getContent());
		} else if (message instanceof ImageChatItem)
		{
			contentview.setVisibility(View.GONE);
			imageview.setVisibility(View.VISIBLE);
			ImageLoader.load(getContext(), message.getContent()).placeholder(R.drawable.default_b).into(imageview);
		} else if (message instanceof EmChatItem)
		{
			EmChatItem emMessage = (EmChatItem) message;
			if (emMessage.getMessageType() == 0)
			{
				contentview.setVisibility(View.VISIBLE);
				imageview.setVisibility(View.GONE);
				contentview.setText(message.getContent());
			} else if (emMessage.getMessageType() == 1)
			{
				contentview.setVisibility(View.GONE);
				imageview.setVisibility(View.VISIBLE);
				ImageLoader.load(getContext(), message.getContent()).placeholder(R.drawable.default_b).into(imageview);
			}
		}
		Logger2.debug("显示消息内容："+message.getContent());
	}

	/**
	 * Binds an incoming message into a LinkedTextView plus an extra layout. Time, title and image
	 * handling match bindMessage. For a type-0 EmChatItem, non-empty text gets link handling and
	 * empty text is treated as a robot menu.
	 */
	private void bindMessageWithLinks(ChatItem message, TextView titleview, LinkedTextView contentview, ImageView imageview, LinearLayout extraLayout)
	{

		if (message.isShowTime())
		{
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(TimeFormatter.formatTime(message.getTime()));
		} else
		{
			timeView.setVisibility(View.GONE);
		}
		if(null != titleview)
			titleview.setText(message.getDisplayTitle());

		if (message instanceof EmptyChatItem)
		{
			contentview.setVisibility(View.VISIBLE);
			contentview.setLinkModes();
			imageview.setVisibility(View.GONE);
			contentview.setText(message.getContent());
		} else if (message instanceof ImageChatItem)
		{
			contentview.setVisibility(View.GONE);
			imageview.setVisibility(View.VISIBLE);
			ImageLoader.load(getContext(), message.getContent()).placeholder(R.drawable.default_b).into(imageview);
		} else if (message instanceof EmChatItem)
		{
			EmChatItem emMessage = (EmChatItem) message;
			if (emMessage.getMessageType() == 0)
			{
				contentview.setVisibility(View.VISIBLE);
				imageview.setVisibility(View.GONE);
				// For non-empty text, URL and anchor-label links are detected, colored and routed
				// to a WebLinkClickListener, and the menu layout is hidden. The return skips the
				// debug log at the end of the method.
				if(!TextUtils.isEmpty(message.getContent()))
				{
					extraLayout.setVisibility(View.GONE);
					contentview.setLinkModes(LinkMode.MODE_URL, LinkMode.MODE_LABEL_A);
					contentview.setLinkColor(getResources().getColor(R.color.main_color));
					contentview.setLinkPressedColor(getResources().getColor(R.color.lite_blue));
					contentview.setText(message.getContent());
					contentview.setOnLinkClickListener(new WebLinkClickListener(this));
					return;
				}
				else
				{
					// For empty text, the menu is parsed from getMessage2(). If the result is
					// null, nothing is shown or hidden here, so extraLayout and contentview keep
					// their state from the previous bind.
					robotMenu = MessageHelper.getRobotMenu(emMessage.getMessage2());
					if (robotMenu != null)
					{
						extraLayout.setVisibility(View.VISIBLE);
						contentview.setText(robotMenu.getTitle());
						// Old entries are removed before new ones are added; without this, a
						// rebound row would append a second set of menu items.
						extraLayout.removeAllViews();
						if (robotMenu.getItems() != null && !robotMenu.getItems().isEmpty())
						{
							for (RobotMenuInfo.Item menuItem : robotMenu.getItems())
							{
								String title = menuItem.getName();
								String menuId = menuItem.getId();

								// Each menu item becomes a TextView with the same horizontal
								// padding on both sides and 3dp top and bottom margins. Its click
								// listener receives the item name, the message and the item id.
								TextView textView = new TextView(getContext());
								textView.setText(title);
								textView.setPadding(getResources().getDimensionPixelOffset(net.drarara.pay.R.dimen.maign_10dp), 0,
										getResources().getDimensionPixelOffset(net.drarara.pay.R.dimen.maign_10dp), 0);
								textView.setTextColor(getResources().getColor(R.color.main_color));
								textView.setOnClickListener(new ChatMenuClickListener(this, title, message, menuId));
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								params.bottomMargin = DensityUtil.dip2px(getContext(), 3);
								params.topMargin = DensityUtil.dip2px(getContext(), 3);
								extraLayout.addView(textView, params);
							}
						}
					}
				}
			} else if (emMessage.getMessageType() == 1)
			{
				contentview.setVisibility(View.GONE);
				imageview.setVisibility(View.VISIBLE);
				extraLayout.setVisibility(View.GONE);
				ImageLoader.load(getContext(), message.getContent()).placeholder(R.drawable.default_b).into(imageview);
			}
		}
		Logger2.debug("显示消息内容："+message.getContent());
	}

	/**
	 * Stores the item, then routes it by type. ImageChatItem, EmptyChatItem and EmChatItem go
	 * right when isSelf() is true and left otherwise. BlankChatItem hides both sides and shows its
	 * content in the time row. Any other type changes only the listeners set at the end.
	 */
	public void setMessage(final ChatItem message)
	{
		currentMessage = message;

		if (message instanceof ImageChatItem || message instanceof EmptyChatItem || message instanceof EmChatItem)
		{
			if (message.isSelf())
			{
				leftLayout.setVisibility(View.GONE);
				rightLayout.setVisibility(View.VISIBLE);
				bindMessage(message,null, msgRightText, msgRightView);

				// The right avatar loads only when the user has a custom picture; otherwise the
				// view keeps its current image.
				if (loginUser.getCustomAvatar())
				{
					ImageLoader.load(getContext(), loginUser.getCustomPicPath()).placeholder(R.drawable.default_b).circle(true).into(headRightView);
				}
				// Status values other than 1, 2 and 3 leave the progress bar and the error icon
				// unchanged.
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
				bindMessageWithLinks(message, userIdLeftView, msgLeftText, msgLeftView, leftExtraLayout);
				// The sender's getDisplayName() value is passed to the image loader as the
				// circular avatar source.
				ImageLoader.load(getContext(), message.getDisplayName()).placeholder(R.drawable.default_b).circle(true).into(headLeftView);
			}
		} else if (message instanceof BlankChatItem)
		{
			leftLayout.setVisibility(View.GONE);
			rightLayout.setVisibility(View.GONE);
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(message.getContent());
		}

		// Listeners are attached on every call, including for BlankChatItem and untyped items, and
		// replace any set by an earlier bind.
		headLeftView.setOnClickListener(headClickListener);
		msgLeftView.setOnClickListener(msgClickListener);
		msgRightView.setOnClickListener(msgClickListener);
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.im_new_list_item_chat;
	}

	@Override
	protected void initView()
	{
		// Resolved once from im_new_list_item_chat; the time and progress bar ids come from other
		// modules' R classes but must exist in this layout.
		timeView = (TextView) getViewById(com.belvaza.zbar.R.id.tv_time);
		leftLayout = (LinearLayout) getViewById(R.id.layout_left);
		headLeftView = (ImageView) getViewById(R.id.iv_head_left);
		userIdLeftView = (TextView) getViewById(R.id.tv_userId_left);
		msgLeftView = (ImageView) getViewById(R.id.iv_msg_left);
		msgLeftText = (LinkedTextView) getViewById(R.id.tv_msg_left);
		leftExtraLayout = (LinearLayout) getViewById(R.id.ll_layout);
		rightLayout = (RelativeLayout) getViewById(R.id.layout_right);
		headRightView = (ImageView) getViewById(R.id.iv_head_right);
		msgRightView = (ImageView) getViewById(R.id.iv_msg_right);
		msgRightText = (TextView) getViewById(R.id.tv_msg_right);
		progressBar = (ProgressBar) getViewById(net.drarara.pay.R.id.progressBar);
		errorView = (ImageView) getViewById(R.id.iv_error);
	}
}
