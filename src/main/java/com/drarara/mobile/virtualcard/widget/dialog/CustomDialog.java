package com.drarara.mobile.virtualcard.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.mobile.virtualcard.R;

/**
 * 对话框
 */
public class CustomDialog extends Dialog
{

	/**
	 * 对话框
	 * @param context
	 */
	public CustomDialog(Context context)
	{
		super(context);
	}

	/**
	 * 对话框
	 * @param context
	 * @param theme
	 */
	public CustomDialog(Context context, int theme)
	{
		super(context, theme);
	}

	@Override
	public void setCancelable(boolean flag)
	{
		super.setCancelable(flag);
	}

	
	/**
	 * The Class Builder.
	 */
	public static class Builder
	{

		/** The isauto close. */
		private boolean isAutoClose = false;

		/** The context. */
		private Context context;

		/** The img res id. */
		private int imgResId;

		/** The message. */
		private String message;

		/** The title. */
		private String title;

		/** The positive button text. */
		private String positiveButtonText;

		/** The negative button text. */
		private String negativeButtonText;

		/** The content view. */
		private View contentView;

		/** The start button click listener. */
		private DialogInterface.OnClickListener startButtonClickListener;

		/** The positive button click listener. */
		DialogInterface.OnClickListener positiveButtonClickListener;

		/** The negative button click listener. */
		DialogInterface.OnClickListener negativeButtonClickListener;
		/**
		 * The Constructor.
		 * @param context 上下文
		 */
		public Builder(Context context)
		{
			// Texts and listeners are only stored here. Each call to create() inflates a new
			// layout and returns a new dialog.
			this.context = context;
		}

		/**
		 * Create the custom dialog.
		 * 
		 * @return the custom dialog
		 */
		public CustomDialog create()
		{
			// A null title, button text, or image id of 0 hides the matching view. Hiding either
			// button also hides both divider lines.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CustomDialog dialog = new CustomDialog(context,
					R.style.sdk_virtual_card_style_dialog);
			// 加载自定义布局
			View layout = inflater.inflate(
					R.layout.sdk_virtual_card_dialog_normal_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (title != null)
			{
				// 设置标题
				((TextView) layout.findViewById(R.id.tvTitleDialog_sdk_virtual_card))
						.setText(title);
				((TextView) layout.findViewById(R.id.tvTitleDialog_sdk_virtual_card))
						.setVisibility(View.VISIBLE);
			}
			else
			{
				((TextView) layout.findViewById(R.id.tvTitleDialog_sdk_virtual_card))
						.setVisibility(View.GONE);
			}
			// 确定按钮
			if (positiveButtonText != null)
			{
				((TextView) layout.findViewById(R.id.positiveButton_sdk_virtual_card))
						.setText(positiveButtonText);
				// A button with text but no listener is shown but does nothing. Clicks never
				// dismiss the dialog themselves; the listener must call dismiss if it wants that.
				if (positiveButtonClickListener != null)
				{
					((TextView) layout.findViewById(R.id.positiveButton_sdk_virtual_card))
							.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									positiveButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			}
			else
			{
				layout.findViewById(R.id.positiveButton_sdk_virtual_card).setVisibility(
						View.GONE);
				layout.findViewById(R.id.lineMsg_sdk_virtual_card).setVisibility(
						View.GONE);
				layout.findViewById(R.id.line2Msg_sdk_virtual_card).setVisibility(
						View.GONE);
			}
			// 取消按钮
			if (negativeButtonText != null)
			{
				((TextView) layout.findViewById(R.id.negativeButton_sdk_virtual_card))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null)
				{
					((TextView) layout.findViewById(R.id.negativeButton_sdk_virtual_card))
							.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									// Negative clicks are passed on as BUTTON_NEGATIVE, with the
									// dialog as the DialogInterface.
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			}
			else
			{
				layout.findViewById(R.id.negativeButton_sdk_virtual_card).setVisibility(
						View.GONE);
				layout.findViewById(R.id.lineMsg_sdk_virtual_card).setVisibility(
						View.GONE);
				layout.findViewById(R.id.line2Msg_sdk_virtual_card).setVisibility(
						View.GONE);
			}

			// set the message
			if (message != null)
			{
				((TextView) layout.findViewById(R.id.tvMessageDialog_sdk_virtual_card))
						.setText(message);
			}
			else if (contentView != null)
			{
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.linContentDialog_sdk_virtual_card))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.linContentDialog_sdk_virtual_card))
						.addView(contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
			}
			// 0 means no image; the whole image container is hidden, not just the ImageView.
			if (imgResId != 0)
			{
				// 如果传递了图片，则显示图片
				((ImageView) layout.findViewById(R.id.imgDialog_sdk_virtual_card))
						.setImageResource(imgResId);
			}
			else
			{
				((LinearLayout) layout.findViewById(R.id.linImgDialog_sdk_virtual_card))
						.setVisibility(View.GONE);
			}
			// 是否自动关闭对话框
			if (isAutoClose)
			{
				try
				{
					// The 1500 ms delay counts from create(), not from show(), so any wait before
					// show() shortens how long the dialog is visible. dismiss() is called on the
					// background thread after the sleep.
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								Thread.sleep(1500);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
							dialog.dismiss();
						}
					}).start();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			// Always applied, so the back key never closes this dialog whatever the caller set
			// before.
			dialog.setCancelable(false);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Sets the content view.
		 *内容的view
		 * @param contentView
		 *            the content view
		 * @return the builder
		 */
		public Builder setContentView(View contentView)
		{
			this.contentView = contentView;

			return this;
		}

		/**
		 * 设置图片资源.
		 * 
		 * @param imgName
		 *            the image resource id
		 * @return the builder
		 */
		public Builder setImgName(int imgName)
		{
			this.imgResId = imgName;
			return this;
		}

		/**
		 * 设置是否自动关闭
		 * 
		 * @param isAutoClose
		 *            the new checks if is auto close
		 * @return the builder
		 */
		public Builder setIsAutoClose(boolean isAutoClose)
		{
			this.isAutoClose = isAutoClose;
			return this;
		}

		/**
		 * 设置内容.
		 * 
		 * @param message
		 *            the message
		 * @return the builder
		 */
		public Builder setMessage(int message)
		{
			// Expects an unstyled string resource, because getText's CharSequence is cast to
			// String. The same applies to the other int overloads.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * 设置内容.
		 * 
		 * @param message
		 *            the message
		 * @return the builder
		 */
		public Builder setMessage(String message)
		{
			this.message = message;
			return this;
		}

		/**
		 * Sets the negative button.
		 * 
		 * @param negativeButtonText
		 *            the negative button text
		 * @param listener
		 *            the listener
		 * @return the builder
		 */
		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener)
		{
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Sets the negative button.
		 * 
		 * @param negativeButtonText
		 *            the negative button text
		 * @param listener
		 *            the listener
		 * @return the builder
		 */
		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener)
		{
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Sets the positive button.
		 * 
		 * @param positiveButtonText
		 *            the positive button text
		 * @param listener
		 *            the listener
		 * @return the builder
		 */
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener)
		{
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Sets the positive button.
		 * 
		 * @param positiveButtonText
		 *            the positive button text
		 * @param listener
		 *            the listener
		 * @return the builder
		 */
		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener)
		{
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Sets the title.
		 * 
		 * @param title
		 *            the title
		 * @return the builder
		 */
		public Builder setTitle(int title)
		{
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Sets the title.
		 * 
		 * @param title
		 *            the title
		 * @return the builder
		 */
		public Builder setTitle(String title)
		{
			this.title = title;
			return this;
		}
	}

}
