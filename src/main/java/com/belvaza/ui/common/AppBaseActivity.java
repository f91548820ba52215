/*
 * Base activity that wraps every screen in one parent layout with a header bar (back, title or
 * message menu, subtitle, setting text and image, shadow) and a network tip bar, then inflates the
 * subclass layout into its content area. onCreate sets up the window and status bar, looks up the
 * header views, adds the child view, registers with ActivityPageManager and only then calls the
 * subclass onCreate(). Header clicks go through small package listener classes that read the
 * listener fields set here and the headTitleBackClick hook. Attached BaseFragments register in
 * fragmentRefs, so the back key is offered to them before the activity finishes through
 * ActivityPageManager.
 */
package com.belvaza.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.ui.BaseActivity;
import com.beldatix.mobile.app.MapBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.business.ActivityStackManager;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.db.FriendDao;
import com.belvaza.db.StudentDao;
import com.belvaza.rest.entities.comman.TY_001ReqData;
import com.belvaza.rest.entities.comman.TY_001ResData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.social.SocialSdk;
import com.belvaza.ui.widget.RemindLineaLayout;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.Logger2;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public abstract class AppBaseActivity extends BaseActivity {


	private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
	/**
	 * The alpha byte is 0, so this is fully transparent white.
	 */
	public static final int DEFAULT_TINT_COLOR = 0x00ffffff;
	/**
	 * Package-private so UserIconCallback can write it when a TY_001 request succeeds;
	 * doRequstUserIcon reads its custom picture as the last fallback.
	 */
	TY_001ResData result;

	/**
	 * 已附加到本Activity的Fragment，以弱引用保存，
	 * 由BaseFragment在onAttach/onDetach中调用addFragment和removeFragment维护，
	 * 返回键时先交给这些Fragment处理。
	 */
	private Map<String, WeakReference<BaseFragment>> fragmentRefs;
	
	/**
	 * Shared singleton taken in onCreate; the activity is added there and removed in onDestroy,
	 * and every finish goes through it.
	 */
	private ActivityPageManager mActivityPageManager;
	
	private LinearLayout mLinearLayout_back;
	
	private LinearLayout mLineaLayout_netWorkTips;
	private LinearLayout mLinearLayout_setting;
		
	/**
	 * Receives the subclass layout in addChildView, so it must be looked up before that runs.
	 */
	private LinearLayout mLinearLayout_mainContent;
	
	private RemindLineaLayout mLinearLayout_MessageMenu;
	
	private RelativeLayout mRelativeLayout_headMain;
	

	private TextView mTextView_title;	
	private TextView mTextView_tips_netWork;
	private TextView mTextView_subTitle;
	private TextView mTextView_set;
	
	private ImageView mImageView_back;
	private ImageView mImageView_set;
	
	private LinearLayout mLinearLayout_titleContainer;
	
	
	private FrameLayout mFrameLayout_shadow;
	
	/**
	 * Subclass setup hook, called at the end of onCreate(Bundle) after the header is ready and the
	 * child layout is inflated, so subclass views can already be found.
	 */
	protected abstract void onCreate();
	/**
	 * Layout resource of the subclass content, inflated into the main content area.
	 */
	protected abstract int setContentViewId();
	
	private StudentDao studentDao;
	private FriendDao friendDao;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Start time for the verbose log of how long setup took, including the subclass
		// onCreate().
		long start = Calendar.getInstance().getTimeInMillis();
		// Must come before super.onCreate and setContentView; Android rejects window features
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Parent layout holding the header, tip bar and content area.
		setContentView( getParentContainerLayoutId());
		if (isTransparentStatus() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = getWindow();
			// On API 21 and above the translucent flag is cleared and the layout flags let content
			// draw under the status bar, which is then painted with color 0, fully transparent.
			window.clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			
			// 设置状态栏为透明色
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0);
		}
		if(isChangeStatusBasr()){
			// Runs after the transparent setup for every activity unless isChangeStatusBasr is
			// overridden to return false.
			StatusBarUtils.setDefaultStatusBar(this);
		}
		// Order matters: initParentView finds mLinearLayout_mainContent, which addChildView then
		// fills.
		initParentView();
		addChildView();
		
	
		
		mActivityPageManager =ActivityPageManager.getInstance();
		mActivityPageManager.addActivity(this);
		
		// Subclass hook runs last, after registration with the page manager.
		onCreate();
		
		long end = Calendar.getInstance().getTimeInMillis();
		Logger2.verbose("startApp----init " + this.getLocalClassName() + " time : " + (end - start));
	}
	/**
	 * Override to return false to skip StatusBarUtils.setDefaultStatusBar.
	 */
	protected boolean isChangeStatusBasr() {
		return true;
	}
	/**
	 * Override to return true for a transparent status bar with content laid out beneath it; it
	 * only takes effect on API 21 and above.
	 */
	protected boolean isTransparentStatus() {
		return false;
	}

	private void addChildView() {
		int id= setContentViewId();
		LayoutInflater layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no root, so the layout params of the XML root are dropped and replaced
		// below.
		View childView = layoutInflater.inflate(id, null);
		// Full width and height with weight 1, so the child takes whatever space the content area
		// leaves.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1);
        mLinearLayout_mainContent.addView(childView,params);
	}
	/**
	 * 父容器布局，在onCreate中设置为内容视图，
	 * 子类可重写该方法替换父容器布局。
	 */
	protected int getParentContainerLayoutId(){
		// An override must still provide every id that initParentView looks up; the back, setting,
		// title container and tip bar views get click listeners at once, so a missing one throws
		// NullPointerException.
		return R.layout.layout_baseacvtivty_content;
	}
	
	private void initParentView() {
		// Created here, after super.onCreate; until then addFragment and removeFragment do nothing
		// because of their null checks.
		fragmentRefs = new HashMap<String, WeakReference<BaseFragment>>();
		
		mTextView_tips_netWork = getViewById(R.id.layout_common_textview_tips);
		mLineaLayout_netWorkTips = getViewById(R.id.layout_common_network_tips);
		
		mTextView_title = getViewById(com.belvaza.hce.R.id.activity_head_text_title);
		mLinearLayout_back = getViewById(com.belvaza.hce.R.id.activity_head_linea_back);
		mLinearLayout_setting= getViewById(R.id.activity_head_linea_settig);
		mLinearLayout_mainContent =getViewById(R.id.activity_main_linea_content);
		
		mTextView_subTitle = getViewById(R.id.activity_head_text_subtitle);
		mRelativeLayout_headMain = getViewById(R.id.activity_head_main);
		mImageView_set = getViewById(R.id.activity_head_image_setting);
		mImageView_back = getViewById(com.belvaza.hce.R.id.activity_head_image_back); 
		mTextView_set = getViewById(R.id.activity_head_text_setting);
		mLinearLayout_titleContainer = getViewById(R.id.activity_head_textTitleContainer);
		mFrameLayout_shadow = getViewById(R.id.head_shadow);
		// Each listener keeps this activity and reads its listener fields at click time, so
		// setters called later still take effect.
		mLinearLayout_titleContainer.setOnClickListener(new HeadTitleClickListener(this));
		
		mLinearLayout_MessageMenu = getViewById(R.id.activity_head_messageMenu);
		mLinearLayout_back.setOnClickListener(new HeadBackClickListener(this));
		mLinearLayout_setting.setOnClickListener(new HeadSetClickListener(this));
		mLineaLayout_netWorkTips.setOnClickListener(new NetworkTipsClickListener(this));
	}
	
