/*
 * Builds an agreement dialog with a title, a start button, a message or custom content view, and
 * an optional agreement checkbox row. The settings are held in the builder, and create() reads
 * them once, inflates the layout and wires the listeners. Ticking the checkbox enables the start
 * button and restyles it; unticking disables it again. Cancelling the dialog finishes the Activity
 * given to the builder.
 */
package com.drarara.mobile.virtualcard.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.mobile.virtualcard.R;

public class CustomDialogXieYi extends Dialog
{

	public CustomDialogXieYi(Context context)
	{
		super(context);
	}

	public CustomDialogXieYi(Context context, int theme)
	{
		super(context, theme);
	}

	@Override
	public void setCancelable(boolean flag)
	{
		super.setCancelable(flag);
	}

	 
	public static class Builder
	{

		/**
		 * When false, create() leaves the checkbox row's visibility as the layout defines it.
		 */
		private boolean showcheckbox = false;

		Activity activity;
		private String message;
		private String title;
		private String startButtonText;
		private View contentView;
		/**
		 * These listeners are read by the anonymous click handlers that create() installs.
		 */
		DialogInterface.OnClickListener startButtonClickListener;
		DialogInterface.OnClickListener tvXieYiClickListener;
		DialogInterface.OnClickListener ckbXieYiClickListener;
		/**
		 * Each create() call overwrites layoutView and btnOk with the views of the newest dialog,
		 * so the checkbox handler toggles whichever button the latest call stored.
		 */
		View layoutView;
		Button btnOk;

		public Builder(Activity activity)
		{
			this.activity = activity;
		}

		/**
		 * Holds a copy, not the live checkbox state. It is set from the layout's initial check at
		 * create() time, and later only by checkbox clicks, and only when ckbXieYiClickListener is
		 * set.
		 */
		boolean ischecked = false;

		public CustomDialogXieYi create()
		{
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CustomDialogXieYi dialog = new CustomDialogXieYi(activity,
					R.style.sdk_virtual_card_style_dialog);
			// 加载自定义布局
			layoutView = inflater.inflate(
					R.layout.sdk_virtual_card_dialog_xieyi_layout, null);
			dialog.addContentView(layoutView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			btnOk = (Button) layoutView
					.findViewById(R.id.btn_dialog_go_sdk_virtual_card);
			if (title != null)
			{
				// 设置标题
				((TextView) layoutView.findViewById(R.id.tvTitleDialog_sdk_virtual_card))
						.setText(title);
				((TextView) layoutView.findViewById(R.id.tvTitleDialog_sdk_virtual_card))
						.setVisibility(View.VISIBLE);
			}
			else
			{
				((TextView) layoutView.findViewById(R.id.tvTitleDialog_sdk_virtual_card))
						.setVisibility(View.GONE);
			}

			// set the confirm start button
			if (startButtonText != null)
			{
				((Button) layoutView.findViewById(R.id.btn_dialog_go_sdk_virtual_card))
						.setText(startButtonText);
				// If text is set but the listener is null, the button shows the text but create()
				// installs no click handler for it.
				if (startButtonClickListener != null)
				{
					((Button) layoutView
							.findViewById(R.id.btn_dialog_go_sdk_virtual_card))
							.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									// The click is reported as BUTTON_POSITIVE. Nothing here
									// dismisses the dialog, so the listener must do it.
									startButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			}
			else
			{
				// if no confirm start button just set the visibility to GONE
				layoutView.findViewById(R.id.btn_dialog_go_sdk_virtual_card)
						.setVisibility(View.GONE);
			}

			// The message takes priority. contentView replaces all children of the content
			// container only when no message is set.
			if (message != null)
			{
				// if message is not null
				((TextView) layoutView.findViewById(R.id.tvMessageDialog_sdk_virtual_card))
						.setText(message);
			}
			else if (contentView != null)
			{
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layoutView
						.findViewById(R.id.linContentDialog_sdk_virtual_card))
						.removeAllViews();
				((LinearLayout) layoutView
						.findViewById(R.id.linContentDialog_sdk_virtual_card))
						.addView(contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
			}

			if (showcheckbox)
			{
				layoutView.findViewById(R.id.linCheckBox_sdk_virtual_card).setVisibility(
						View.VISIBLE);
				// Captures the checkbox state from the inflated layout before any click, so
				// ischecked() reflects that state from the start.
				ischecked = ((CheckBox) layoutView
						.findViewById(R.id.ckbXieYi_sdk_virtual_card)).isChecked();
				if (tvXieYiClickListener != null)
				{
					// if a listener is set for the agreement text in the
					// Dialog
					layoutView.findViewById(R.id.tvXieYi_sdk_virtual_card)
							.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									// Taps on the agreement text are reported to the listener as
									// BUTTON_NEGATIVE.
									tvXieYiClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
				if (ckbXieYiClickListener != null)
				{
					// if a listener is set for the agreement checkbox in the
					// Dialog
					layoutView.findViewById(R.id.ckbXieYi_sdk_virtual_card)
							.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									// When checked, the button is enabled before the callback gets
									// BUTTON_NEUTRAL. When unchecked, the callback gets
									// BUTTON_NEGATIVE before the button is disabled.
									ischecked = ((CheckBox) v).isChecked();
									if (ischecked)
									{
										btnOk.setEnabled(true);
										btnOk
												.setBackgroundResource(R.drawable.sdk_virtual_card_dialog_start_btn_bg);
										ckbXieYiClickListener.onClick(dialog,
												DialogInterface.BUTTON_NEUTRAL);
									}
									else
									{
										ckbXieYiClickListener.onClick(dialog,
												DialogInterface.BUTTON_NEGATIVE);
										btnOk.setEnabled(false);
										btnOk
												.setBackgroundResource(R.drawable.sdk_virtual_card_dialog_start_btn_bg_cancel);
									}
								}
							});
				}
			}

			// Back presses can cancel the dialog. Because cancel finishes the Activity, backing
			// out of the agreement also closes that screen.
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface arg0)
				{
					activity.finish();
				}
			});

			dialog.setContentView(layoutView);
			return dialog;
		}

		/**
		 * Returns the stored copy described at the field, not a fresh read of the checkbox.
		 */
		public boolean ischecked()
		{
			return ischecked;
		}

		public Builder setContentView(View v)
		{
			this.contentView = v;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message)
		{
			// The cast needs a plain string resource, since getText returns a styled CharSequence
			// for formatted text, and that would fail the cast.
			this.message = (String) activity.getText(message);
			return this;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message)
		{
			this.message = message;
			return this;
		}

		/**
		 * Both listeners may be null. The button enable and disable logic is wired only when
		 * ckbXieYiClickListener is non-null.
		 */
		public Builder setShowcheckbox(boolean showcheckbox,
				DialogInterface.OnClickListener tvXieYiClickListener,
				DialogInterface.OnClickListener ckbXieYiClickListener)
		{
			this.showcheckbox = showcheckbox;

			this.tvXieYiClickListener = tvXieYiClickListener;
			this.ckbXieYiClickListener = ckbXieYiClickListener;
			return this;
		}

		/**
		 * Set the start button text and its listener
		 * 
		 * @param startButtonText
		 * @param listener
		 * @return
		 */
		public Builder setStartButton(String startButtonText,
				DialogInterface.OnClickListener listener)
		{
			// A null text hides the start button when create() runs.
			this.startButtonText = startButtonText;
			this.startButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title)
		{
			// As with setMessage, the resource must be plain text for the String cast to succeed.
			this.title = (String) activity.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title)
		{
			this.title = title;
			return this;
		}
	}
}
