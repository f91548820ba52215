/*
 * Shows a scannable payment code as both a QR image and a barcode, and swaps to an error layout
 * when no code can be obtained. The host VirtualCardActivity drives refreshes through the
 * VcardQrCodeListener registered in initData, which schedules the CommTimerTask. That task's
 * QrCodeTimerCallback fetches a code string in inBackground and posts it, together with its flags,
 * to MyHandler. MyHandler then draws the images or picks a failure path. The qrCodeLoading flag
 * blocks overlapping refreshes, and a 4000 ms timeout runnable clears it and schedules the task
 * again if no result arrives. The shared state that the callbacks, the handler and the click
 * handling work on is code18Str, mUserInfo, mPayWayDefault and notiQrCodeRefresh.
 */
package com.drarara.mobile.virtualcard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.network.res.ResHceCapecToken;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetPayCode;
import cn.drarara.hce.vo.UserInfoVo;

import com.bumptech.glide.Glide;
import com.drarara.mobile.virtualcard.BarCodeActivity;
import com.drarara.mobile.virtualcard.QrCodeActivity;
import com.drarara.mobile.virtualcard.R;
import com.drarara.mobile.virtualcard.VirtualCardActivity;
import com.drarara.mobile.virtualcard.base.BaseFragment;
import com.drarara.mobile.virtualcard.bean.UnionPayWayBean;
import com.drarara.mobile.virtualcard.listener.VcardQrCodeListener;
import com.drarara.mobile.virtualcard.timer.CommTimerTask;
import com.drarara.mobile.virtualcard.utils.DeviceUtil;
import com.drarara.mobile.virtualcard.utils.LogUtil;
import com.drarara.mobile.virtualcard.utils.QRCodeUtil;

import java.lang.ref.WeakReference;

public class Fragment_QrCode extends BaseFragment implements View.OnClickListener{

	/**
	 * Tag for every log call in this file, including the nested callback, handler and runnable
	 * classes.
	 */
	private static final String TAG = "cap_vcard_qrcode";
	/**打开大图界面后，获取到新二维码时是否需要广播通知***/
	private boolean notiQrCodeRefresh = false;
	/** 保存状态-二维码加载状态 */
	private static final String KEY_PARAM_QRCODELOADING = "KEY_PARAM_QRCODELOADING";
	/** 保存状态-获取到新二维码时是否需要广播通知*/
	private static final String KEY_PARAM_NOTIQRCODEREFRESH = "KEY_PARAM_NOTIQRCODEREFRESH";

	/**
	 * Tapping this opens BarCodeActivity, but only while code18Str holds a non-blank code.
	 */
	private ImageView imgBarCode;
	private ImageView imgQrCode;
	/** 错误二维码  */
	private ImageView imgErrorQRcode;
	/**
	 * Package-private and set in setPayWayText: a bundled drawable for pay-way position -1,
	 * otherwise an image loaded with Glide from the pay-way's icon string.
	 */
	ImageView imgPayWayIcon;
	/**错误二维码 提示文本 */
	private TextView tvErrorTip;
	/**
	 * Shows "userName outId"; it is hidden whenever a pay-way with a position other than -1 is
	 * chosen.
	 */
	TextView tvStudentName;
	TextView tvFailStudentName;
	TextView tvPayWay;
	/**
	 * Underlined in initView; it has no click listener of its own in this class.
	 */
	private TextView tvPayWayChange;
	/**
	 * After each successful render MyHandler sets this to the tap-to-refresh text, and tapping it
	 * asks the activity to refresh.
	 */
	private TextView tvQrCodeTip;
	/** 校园码主界面 */
	private View viewQrCodeContent;
	/** 默认支付方式提示 */
	private View viewDefaultPayWay;

	/**二维码是否处于加载过程中*/
	boolean qrCodeLoading = false;
	/** 错误二维码scale */
	private static final float errorQRCodeScale = 0.333f;
	/**二维码尺寸大小 */
	private static final float qrCodeScale = 0.375f;
	/**
	 * The only Message.what value MyHandler acts on; any other value falls through to the empty
	 * default branch.
	 */
	private static final int MSG_GET_QRCODE_FILEPATH = 1001;