//	************************************head********************************************************
	
	public void switchHeadTitleToMessageContainer(boolean isShow){
		// Swaps the message menu and the title container so exactly one of them is visible.
		if(isShow){
			mLinearLayout_MessageMenu.setVisibility(View.VISIBLE);
			mLinearLayout_titleContainer.setVisibility(View.GONE);
		}else{
			mLinearLayout_MessageMenu.setVisibility(View.GONE);
			mLinearLayout_titleContainer.setVisibility(View.VISIBLE);
		}
	}
	
	protected void setshadowVisiable(boolean isShow) {
		if(isShow){
			mFrameLayout_shadow.setVisibility(View.VISIBLE);
		}else{
			mFrameLayout_shadow.setVisibility(View.GONE);
		}
	}
	
	public View getHeadMessageView(){
		return mLinearLayout_MessageMenu;
	}
		
	public void setHeadTitleSetClickListener(View.OnClickListener mHead_setClickListener) {
		// Null is ignored, so a listener once set cannot be cleared here; HeadSetClickListener
		// calls it when the setting area is clicked.
		if(mHead_setClickListener!=null){
			this.mHead_setClickListener = mHead_setClickListener;
		}
	}
	
	
	protected void setHeadTitleClickListener(
			View.OnClickListener mHeadTitleClick) {
		// Null is ignored; HeadTitleClickListener calls the stored listener when the title
		// container is clicked.
		if(mHeadTitleClick!=null){
			this.mHeadTitleClick = mHeadTitleClick;
		}
	}
	
	protected void toggleHeadTitle(boolean isShow){
		if(isShow){
			mRelativeLayout_headMain.setVisibility(View.VISIBLE);
		}else{
			mRelativeLayout_headMain.setVisibility(View.GONE);
		}		
	}
	
	/**
	 * Package-private so the head click listener classes can read them; each stays null until its
	 * setter gets a non-null listener.
	 */
	View.OnClickListener mHead_setClickListener;
	View.OnClickListener mHeadTitleClick;
	View.OnClickListener mHeadBackClick;
	
	protected void setHeadBackClickListener(
			View.OnClickListener mHeadBackClick) {
		// This listener runs before the default back handling in HeadBackClickListener, not
		// instead of it; headTitleBackClick still decides whether the activity finishes.
		if(mHeadBackClick!=null){
			this.mHeadBackClick = mHeadBackClick;
		}
	}
	
	protected void setHeadBackImage(int imgaeID) {
		// Only positive resource ids are applied; 0 or a negative value leaves the current image.
		if(imgaeID>0){
			mImageView_back.setImageResource(imgaeID);
		}
	}
	
	protected void setHeadSettingImage(int imgaeID) {
		if(imgaeID>0){
			mImageView_set.setImageResource(imgaeID);
		}
	}
	
	/**
	 * Default false makes a header back click finish the activity; return true to keep it open.
	 */
	protected boolean headTitleBackClick() {
		return false;
	}
	
	protected boolean headTitleSettingClick() {
		return false;
	}
	
	protected void setTitleMessage(int textResid) {
		String message = getResources().getString(textResid);
		mTextView_title.setText(message);
	}
	
	protected void setTitleMessageSize(int size) {
		mTextView_title.setTextSize(size);
	}
	
	protected void setSubTitleMessage(int textResid) {
		String message = getResources().getString(textResid);
		mTextView_subTitle.setText(message);
	}
	
	protected void setSubTitleMessage(String message) {
		mTextView_subTitle.setText(message);
	}
	
	protected void setSubTitleMessageSize(int size) {
		mTextView_subTitle.setTextSize(size);
	}
	


	public void setTitleMessage(String message) {
		mTextView_title.setText(message);
	}
	
	public void setSetTextViewContent(String text) {
		mTextView_set.setText(text);
	}
	
	/**
	 * textColor is a color resource id resolved through getResources().getColor, not an ARGB
	 * value; bg replaces the whole background of the setting text.
	 */
	protected void setSetTextViewContent(String text,Drawable bg,int textColor) {
		mTextView_set.setText(text);
		mTextView_set.setBackgroundDrawable(bg);
		mTextView_set.setTextColor(this.getResources().getColor(textColor));
	}
	
	protected void setSetTextViewVisiablity(boolean isVisiable) {
		if(isVisiable){
			mTextView_set.setVisibility(View.VISIBLE);
		}else{
			mTextView_set.setVisibility(View.GONE);
		}
	}
	
	protected void setSetImageViewVisiablity(boolean isVisiable) {
		if(isVisiable){
			mImageView_set.setVisibility(View.VISIBLE);
		}else{
			mImageView_set.setVisibility(View.GONE);
		}
	}
	
	protected void setBackLineaVisiablity(boolean isVisiable) {
		if(isVisiable){
			mLinearLayout_back.setVisibility(View.VISIBLE);
		}else{
			mLinearLayout_back.setVisibility(View.GONE);
		}
	}

	public void setBackSetVisiablity(boolean isVisiable) {
		if(isVisiable){
			mLinearLayout_setting.setVisibility(View.VISIBLE);		
		}else{
			mLinearLayout_setting.setVisibility(View.GONE);		
		}
	}
	
