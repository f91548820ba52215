/*
 * Shows the recharge success screen: the amount, holder name and card id from the intent go into
 * the success view. onCreate then registers a receiver for two NFC broadcast actions, shows a
 * cached banner image if one exists, posts a dialog task after 500 ms and vibrates once. Back
 * sends the user-info-change broadcast and returns RESULT_OK, which the payment screen uses to
 * finish itself.
 */
package com.belvaza.ui.activity.ecard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.ecard.view.EcardChargeSuccessView;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.ui.activity.ecard.showbanner.ChargeSucessBannerResult;
import com.belvaza.ui.activity.ecard.showbanner.ChargeSuccessBannerManager;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogManager;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;

public class EcardChargeSuccessActivity extends AppBaseActivity {

	private EcardChargeSuccessView successView;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	private String money = null;

	private String name = null;

	private LoginUserResult loginUser;
	ChargeSuccessDialogManager paydialogView;
	private String ecardId = null;


	public static void start(Context context, String money,String ecardId,String name,String payway)
	{
		// startActivity, not startActivityForResult, so a caller using this helper gets no result
		// back.
		Intent starter = new Intent(context, EcardChargeSuccessActivity.class);
		starter.putExtra("money",money);
		starter.putExtra("ecardId",ecardId);
		starter.putExtra("name",name);
		starter.putExtra("paywayId",payway);		
		
		context.startActivity(starter);
	}

	/**
	 * 	打开banner
	 */
	final void openBanner(ChargeSucessBannerResult bannerInfo) {
		try {
			WXWebViewActivity.openUrl(this, "", bannerInfo.getUrl());	
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// The click is logged in finally, so it is recorded even when opening the URL throws.
			new ClickLogReporter().logChargeBannerClick(bannerInfo);
		}		
		
	}
	
	/**
	 * Registered in registerNfcReceiver and unregistered in onDestroy.
	 */
	private BroadcastReceiver nfcReceiver = new ChargeSuccessReceiver(this);

	private void vibrate2(){
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
     // 第一个｛｝里面是节奏数组， 第二个参数是重复起始下标，-1为不重复
        long[] pattern = { 0, 1000 }; 
        // Vibrates once for one second.
        vibrator.vibrate(pattern, -1); 
      }
	
	
	private void readIntentExtras(){
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("money")) {
				// Missing keys leave the field null, and showChargeResult is still called with it.
				money = getIntent().getExtras().getString("money");
			}
		}
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("name")) {
				name = getIntent().getExtras().getString("name");
			}
		}
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("ecardId")) {
				ecardId = getIntent().getExtras().getString("ecardId");
			}
		}
		// successView must already be bound by initView, which onCreate calls first.
		successView.showChargeResult(money,name,ecardId);		
       
	}
    
	private void registerNfcReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS");
		intentFilter.addAction("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS");
		// Listens for the two NFC success actions named in the filter.
		registerReceiver(nfcReceiver, intentFilter);
          
	}
	
	@Override
	protected void onCreate() {
		this.loginUser = ApplicationPreference.getInstance().getUserInfo();
		
		initView();
	
		readIntentExtras();
		registerNfcReceiver();
		showBanner();
		// The dialog task runs 500 ms later on the main thread.
		new Handler().postDelayed(new RechargeDialogCountTask(this), 500);
		vibrate2();		

	}

	/**
	 * 	显示充值成功广告banner
	 */	
	public void showBanner() {

		LinearLayout layout_ad = (LinearLayout) this.getViewById(R.id.layout_ad);

		ChargeSuccessBannerManager bannerManager = new ChargeSuccessBannerManager();
		// Without a cached image the whole ad area is hidden and nothing else is set up.
		if (!bannerManager.hasCachedImage()) {
			layout_ad.setVisibility(View.GONE);
			return;
		}
		
		ImageView imageBanner = (ImageView) this.getViewById(R.id.iv_banner);
		// The height adjuster is attached before the file checks, so it runs even if the method
		// later returns.
		imageBanner.getViewTreeObserver().addOnPreDrawListener(new BannerHeightAdjuster(this, imageBanner));
		
		File imageFile = bannerManager.getCachedFile();
		if (imageFile.exists()) {
			layout_ad.setVisibility(View.VISIBLE);
		} else {
			// A missing file returns here without changing the ad area's visibility.
			return;
		}
		
		try {
			// Files ending in .gif are shown animated; any other file is decoded as a static
			// bitmap.
			if (imageFile.getName().endsWith(".gif")) {		
				Drawable bitmap = new GifDrawable(imageFile);
				imageBanner.setImageDrawable(bitmap);
			} else {
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());			
				imageBanner.setImageBitmap(bitmap);
			}	
			// Set only if decoding did not throw; on an exception the banner has no click handler.
			imageBanner.setOnClickListener(new BannerClickListener(this, bannerManager));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}	

	@Override
	protected boolean onBackClick() {
		sendBroadcast(new Intent("com.belvaza.ui.activity.mysetting.userinfo_change"));
		// RESULT_OK is what EcardChargePayWayAppActivity waits for under its success request code
		// to finish itself.
		setResult(RESULT_OK);
		return super.onBackClick();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.ecard_charge_success;
	}

	private void initView() {

		successView = (EcardChargeSuccessView) getViewById(R.id.ecard_charge_view);

		setTitleMessage("付款成功");
		setBackLineaVisiablity(false);
		setSwipeBackEnable(false);
		if (loginUser != null) {
			// A leadMoney of "0" hides the head title.
			if ("0".equals(loginUser.getLeadMoney())) {// 不显示框
				toggleHeadTitle(false);
			}
		}
		// The complete button reads the pick-up label only when the user has NFC enabled, the
		// device has an NFC adapter and leadMoney is "1".
		if (loginUser != null && loginUser.getNfc() && NfcAdapter.getDefaultAdapter(this) != null) {
			if ("1".equals(loginUser.getLeadMoney())) {
				successView.setCompleteText("去领款");
			}
		}
		this.setHeadBackClickListener(new BackButtonClickListener(this));
	}


	@Override
	protected boolean headTitleBackClick() {
		return true;
	}


	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate.
		super.onDestroy();
		if(nfcReceiver!=null){
			unregisterReceiver(nfcReceiver);
		}
	}
}