	/**
	 *  二维码内容
	 */
	private String code18Str = "";
	/**
	 * Created only in initData when the host is a VirtualCardActivity; createBarCode and
	 * createQrCode both depend on it.
	 */
	private QRCodeUtil qrCodeUtil;
	/** 二维码失败界面  */
	private View viewFailQrCodeContent;
	/** 银联支付提示 二维码*/
	View viewUnionPayTip;
	/** 银联支付提示 失败界面*/
	View viewFailUnionPayTip;
	/** 错误二维码界面  */
	private View viewErrorQrCode;
	/** 错误手机网络界面  */
	private View viewErrorNetwork;
	/** 打开网络设置按钮 */
	private Button btnSetNetwork;
	/**
	 * Used by createQrCode to decide whether to overlay the logo, by MyHandler as a fallback when
	 * a message carries no pay-way, and passed on to QrCodeActivity.
	 */
	UnionPayWayBean mPayWayDefault;
	UserInfoVo mUserInfo;
	/**
	 * This and commTimerTask stay null unless the host is a VirtualCardActivity, which is why the
	 * listener, the timeout runnable and onDestroy all null-check them.
	 */
	QrCodeTimerCallback qrCodeTimerCallback;
	CommTimerTask commTimerTask;
	/**
	 * Built during field initialisation and holding the fragment only weakly; refreshQrCodeTimeOut
	 * also posts to it, so removeCallbacks on this handler cancels a pending timeout.
	 */
	Handler handler = new MyHandler(this);


	@Override
	protected int getRootViewLayoutId() {
		// Layout whose view ids are all looked up in initView.
		return R.layout.sdk_virtal_card_fragment_qrcode;
	}

	@Override
	protected void initView() {
		super.initView();
		// Views are bound and sized first, and initData runs last, so every field exists before
		// the listener that touches them is registered.
		viewQrCodeContent = findViewById(R.id.viewQrCodeContent);
		viewUnionPayTip = findViewById(R.id.viewUnionPayTip);
		viewDefaultPayWay = findViewById(R.id.viewDefaultPayWay);
		viewDefaultPayWay.setOnClickListener(this);
		imgBarCode = (ImageView) findViewById(R.id.imgBarCode);
		imgBarCode.setOnClickListener(this);
		imgQrCode = (ImageView) findViewById(R.id.imgQrCode);
		imgQrCode.setOnClickListener(this);
		//设置二维码显示尺寸
		int qrCodeWidthAndHeight = (int) (getScreenWidth() * qrCodeScale);
		// The LayoutParams are changed in place before the first layout pass. For example, with a
		// 1080 px screen width the QR view becomes (int)(1080 × 0.375) = 405 px square.
		LinearLayout.LayoutParams qrCodeLayoutParams = (LinearLayout.LayoutParams) imgQrCode.getLayoutParams();
		qrCodeLayoutParams.width = qrCodeWidthAndHeight;
		qrCodeLayoutParams.height = qrCodeWidthAndHeight;
		imgPayWayIcon = (ImageView) findViewById(R.id.imgPayWayIcon);
		tvStudentName = (TextView) findViewById(R.id.tvStudentName);
		tvPayWay = (TextView) findViewById(R.id.tvPayWay);
		tvPayWayChange = (TextView) findViewById(R.id.tvPayWayChange);
		//加下划线 
		tvPayWayChange.getPaint() .setFlags(Paint. UNDERLINE_TEXT_FLAG );
		tvQrCodeTip = (TextView) findViewById(R.id.tvQrCodeTip);
		tvQrCodeTip.setOnClickListener(this);

		viewFailQrCodeContent = findViewById(R.id.viewFailQrCodeContent);
		viewFailUnionPayTip = findViewById(R.id.viewFailUnionPayTip);
		viewErrorQrCode = findViewById(R.id.viewErrorQrCode);
		viewErrorNetwork = findViewById(R.id.viewErrorNetwork);
		tvFailStudentName = (TextView) findViewById(R.id.tvFailStudentName);

		tvErrorTip = (TextView) findViewById(R.id.tvErrorTip);
		tvErrorTip.setOnClickListener(this);
		//设置错误二维码显示尺寸
		int errorFrameWidthAndHeight = (int) (getScreenWidth() * errorQRCodeScale);
		imgErrorQRcode = (ImageView) findViewById(R.id.imgErrorQRcode);
		// With a 1080 px width the error image is (int)(1080 × 0.333) = 359 px square;
		// invalidNetInitView reapplies this size later because systemErrorInitView switches it to
		// wrap content.
		LinearLayout.LayoutParams errorLayoutParams = (LinearLayout.LayoutParams) imgErrorQRcode.getLayoutParams();
		errorLayoutParams.width = errorFrameWidthAndHeight;
		errorLayoutParams.height = errorFrameWidthAndHeight;

		//网络设置按钮
		btnSetNetwork = (Button) findViewById(R.id.btnSetNetwork);
		btnSetNetwork.setOnClickListener(this);

		//初始化界面
		initData();
	}

