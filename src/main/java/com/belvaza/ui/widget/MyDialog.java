/*
 * Builds a styled dialog from one inflated layout holding an icon, a title bar, text content, a
 * slot for a custom view and two buttons. Chainable setters fill these parts, and each text setter
 * hides its part when passed null and shows it otherwise. The dismissOnOutsideTouch flag is shared
 * with DismissOnClickListener. Because show() turns off the framework's outside-touch cancel,
 * closing on a tap goes through a click on the root view, which checks that flag.
 */
package com.belvaza.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.qhus.R;

public class MyDialog extends Dialog implements DialogInterface {
	private Context context;
	private LinearLayout mainLayout;
	private View rootView;
	private ImageView iconView;
	private RelativeLayout titleBar;
	private TextView titleView;
	private TextView contentView;
	private Button positiveButton, negativeButton;
	private LinearLayout centerContent;
	private LinearLayout mainContent;
	/**
	 * Package-private because DismissOnClickListener reads it at click time. Both setDismissOnBack
	 * and setDismissOnOutsideTouch write it, so the later call wins.
	 */
	boolean dismissOnOutsideTouch;
	private View dividerLine;
	private View headDivider;
	private View contentDivider;
	private LayoutInflater inflater;
	/**
	 * Orientation last seen by obtain(); it is static, so all instances share it.
	 */
	private static int orientation = 1;

	public MyDialog(Context context) {
		this(context, R.style.dialog_Untran);
	}

	public MyDialog(Context context, int theme) {
		super(context, theme);
		initViews(context);
	}

	public static MyDialog instance = null;

	public static MyDialog obtain(Activity activity) {
		int ori = activity.getResources().getConfiguration().orientation;
		if (orientation != ori) {
			orientation = ori;
			instance = null;
		}
		instance = new MyDialog(activity);
		return instance;
	}

	private void initViews(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// Inflated with no parent, so layout params on the layout's root element are not applied;
		// the whole layout becomes the dialog's content.
		rootView = inflater.inflate(R.layout.mydialog_view, null, false);
		iconView = (ImageView) rootView.findViewById(R.id.dialog_ic);

		mainContent = (LinearLayout) rootView.findViewById(R.id.main_content);
		titleBar = (RelativeLayout) rootView.findViewById(R.id.dialog_head_line_title);
		centerContent = (LinearLayout) rootView.findViewById(R.id.dialog_centerContent);

		titleView = (TextView) rootView.findViewById(R.id.dialog_title);
		contentView = (TextView) rootView.findViewById(R.id.dialog_content);
		headDivider = rootView.findViewById(R.id.dialog_divier);
		dividerLine = rootView.findViewById(R.id.dialog_diliver_line);
		contentDivider = rootView.findViewById(R.id.dialog_contentView_deiver);

		positiveButton = (Button) rootView.findViewById(R.id.dialog_oppotion);

		negativeButton = (Button) rootView.findViewById(R.id.dialog_nagetivebutton);

		mainLayout = (LinearLayout) rootView.findViewById(R.id.mydialog_main);
		this.setContentView(rootView);
		this.setOnShowListener(new DialogShowListener(this));
		// Clicks on the root view dismiss the dialog only while dismissOnOutsideTouch is true; see
		// show().
		rootView.setOnClickListener(new DismissOnClickListener(this));
		if (instance != null) {
			instance = new MyDialog(MyDialog.this.context);
		}
	}

	/**
	 * Visibility depends only on null, so an empty string still shows the view.
	 */
	private void setVisibleIf(View view, Object visibleIf) {
		 if (visibleIf == null) {
		 view.setVisibility(View.GONE);
		 } else {
		 view.setVisibility(View.VISIBLE);
		 }
	}

	/**
	 * View.setElevation exists from API 21 onward, so the elevation calls are guarded by this
	 * check.
	 */
	private static boolean isLollipop() {
		return android.os.Build.VERSION.SDK_INT >= 21;
	}

	public Button getNegativeButton() {
		return negativeButton;
	}

	@SuppressWarnings("deprecation")
	public MyDialog setIcon(int resId) {
		setVisibleIf(iconView, resId);
		return this;
	}

