/*
 * Hosts a two-page charge flow in one dialog: a pay-way list page and a password page stacked in a
 * FrameLayout and slid sideways. pageViews keeps pages in the order they were added, and
 * currentView marks the visible one. BackKeyListener and the small listener classes read these
 * package-private fields and call the final methods to move between pages or to ask about
 * abandoning. The pay-way page is built in onCreate, and the password page is built lazily when
 * the pay-way widget confirms.
 */
package com.belvaza.ecard.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.drarara.qhus.R;
import com.belvaza.ecard.charge.ChargeManager;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult;
import com.belvaza.ecard.widget.PasswordInputWidget;
import com.belvaza.ecard.widget.PayWayListWidget;
import com.belvaza.ui.widget.BaseDialog;
import com.belvaza.ui.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class ChargeDialog extends BaseDialog{
	
	private ChargeManager chargeRequest;
	private String orderId;
	private FrameLayout contentLayout;
	/**
	 * Must be an element of pageViews; the page methods use its index to choose the slide
	 * direction.
	 */
	View currentView;
	List<View> pageViews = new ArrayList<View>();
	PayWayListWidget payWayWidget;
	PasswordInputWidget passwordWidget;
	/**
	 * Slide distance in pixels; a page enters from, or leaves to, one full screen width off to the
	 * side.
	 */
	private int screenWidth;

	public ChargeDialog(Context context, String orderId, GetMyCardAndOtherCardInfoResult.Card_Modle card, String pwd) {
		super(context);
		this.orderId = orderId;
		chargeRequest = new ChargeManager(context, card, pwd);
		screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecard_dialog_charge);
		setCanceledOnTouchOutside(false);
		// Outside taps do not cancel, and back presses go to BackKeyListener instead of closing
		// the dialog.
		setOnKeyListener(new BackKeyListener(ChargeDialog.this));
		contentLayout = (FrameLayout) findView(net.drarara.pay.R.id.fl_content);
		// contentLayout must be set before this call, because addPage adds the new page into it.
		showPayWayList();
	}
	
	private void showPayWayList(){
		// Built once; later calls only make it current again. It is added first, so it sits at
		// index 0 in pageViews.
		if (payWayWidget == null) {
			payWayWidget = new PayWayListWidget(getContext());
			addPage(payWayWidget);
			payWayWidget.setAmount(orderId);
			payWayWidget.setActionListener(new PayWayListener(ChargeDialog.this));
			payWayWidget.loadPayWays(chargeRequest);
		}
		currentView = payWayWidget;
	}
	
	private void addPage(View page){
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		contentLayout.addView(page, params);
		this.pageViews.add(page);
	}
	
	final void showPasswordInput(){
		if (passwordWidget == null) {
			passwordWidget = new PasswordInputWidget(getContext());
			addPage(passwordWidget);
			passwordWidget.setBackClickListener(new PasswordSubmitListener(ChargeDialog.this));
			passwordWidget.setCompleteListener(new PasswordResetListener(ChargeDialog.this));
		}
		passwordWidget.showInput();
		// showNextPage reads currentView as the outgoing page, so currentView is updated only
		// after the slide starts. For example, with pages [payWay, password] on a 1080-pixel-wide
		// screen, the password page moves from 1080 to 0 and the pay-way page moves from 0 to
		// -1080.
		showNextPage();
		currentView = passwordWidget;
	}
	
	final void showPreviousPage(){
		int index = pageViews.indexOf(currentView);
		if (index > -1 && index > 0) {
			// Reverse of showNextPage: the earlier page slides in from -screenWidth while the
			// current page leaves to the right.
			ObjectAnimator.ofFloat(pageViews.get(index - 1), "translationX", -screenWidth, 0).setDuration(500).start();
			ObjectAnimator.ofFloat(currentView, "translationX", 0, screenWidth).setDuration(500).start();
		}
		currentView = pageViews.get(index - 1);
	}
	
	private void showNextPage(){
		int index = pageViews.indexOf(currentView);
		// Animates only when a later page exists; the caller updates currentView.
		if (index > -1  && index < pageViews.size() - 1) {
			ObjectAnimator.ofFloat(pageViews.get(index + 1), "translationX", screenWidth, 0).setDuration(500).start();
			ObjectAnimator.ofFloat(currentView, "translationX", 0, -screenWidth).setDuration(500).start();
		}
	}
	
	/**
	 * Asks whether to abandon the transaction. The negative button closes both dialogs through
	 * ExitConfirmListener, and the positive button closes only the prompt.
	 */
	final void confirmAbandon(){
		final MyDialog alertDialog = new MyDialog(getContext());
		alertDialog.setContent("是否放弃本次交易");
		alertDialog.setDividerLineVisible(true);
		alertDialog.setNegativeButton("是", new ExitConfirmListener(ChargeDialog.this, alertDialog));
		alertDialog.setPositiveButton("否", new ExitCancelListener(ChargeDialog.this, alertDialog));
		alertDialog.show();
	}

}