	private void initData() {
		// Everything below runs only when the host is a VirtualCardActivity; under any other host
		// the timer, the utility and the listener are never created.
		FragmentActivity fragmentActivity = getActivity();
		if(fragmentActivity instanceof VirtualCardActivity){
			VirtualCardActivity vcardActivity = (VirtualCardActivity) fragmentActivity;
			mUserInfo = vcardActivity.getUserInfo();
			mPayWayDefault = vcardActivity.getPayWayDefault();
            // getUserInfo() must return non-null here, because its getters are called without a
            // check.
            String userName = mUserInfo.getUserName();
            String outId = mUserInfo.getOutId();
            if(userName != null && !"".equals(userName)){
            	tvStudentName.setText(userName + " " + outId);
        		tvFailStudentName.setText(userName + " " + outId);
            }
            qrCodeUtil = new QRCodeUtil();
			qrCodeTimerCallback = new QrCodeTimerCallback(mUserInfo, mPayWayDefault);
			// The callback has to exist before the task, which is built around it, and the
			// listener is registered last so its refresh calls find the task ready.
			commTimerTask = new CommTimerTask(getActivity(), 60, qrCodeTimerCallback);
			setQrCodeListener(vcardActivity);
		}
	}

	/**
	 * 创建条形码图片
	 * @param qrCodeStr
	 */
	private void createBarCode(String qrCodeStr) {
		// The barcode is the screen width minus 100 wide and a quarter of that high: 1080 gives
		// 980 × 245. A null bitmap leaves the previous image in place.
		Bitmap bitmap = qrCodeUtil.creatBarcode(getActivity(), qrCodeStr, getScreenWidth() - 100, (getScreenWidth() - 100) / 4, getResources().getDimensionPixelSize(R.dimen.bar_code_txt_height), true);
		if (bitmap != null) {
			imgBarCode.setImageBitmap(bitmap);
		}
	}