	/**
	 * 设置自定义布局
	 * 
	 * @param layoutId
	 * @return
	 */
	public MyDialog setCustomLayout(Context context, int layoutId) {
		setCustomView(LayoutInflater.from(context).inflate(layoutId, null));
		return this;
	}

	/**
	 * Replaces any earlier custom view, so centerContent holds at most one view added here.
	 */
	public MyDialog setCustomView(View view) {
		if (this.centerContent.getChildCount() > 0) {
			this.centerContent.removeAllViews();
		}
		centerContent.addView(view);
		return this;
	}

	@SuppressWarnings("deprecation")
	public MyDialog setDialogTitle(CharSequence titleText) {
		// Null hides the whole title bar, and setText(null) then shows nothing.
		setVisibleIf(titleBar, titleText);
		this.titleView.setText(titleText);
		return this;
	}

	@SuppressWarnings("deprecation")
	public MyDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
		// A null label hides the button, but the listener is set either way.
		setVisibleIf(positiveButton, text);
		this.positiveButton.setText(text);
		this.positiveButton.setOnClickListener(listener);
		if (isLollipop()) {
			positiveButton.setElevation(0);
		}
		return this;
	}

	/**
	 * Centered: the main layout's top margin becomes 0 and the content is centered. Otherwise the
	 * margin becomes 200 px with top gravity. The layout params may be null, in which case only
	 * the gravity changes.
	 */
	public MyDialog setTitleCentered(boolean isCentered) {
		LinearLayout.LayoutParams params;
		if (isCentered) {
			params = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
			if (params != null)
				params.topMargin = 0;
			mainContent.setGravity(Gravity.CENTER);
		} else {
			params = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
			if (params != null)
				params.topMargin = 200;
			mainContent.setGravity(Gravity.TOP);
		}
		return this;
	}

	public MyDialog setMainBackground(int drawId) {
		this.mainLayout.setBackgroundResource(drawId);
		return this;
	}

	public MyDialog setContent(CharSequence text) {
		setVisibleIf(contentView, text);
		this.contentView.setText(text);
		return this;
	}

	@SuppressWarnings("deprecation")
	public MyDialog setNegativeButton(CharSequence text,
			View.OnClickListener listener) {
		setVisibleIf(negativeButton, text);
		this.negativeButton.setText(text);
		this.negativeButton.setOnClickListener(listener);
		if (isLollipop()) {
			negativeButton.setElevation(0);
		}
		return this;
	}

	public MyDialog setDividerLineVisible(boolean visible) {
		if (visible) {
			dividerLine.setVisibility(View.GONE);
		} else {
			dividerLine.setVisibility(View.GONE);
		}
		return this;
	}

	public MyDialog setContentDividerVisible(boolean visible) {
		if (visible) {
			contentDivider.setVisibility(View.GONE);
		} else {
			contentDivider.setVisibility(View.GONE);
		}
		return this;
	}

	@SuppressWarnings("deprecation")
	public void setNegativeTextColor(int drawId) {
		// drawId is passed straight to setTextColor, so it must be an ARGB color, not a resource
		// id.
		negativeButton.setTextColor(drawId);
	}

	public MyDialog setHeadDividerVisible(boolean visible) {
		if (visible) {
			headDivider.setVisibility(View.GONE);
		} else {
			headDivider.setVisibility(View.GONE);
		}
		return this;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public MyDialog setDismissOnBack(boolean dismissOnBack) {
		// Also sets dismissOnOutsideTouch, so back-key cancel and root-click dismissal follow the
		// same flag.
		this.dismissOnOutsideTouch = dismissOnBack;
		this.setCancelable(dismissOnOutsideTouch);
		return this;
	}

	public MyDialog setDismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
		this.dismissOnOutsideTouch = dismissOnOutsideTouch;
		// show() resets the framework setting to false. When this runs before show(), only the
		// flag takes effect, through the root-view click.
		this.setCanceledOnTouchOutside(dismissOnOutsideTouch);
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() {
		// Turns off the framework's outside-touch cancel on every show, so dismissal on a tap
		// relies on DismissOnClickListener and dismissOnOutsideTouch.
		this.setCanceledOnTouchOutside(false);
		super.show();

	}

}