/**********************netWorkTips*************************************************/
	
	public void toggleNetWorkTips(boolean isShow) {
		if(isShow){
			mLineaLayout_netWorkTips.setVisibility(View.VISIBLE);
		}else{
			mLineaLayout_netWorkTips.setVisibility(View.GONE);
		}
	}
	
	public void ShowNetWorkTips(String message) {
		
		// Null or empty text hides the bar and any other text shows it, e.g. passing "" clears a
		// tip shown earlier.
		if(TextUtils.isEmpty(message)){
			mLineaLayout_netWorkTips.setVisibility(View.GONE);	
		}else{
			mLineaLayout_netWorkTips.setVisibility(View.VISIBLE);
			
			mTextView_tips_netWork.setText(message);
		}
	}
	
	public void addLoginUserBeanToFactory(LoginUserResult loginResult) {
		// Null is rejected with IllegalArgumentException; the cast needs the global bean factory
		// to be a MapBeanFactory, otherwise ClassCastException.
		if (loginResult == null) throw new IllegalArgumentException();
		MapBeanFactory mapBeanFactory = (MapBeanFactory) BeanFactoryHelper.getInstance();
		// Stored under the LoginUserResult class so other code can fetch it from the factory by
		// type.
		mapBeanFactory.putBean(LoginUserResult.class, loginResult);
	}
	
	
	/***********************************fragment callback****************************************/
	
	public void addFragment(String tag, BaseFragment fragment) {
		// Keys are the fragment's toString(), so each fragment gives one entry; weak references
		// keep the map from holding fragments alive.
		if(null != fragmentRefs) {
			fragmentRefs.put(tag, new WeakReference<BaseFragment>(fragment));
		}
	}
	
	public void removeFragment(String tag) {
		if(null != fragmentRefs) {
			fragmentRefs.remove(tag);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters from the page manager and clears the image loader's memory cache each time
		// any of these activities is destroyed.
		Logger2.writeFileAsync("----onDestroy:"+this.getClass().getSimpleName());
		mActivityPageManager.removeActivity(this);
		
		ImageLoader.clearMemory(getApplicationContext());
		super.onDestroy();
	}
	
	protected void cleanAndExitSystem(){
		 mActivityPageManager.finishAllActivity();
		 ActivityStackManager.getInstance().finishAll();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded after the normal dispatch, so SocialSdk sees every activity result whatever
		// its request code.
		SocialSdk.handleActivityResult(this, requestCode, resultCode, data);
	}

	/** 
	 * 
	 * @category 退出应用程序
	 * 
	 */
	public void cleanAndExitApp() {
		 mActivityPageManager.finishAllActivity();
		 ActivityStackManager.getInstance().finishAll();
		
	}

	/**
	 * Asks each live registered fragment, in HashMap iteration order, whether it intercepts back;
	 * the first true stops the loop and the activity stays. Entries whose fragment has been
	 * collected are skipped. With no interceptor the activity finishes, and true is returned in
	 * every case.
	 */
	protected boolean onBackClick() {
		for(String key: fragmentRefs.keySet()) {
			WeakReference<BaseFragment> ref = fragmentRefs.get(key);
			BaseFragment fragment = ref.get();
			if(null != fragment && fragment.interceptBack()) return true;
		}
		finishActivity();
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of the back key is handled; since onBackClick returns true,
		// back-down never reaches super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK &&  event.getAction() == KeyEvent.ACTION_DOWN) {
			if (onBackClick()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**************************************integrated*********************************************/
	
	/**
	 * 
	 * @param clz
	 * 打开新界面
	 */
	public void openActivity(Class<?> clz) {
		openActivity(clz, null);
	}
	
	public void openActivity(Class<?> clz,Bundle bundle) {
		Intent intent=new Intent();
		// The component is set with the application context but started from this activity, so no
		// new-task flag is needed; a null bundle adds no extras.
		intent.setClass(getApplicationContext(),clz);
		if(bundle!=null){
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
	
	public void openActivtyForResult(Class<?> clz,int requestCode) {
		openActivtyForResult(clz, null,requestCode);
	}
	
	public void openActivtyForResult(Class<?> clz,Bundle bundle,int requestCode) {
		Intent intent=new Intent();
		intent.setClass(getApplicationContext(),clz);
		if(bundle!=null){
			intent.putExtras(bundle);
		}
		// requestCode comes back in onActivityResult, which also forwards it to SocialSdk.
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 
	 * @category 关闭当前Activity
	 */
	public void finishActivity() {
		finishActivity(this);
	}
	
	
	protected void finishActivity(Activity activity) {
		 // Closing goes through ActivityPageManager rather than calling finish() directly.
		 mActivityPageManager.finishActivity(activity);
		
	}
	
	protected void showToastMessage(int resId) {
		String message = getResources().getString(resId);
		showToastMessage(message);
	}
	
	/**
	 * 显示Toast
	 */
	public void showToastMessage(String message) {
		// Uses the application context, so the toast does not hold this activity.
		ToastUtils.showToastText(getApplicationContext(), message);
	}
	

	
	public void setUserInfoChangeBroadcast() {
		// Implicit broadcast with only an action and no extras; receivers registered for that
		// action learn the user info changed.
		Intent intent = new Intent();
		intent.setAction("com.belvaza.ui.activity.mysetting.userinfo_change");
		sendBroadcast(intent);
	}
	
	// *************************************************tools*********************************************************//
	
	/**
	 * 
	 * 查找控件
	 * 
	 * @param id
	 *            资源ID
	 * @return 相应泛型框的控件
	 */
	protected <T extends View> T getViewById(int id) {
		// Unchecked cast: the type expected at the call site decides T, a mismatch throws
		// ClassCastException on assignment, and a missing id yields null.
		return (T) findViewById(id);
	}
	
	protected View getTitleView() {
		return mTextView_title;
	}
	
	protected LinearLayout getSettingLayout() {
		return mLinearLayout_setting;
	}
	
	public TextView getSetTextView() {
		return mTextView_set;
	}
	
	protected ImageView getSetImageView() {
		return mImageView_set;
	}
	
	protected View getSubTitleView() {
		return mTextView_subTitle;
	}

	
	public void toggleView(View view,boolean isShow){
		if(isShow){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Resolves a user's icon in three steps: a friend record's custom picture, then a student
	 * record's icon, then the custom picture in result after starting a TY_001 request for the
	 * school. E.g. for a known friend neither the student table nor the network is used. Returns
	 * null when no step gives a value.
	 */
	public String doRequstUserIcon(long schoolID,long userID){
		// Both DAOs are created on the first call and reused afterwards.
		if(studentDao==null) {
			studentDao=new StudentDao();
		}
		String useIcon = null;
		if(friendDao==null){
			friendDao =new FriendDao();
		}
		if(friendDao.existsFriend(userID, schoolID)){
			useIcon = friendDao.findFriend(schoolID, userID).getCustomPic();
		}else{
			if(studentDao.isExists(schoolID, Long.valueOf(userID))){
				useIcon = studentDao.getUserInfoById(schoolID,userID).getIcon();
			}else{
				TY_001ReqData reqData=new TY_001ReqData(schoolID);
				// UserIconCallback stores a successful response in result; the value read below is
				// whatever result holds at this point, and null leaves the icon null.
				requestRemoteText(reqData, getBaseContext(), new UserIconCallback(this));
				if(result!=null)
					useIcon = result.getCustomPic(); 
			}
			
		}
		return useIcon;
	}

}