	/**
	 * 创建二维码
	 * @param qrCodeStr
	 */
	private void createQrCode(String qrCodeStr) {
		try {
			// Uses the same 0.375 scale as initView so the bitmap matches the view: 405 × 405 on a
			// 1080 px screen.
			int width = (int) (getScreenWidth() * qrCodeScale);
			int height = (int) (getScreenWidth() * qrCodeScale);
			Bitmap bitmap = qrCodeUtil.Create2DCode(qrCodeStr, width, height, Color.WHITE);
			//划入图标。目前只有银联的二维码有icon
			if(mPayWayDefault != null && (mPayWayDefault.getPayWayPosition() != -1)){
				Bitmap Logomap = BitmapFactory.decodeResource(getResources(), R.drawable.sdk_virtual_card_icon_unionpay_logo);
				if(Logomap != null){
					bitmap = qrCodeUtil.addLogo(bitmap, Logomap);
				}
			}
			imgQrCode.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the token key when the result code is 0. Any other code, or any exception, yields
	 * "", and getQrCode and MyHandler treat that as failure.
	 */
	private String getCapQrCode(String customerCode, String customerName, String unitCode, String mobile, long asn,
									String callId, String customerId) {
		String qrCode = "";
		try {
			//获取校园码数据串
			ResHceCapecToken res21 = HceCoreUtil.getToken(getActivity(), customerCode, customerName,
					unitCode, mobile, asn, callId, customerId);
			LogUtil.v(TAG, "#######getkey26 getResultCode :" + res21.getResultCode());

			if (res21.getResultCode() == 0) {
				qrCode = res21.getKey();
				LogUtil.v(TAG, "#######getQrCode##################### 校园卡二维码key26：" + qrCode);
			} else {
				LogUtil.v(TAG, "#######get26code错误描述:" + res21.getResultMessage());
				if (res21.getResultCode() == 110001) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return qrCode;
	}

	/**
	 * Retries exactly once, and only for result codes 10007 and 10003; any other non-zero code, or
	 * a failed retry, returns "". Unlike getCapQrCode this method has no try/catch, so exceptions
	 * reach the caller.
	 */
	private String getUnionPayQrCode(String accessToken, String customerId, String userNo,
									String deviceId, String payxml, long payid) {
		LogUtil.v(TAG, "#######getUnionPayQrCode-start");
		String qrCode = "";
		ResUnionGetPayCode resUnionPayCode = HceCoreUtil.unionPayGetPayCode(getActivity(),
				accessToken, customerId, userNo, deviceId, payxml, String.valueOf(payid));
		if(resUnionPayCode.getResultCode() == 0 ){
			qrCode = resUnionPayCode.getCode();
			LogUtil.v(TAG, "#######getQrCode#####################银联二维码 key26：" + qrCode);
		}else if (resUnionPayCode.getResultCode() == 10007
				|| resUnionPayCode.getResultCode() == 10003) {
			//这两种结果码时重试一次
				resUnionPayCode = HceCoreUtil.unionPayGetPayCode(getActivity(), accessToken, customerId,
					userNo, deviceId, payxml, String.valueOf(payid));
			if (resUnionPayCode.getResultCode() == 0) {
				qrCode = resUnionPayCode.getCode();
				LogUtil.v(TAG, "#######getQrCode#####################银联二维码 key26：" + qrCode);
			}else {
				// 错误描述
				LogUtil.d(TAG,"####银联二维码 msg" + resUnionPayCode.getResultMessage());
			}
		}else {
			// 错误描述
			LogUtil.d(TAG,"####银联二维码 msg" + resUnionPayCode.getResultMessage());
		}
		return qrCode;
	}

	/**
	 * Keeps its own copies of the user and the pay-way, which the listener's setters replace, so
	 * each fetch uses whatever was last pushed in.
	 */
	class QrCodeTimerCallback implements CommTimerTask.CommTimerCallback{

		private UnionPayWayBean payWayDefault;
		/**
		 * Copied into every posted message; MyHandler reads it only on the failure path where
		 * there is neither a code nor a pay-way.
		 */
		private boolean updateVCardInfo = false;
		private boolean cancelled = false;
		private UserInfoVo userInfo;

        public QrCodeTimerCallback(UserInfoVo userInfo, UnionPayWayBean payWayDefault) {
            this.userInfo = userInfo;
            this.payWayDefault = payWayDefault;
        }

        /**
         * Returns "" once cancelled. Otherwise a pay-way with a non-zero payid takes the
         * getUnionPayQrCode path, and no pay-way or payid 0 takes the getCapQrCode path.
         */
        private String getQrCode()
        {
        	long asn = userInfo.getAsn();
        	String customerCode = userInfo.getCustomerCode();
        	String customerName = userInfo.getCustomerName();
        	String customerid = userInfo.getCustomerid();
        	String unitCode = userInfo.getUnitCode();
        	String mobile = userInfo.getMobile();
        	String sessionId = userInfo.getSessionId();
        	String qrCode = "";
        	LogUtil.v(TAG, "#######getQrCode#");
        	if(!cancelled){
        		if(this.payWayDefault != null && this.payWayDefault.getPayid() != 0){
                	qrCode = getUnionPayQrCode(customerCode, customerName, unitCode, mobile,
                			sessionId, this.payWayDefault.getPayid());
                	if (StringUtils.isBlank(qrCode)) {
                		if ((this.payWayDefault == null) || (this.payWayDefault.getPayid() == 0)) {
                			qrCode = getCapQrCode(customerCode, customerName, unitCode, mobile, asn,
                					sessionId, customerid);
                		}
                	}
                }else{
                	qrCode = getCapQrCode(customerCode, customerName, unitCode, mobile, asn,
                			sessionId, customerid);
                }
        	}
            return qrCode;
        }

        @Override
        public void inBackground() {
        	// The message carries the code (possibly empty), the update flag and a snapshot of the
        	// pay-way; MyHandler decides from these which view to show.
        	Message msg = handler.obtainMessage(MSG_GET_QRCODE_FILEPATH);
			Bundle bundle = new Bundle();
			bundle.putString("code18", getQrCode());
			bundle.putBoolean("updateVCardInfo", updateVCardInfo);
			bundle.putSerializable("PayWayDefault", payWayDefault);
			msg.setData(bundle);
			handler.sendMessage(msg);
        }

        /**
         * Called from the listener's setPayWay, so the next fetch picks the new branch in
         * getQrCode.
         */
        public void setPayWayDefault(UnionPayWayBean payWayDefault) {
			this.payWayDefault = payWayDefault;
		}

		/** 是否更新卡片讯息*/
		public void setUpdateVCardInfo(boolean updateVCardInfo) {
			this.updateVCardInfo = updateVCardInfo;
		}

		/**
		 * Set in onDestroy so that a fetch starting afterwards returns "" without calling either
		 * code method.
		 */
		public void setCancelled(boolean cancelled) {
			this.cancelled = cancelled;
		}

		public void setUserInfo(UserInfoVo userInfo) {
			this.userInfo = userInfo;
		}

    }
	/**
	 * Static, with a WeakReference to the fragment, so queued messages do not keep a destroyed
	 * fragment reachable.
	 */
	static class MyHandler extends Handler {
		WeakReference<Fragment_QrCode> mObject;

		MyHandler(Fragment_QrCode mObject)
		{
			this.mObject = new WeakReference<Fragment_QrCode>(mObject);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			Fragment_QrCode fragment_qrCode = mObject.get();
			switch (msg.what)
			{
				case MSG_GET_QRCODE_FILEPATH:
					// A result has arrived, so the pending 4 s timeout is cancelled; otherwise it
					// would later schedule a second fetch.
					if (fragment_qrCode.refreshQrCodeTimeOutRunnable != null) {
						removeCallbacks(fragment_qrCode.refreshQrCodeTimeOutRunnable);
					}
					LogUtil.d(TAG,"QrCodeTimer--inBackground--isAdded：" + fragment_qrCode.isAdded());
					// The loading flag and the code are updated even when the fragment is
					// detached, so onSaveState can still keep the latest code.
					fragment_qrCode.qrCodeLoading = false;
					Bundle data = msg.getData();
					fragment_qrCode.code18Str = data.getString("code18");
					if(fragment_qrCode.isAdded()){
						UnionPayWayBean payWay = null;
						try {
							payWay = (UnionPayWayBean) data.getSerializable("PayWayDefault");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(payWay == null){
							payWay = fragment_qrCode.mPayWayDefault;
						}
						FragmentActivity fragmentActivity = fragment_qrCode.getActivity();
						if(fragmentActivity != null){
							// There are three outcomes: a non-blank code is rendered; a blank code
							// with a non-zero payid hands control to setDefaultPayWay; anything
							// else is the campus-code failure path.
							if(StringUtils.isNotBlank(fragment_qrCode.code18Str)){
								if (fragmentActivity instanceof VirtualCardActivity) {
									VirtualCardActivity activity = (VirtualCardActivity) fragmentActivity;
									// After a success, the activity's menu and customer pay-type
									// loads are triggered only if they have not already succeeded.
									if(activity.supportUnionpay()){
										fragment_qrCode.viewDefaultPayWay.setVisibility(View.VISIBLE);
									}
									if(!activity.isPopMenuSuccess()){
										LogUtil.v(TAG,  "####Handler2 isPopMenuSuccess:false");
										activity.getPopMenus();
									}else {
										LogUtil.v(TAG,  "####Handler2 isPopMenuSuccess:true");
									}
									if (!activity.isCustomerPayTypeSuccess()) {
										LogUtil.v(TAG,  "####Handler2 isCustomerPayTypeSuccess:false");
										activity.getCustomerPayType(false);
									}else {
										LogUtil.v(TAG,  "####Handler2 isCustomerPayTypeSuccess:true");
									}
								}

								LogUtil.v(TAG,  "####Handler2 code18:" + fragment_qrCode.code18Str);
								fragment_qrCode.tvQrCodeTip.setText("点击刷新二维码");
								fragment_qrCode.tvQrCodeTip.getPaint() .setFlags(Paint. UNDERLINE_TEXT_FLAG );
								//显示二维码和条形码
								fragment_qrCode.createBarCode(fragment_qrCode.code18Str);
								fragment_qrCode. createQrCode(fragment_qrCode.code18Str);
								//自动调高屏幕亮度，显示二维码、条形码图片
								fragment_qrCode.changeAppBrightness(255);
								// True only after a tap opened the full-screen barcode or QR
								// screen. setPackage keeps the broadcast of the new code inside
								// this app.
								if (fragment_qrCode.notiQrCodeRefresh) {
									Intent refreshIntent = new Intent("broadcast.action");
									refreshIntent.setPackage(fragmentActivity.getPackageName());
									refreshIntent.putExtra("code18", fragment_qrCode.code18Str);
									fragment_qrCode.getActivity().sendBroadcast(refreshIntent);
								}
								// Resets the tip to the generic text, so a later tap on tvErrorTip
								// no longer matches the no-network text and opens no settings.
								fragment_qrCode.tvErrorTip.setText("无法更新二维码，请稍后重试");
								fragment_qrCode.viewQrCodeContent.setVisibility(View.VISIBLE);
								fragment_qrCode.viewFailQrCodeContent.setVisibility(View.GONE);
							}else if(payWay != null && payWay.getPayid() != 0){ //银联码
								LogUtil.d(TAG,"handle-银联码");
								if (fragmentActivity instanceof VirtualCardActivity) {
									((VirtualCardActivity) fragmentActivity).setDefaultPayWay();
								}
							}else { //校园码
								LogUtil.d(TAG,"handle-校园码");
								if (fragmentActivity instanceof VirtualCardActivity) {
									VirtualCardActivity activity = (VirtualCardActivity) fragmentActivity;
									// Set by refreshQrCodeOrUpdateVCardInfo. With network
									// available, the activity updates the card info asynchronously
									// and break leaves the switch, skipping the error view;
									// otherwise the error view is shown.
									if(data.containsKey("updateVCardInfo") && data.getBoolean("updateVCardInfo")){
										if (DeviceUtil.checkNetWorkStatus(fragment_qrCode.getActivity())) {//网络可用
											activity.asynUpdateVCardInfo(false, false, true);
											break;
										}
									}
								}
								fragment_qrCode.showQrCodeErrorView();
							}

						}
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 调整当前窗口亮度
	 * 亮度范围:0-255，-1 表示跟随系统亮度
	 * @param brightness
	 */
    private void changeAppBrightness(int brightness)
    {
    	// Needs isAdded because the window comes from getActivity. -1 (BRIGHTNESS_OVERRIDE_NONE)
    	// passes through unchanged; other values are clamped to at least 1 and divided by 255, so
    	// 0 becomes 1/255 ≈ 0.004 rather than fully dark.
    	if (isAdded()) {
    		try {
    			Window window = getActivity().getWindow();
    			WindowManager.LayoutParams lp = window.getAttributes();
    			if (brightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
    				lp.screenBrightness = brightness;
    			} else {
    				if (brightness <= 0) {
    					brightness = 1;
    				}
    				lp.screenBrightness = brightness / 255f;
    			}
    			window.setAttributes(lp);

    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    }

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.d(TAG, "QrCodeTimer--onPause");
	}

	@Override
	public void onResume() { 
		super.onResume();
		LogUtil.d(TAG,"QrCodeTimer--onResume");
		// Coming back from a full-screen code screen turns broadcasts off again; the activity then
		// re-checks the user's status.
		notiQrCodeRefresh = false;
		FragmentActivity fragmentActivity = getActivity();
		if(fragmentActivity instanceof VirtualCardActivity){
			VirtualCardActivity activity = (VirtualCardActivity) fragmentActivity;
			activity.checkUserStatus();
		}
	}

	@Override
	public void onDestroy() {
		LogUtil.d(TAG, "onDestroy");
		// The cancelled flag makes any later getQrCode return "" before the timer is torn down and
		// super.onDestroy runs.
		qrCodeLoading = false;
		if (qrCodeTimerCallback != null) {
			qrCodeTimerCallback.setCancelled(true);
		}
		if (commTimerTask != null) {
			commTimerTask.destroy();
		}
		super.onDestroy();
	}

	/** 尝试刷新超时时间 */
	private RefreshQrCodeTimeOutRunnable refreshQrCodeTimeOutRunnable;
	/**
	 * A single instance is reused. When it fires, it clears loading, passes its flag to the
	 * callback and schedules one more fetch without re-arming itself, so that fetch has no further
	 * timeout.
	 */
	class RefreshQrCodeTimeOutRunnable implements Runnable{
		boolean updateVCardInfo;
		@Override
		public void run() {
			LogUtil.d(TAG,"RefreshQrCodeTimeOut");
			qrCodeLoading = false;
			if(commTimerTask != null){
				if(qrCodeTimerCallback != null){
					qrCodeTimerCallback.setUpdateVCardInfo(updateVCardInfo);
				}
				commTimerTask.scheduleTask();
			}
		}

		public void setUpdateVCardInfo(boolean updateVCardInfo) {
			this.updateVCardInfo = updateVCardInfo;
		}
	}

	/**
	 * Because the same runnable is reposted each time, a second call before it fires changes the
	 * shared flag and queues it again. For example, a call at t = 0 followed by a result at 1.2 s
	 * is removed in MyHandler; with no result by 4 s, run() fires.
	 */
	final void refreshQrCodeTimeOut(boolean updateVCardInfo){
		if(refreshQrCodeTimeOutRunnable == null) {
			refreshQrCodeTimeOutRunnable = new RefreshQrCodeTimeOutRunnable();
		}
		refreshQrCodeTimeOutRunnable.setUpdateVCardInfo(updateVCardInfo);
		handler.postDelayed(refreshQrCodeTimeOutRunnable, 4000);
	}
	@Override
	protected void onSaveState(Bundle outState) {
		super.onSaveState(outState);
		// The code is saved only when non-blank; on restore, Bundle.getString returns null for an
		// absent key, so code18Str can be null afterwards.
		if (StringUtils.isNotBlank(code18Str)) {
			outState.putString("code18Str", code18Str);
		}
		outState.putBoolean(KEY_PARAM_NOTIQRCODEREFRESH, notiQrCodeRefresh);
		// Saved together with the broadcast flag so a restored fragment keeps refusing overlapping
		// refreshes.
		outState.putBoolean(KEY_PARAM_QRCODELOADING, qrCodeLoading);
	}
	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		code18Str = savedInstanceState.getString("code18Str");
		notiQrCodeRefresh = savedInstanceState.getBoolean(KEY_PARAM_NOTIQRCODEREFRESH, false);
		qrCodeLoading = savedInstanceState.getBoolean(KEY_PARAM_QRCODELOADING, false);
	}
	@Override
	public void onClick(View view)
	{
		// Cleared on every click and set to true again only when a full-screen code screen is
		// actually started.
		notiQrCodeRefresh = false;
		FragmentActivity fragmentActivity = getActivity();
		if(view.getId() == R.id.tvQrCodeTip){
			if (fragmentActivity instanceof VirtualCardActivity) {
				((VirtualCardActivity) fragmentActivity).handleRefreshQrCode();
			}
		}else if (view.getId() == R.id.imgBarCode) {
			if (StringUtils.isNotBlank(code18Str)) {
				Intent intent = new Intent(getActivity(), BarCodeActivity.class);
				intent.putExtra("code18", code18Str);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.zoomin_sdk_virtual_card, 0);
				notiQrCodeRefresh = true;
			}
		} else if (view.getId() == R.id.imgQrCode) {
			if (StringUtils.isNotBlank(code18Str)) {
				Intent intent = new Intent(getActivity(), QrCodeActivity.class);
				intent.putExtra("code18", code18Str);
				// These extras require UserInfoVo and UnionPayWayBean to be storable in an Intent,
				// as the compiled putExtra overloads need.
				intent.putExtra("KEY_PARAM_USER_INFO", mUserInfo);
				intent.putExtra("KEY_PARAM_PAYWAY_DEFAULT", mPayWayDefault);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.zoomin_sdk_virtual_card, 0);
				notiQrCodeRefresh = true;
			}
		}else if (view.getId() == R.id.viewDefaultPayWay) {
			if (fragmentActivity instanceof VirtualCardActivity) {
				((VirtualCardActivity)fragmentActivity).showPayWayDialog();
			}
		}else if (view.getId() == R.id.tvErrorTip) {
			// Only the no-network text acts, and it opens network settings only if the network is
			// still unavailable at the moment of the tap.
			String tip = tvErrorTip.getText().toString();
			if("手机网络不可用，请检查设置".equals(tip)){
				if (!DeviceUtil.checkNetWorkStatus(getActivity())) {
					DeviceUtil.openNetSettings(getActivity());
				}
			}
		}else if (view.getId() == R.id.btnSetNetwork) {
			DeviceUtil.openNetSettings(getActivity());
		}
	}


	/**
	 * Hides the code content and picks one of the two error layouts based on current connectivity.
	 */
	final void showQrCodeErrorView() {
		viewQrCodeContent.setVisibility(View.GONE);
		viewFailQrCodeContent.setVisibility(View.VISIBLE);

		if (!DeviceUtil.checkNetWorkStatus(getActivity())) {
            //没网
            invalidNetInitView();
        } else {
            systemErrorInitView();
        }
	}

    /**
     * 无网络错误界面
     */
    private void invalidNetInitView() {
    	// Restores the fixed square error size, because systemErrorInitView may have switched it
    	// to wrap content.
    	tvErrorTip.setText("手机网络不可用，请检查设置");
        //网络错误提示区域显示
        viewErrorNetwork.setVisibility(View.VISIBLE);
        //二维码错误图解区域不显示
        viewErrorQrCode.setVisibility(View.GONE);
        imgErrorQRcode.setImageResource(R.drawable.sdk_virtual_card_icon_qr_error);
		tvErrorTip.setVisibility(View.VISIBLE);
		//设置错误二维码显示尺寸
		int errorFrameWidthAndHeight = (int) (getScreenWidth() * errorQRCodeScale);
		LinearLayout.LayoutParams errorLayoutParams = (LinearLayout.LayoutParams) imgErrorQRcode.getLayoutParams();
		errorLayoutParams.width = errorFrameWidthAndHeight;
		errorLayoutParams.height = errorFrameWidthAndHeight;
    }

    /**
     * 系统错误
     */
    private void systemErrorInitView() {
        tvErrorTip.setText("无法连接到学校网络，请稍后重试");
        //网络错误提示区域不显示
		viewErrorNetwork.setVisibility(View.GONE);
		//二维码错误图解区域显示
		viewErrorQrCode.setVisibility(View.VISIBLE);
        imgErrorQRcode.setImageResource(R.drawable.sdk_virtual_card_icon_ecard_net_fail);
        tvErrorTip.setVisibility(View.GONE);
		//设置错误二维码显示尺寸
		LinearLayout.LayoutParams errorLayoutParams = (LinearLayout.LayoutParams) imgErrorQRcode.getLayoutParams();
		// The server-failure image is shown at its natural size, unlike the no-network image.
		errorLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		errorLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    private void setQrCodeListener(VirtualCardActivity vcardActivity)
    {
    	// The anonymous listener reads and writes the fragment's fields directly, so its calls
    	// share the loading flag, the timer and the views.
    	vcardActivity.setQrCodeListener(new VcardQrCodeListener(){

    		@Override
    		public void forceRefreshQrCode() {
    			LogUtil.d(TAG, "listener-refqr--loading" + qrCodeLoading);
    			// Ignored while a fetch is pending or before the timer exists. Otherwise it marks
    			// loading, clears the update flag, schedules a fetch and arms the 4 s timeout with
    			// the same flag.
    			if(!qrCodeLoading && commTimerTask != null)
    	    	{
    	    		LogUtil.d(TAG, "listener-refqr");
    	    		qrCodeLoading = true;
    				if(qrCodeTimerCallback != null){
    					qrCodeTimerCallback.setUpdateVCardInfo(false);
    				}
    				commTimerTask.scheduleTask();

    				refreshQrCodeTimeOut(false);
    	    	}

    		}

			@Override
    		/** 强行停止二维码生成执行中，并中断二维码生成 */
    		public void forceStopQrCodeTimer() {

    			LogUtil.d(TAG, "listener-sqrt");
    			// Stops the timer and clears loading so a later refresh request is accepted.
    			qrCodeLoading = false;
    			if(commTimerTask != null)
    	    	{
    				commTimerTask.stopTask();
    	    	}
    		}

			@Override
    		/** 尝试刷新二维码，未成功则尝试刷新用户虚拟卡讯息 */
    		public void refreshQrCodeOrUpdateVCardInfo() {
				LogUtil.d(TAG, "listener-qruvc--loading" + qrCodeLoading);
				// Same sequence with the flag set to true, so a fetch that returns no code and no
				// pay-way leads MyHandler to ask the activity to update the card info instead of
				// showing the error.
				if(!qrCodeLoading && commTimerTask != null)
    	    	{
    	    		LogUtil.d(TAG, "listener-qruvc");
    	    		qrCodeLoading = true;
					if(qrCodeTimerCallback != null){
						qrCodeTimerCallback.setUpdateVCardInfo(true);
					}
					commTimerTask.scheduleTask();

					refreshQrCodeTimeOut(true);
    	    	}
    		}

    		/** 展示二维码错误界面 */
			@Override
    		public void showQrErrorView() {
    			LogUtil.d(TAG, "listener-sqre");
    			showQrCodeErrorView();
    		}

			@Override
    		public void updateVCardInfoCallback(UserInfoVo userInfo) {
    			LogUtil.d(TAG, "listener-uvcardcb");
    			// userInfo must be non-null. The fragment copy and the callback copy are both
    			// replaced, so the next fetch and the name rows use the new user.
    			mUserInfo = userInfo;
            	String userName = mUserInfo.getUserName();
                String outId = mUserInfo.getOutId();
    			if(qrCodeTimerCallback != null){
    				qrCodeTimerCallback.setUserInfo(userInfo);
    			}
    			if (tvStudentName != null) {
    				tvStudentName.setText(userName + " " + outId);
    			}
    			if (tvFailStudentName != null) {
    				tvFailStudentName.setText(userName + " " + outId);
    			}
    		}

			@Override
    		public void setPayWay(final UnionPayWayBean payWayBean) {
    			LogUtil.d(TAG, "listener-spy");
    	        if(qrCodeTimerCallback != null){
    	        	// The callback and the fragment get the same pay-way. With an account number,
    	        	// its last four characters are appended to the issuer name: for example,
    	        	// account "12345678" shows the name followed by "5678".
    	        	qrCodeTimerCallback.setPayWayDefault(payWayBean);
    	        }
    	        mPayWayDefault = payWayBean;
    	        if(StringUtils.isBlank(payWayBean.getAccNo())){
    	        	setPayWayText(payWayBean.getPayWayPosition(), payWayBean.getIssInsName(), payWayBean.getPayid(), payWayBean.getIcon());
    	        }else {
    	        	String accNo = StringUtils.right(payWayBean.getAccNo(), 4);
    	        	setPayWayText(payWayBean.getPayWayPosition(), payWayBean.getIssInsName() + accNo, payWayBean.getPayid(), payWayBean.getIcon());
    			}
        	}

        	// The pay-way dialog is dismissed first. Position -1 shows the bundled icon and the
        	// name rows; any other position loads the icon with Glide, shows both tip views and
        	// hides both name rows.
        	private void setPayWayText(int pos, String text, long payid, String icon){
        		LogUtil.d(TAG, "===setPayWay-pos=" + pos);
        		FragmentActivity fragmentActivity = getActivity();
        		if (fragmentActivity != null) {
        			if (fragmentActivity instanceof VirtualCardActivity) {
    					((VirtualCardActivity)fragmentActivity).dismissPayWayDialog();
    				}
    			}
				tvPayWay.setText("使用" + text + "支付，");
	        	if(pos == -1){
	        		imgPayWayIcon.setImageResource(R.drawable.sdk_virtual_card_icon_belvaza);
	        		viewUnionPayTip.setVisibility(View.GONE);
	        		viewFailUnionPayTip.setVisibility(View.GONE);
					tvStudentName.setVisibility(View.VISIBLE);
					tvFailStudentName.setVisibility(View.VISIBLE);
				}else {
					if (fragmentActivity != null) {
						Glide.with((Activity)fragmentActivity).load(icon).into(imgPayWayIcon);
					}
		        	viewUnionPayTip.setVisibility(View.VISIBLE);
		        	viewFailUnionPayTip.setVisibility(View.VISIBLE);
		        	tvStudentName.setVisibility(View.GONE);
		        	tvFailStudentName.setVisibility(View.GONE);
				}
			}

    	});
    }

}
