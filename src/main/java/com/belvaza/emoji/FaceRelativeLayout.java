/*
 * Emoji input panel that, once inflated, builds one seven-column GridView page per emoji group
 * from EmojiManager. The pages sit in a ViewPager with a row of page dots and three tabs. Pages
 * are added as the pages1 groups, then pages3, then pages2. firstGroupCount and lastGroupCount
 * mark those boundaries, and selectPage uses them to highlight a tab and show only the current
 * group's dots. bindInputEdit and bindSendView tie the panel to an outside EditText and toggle
 * view. Every setVisibility call is reported to the VisibilityListener.
 */
package com.belvaza.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.utils.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

public class FaceRelativeLayout extends RelativeLayout {
	/**
	 * Called with the panel's new state after every setVisibility call.
	 */
	public interface VisibilityListener{
		void onVisibilityChanged(boolean visible);
	}
	
	public interface EmojiSelectListener{
		/**
		 * 用户选中表情或表格时触发此回调
		 * @param emoji
		 */
		void onEmojiSelected(ChatEmoji emoji);
		void onDelete();
	}
	
	public interface ActionListener{
		void onAction();
	}
	
	/**
	 * Used by showKeyboard and showPanel, both against inputEdit, so bindInputEdit must run first.
	 */
	private InputMethodManager inputMethodManager = null;
	/**
	 * Package-visible so the listener classes that receive this layout can reach the pager.
	 */
	ViewPager viewPager;
	private LinearLayout pointLayout;
	
	private TextView emojiTab1;
	private TextView emojiTab2;
	private TextView emojiTab3;
	private TextView sendButton;
	private LinearLayout sendLayout;

	//辅助输入的view，如FaceButton
	private View sendTriggerView; 
	private VisibilityListener visibilityListener;
	EmojiSelectListener itemListener;
	ActionListener actionListener;
	View.OnClickListener externalClickListener;
	
	//FaceButton触发事件
	private OnClickListener tabClickListener = new FaceToggleClickListener(this);
	//输入编辑框
	EditText inputEdit;
	//当前选中的页面
	int currentPage = 0;
	private Context context;
	private ArrayList<View> views;
	/**
	 * Parallel to views: adapters.get(i) feeds the grid on pager page i, because addGridViews
	 * appends to both together.
	 */
	List<EmojiGridAdapter> adapters;
	private ArrayList<ImageView> dots;
	
	/** 控件的数据处理  开始/结束**/
	/**
	 * 此三组集合用于存放系统默认的类型不同的表情数据源
	 * pages1默认集合
	 * pages2符号集合
	 * pages3为面部表情集合
	 */
	private List<List<ChatEmoji>> emojiGroups;
	private List<List<ChatEmoji>> symbolGroups;
	private List<List<ChatEmoji>> faceGroups;
	/**
	 * Page count of pages1, which is also the pager index where the pages3 pages begin.
	 * lastGroupCount is the pages3 page count, so the pages2 pages begin at firstGroupCount +
	 * lastGroupCount.
	 */
	int firstGroupCount;
	int lastGroupCount;
	/** 控件的数据处理  开始/结束**/
	
	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		// Each constructor only stores the context and the input method service. Views are built
		// later, in onFinishInflate.
		super(context, attrs, defStyle);
		this.context = context;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	public FaceRelativeLayout(Context context) {
		super(context);
		this.context = context;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		//设计器中不初始化内容，避免异常
		if(isInEditMode())return;
		
		// The EmojiManager singleton must already hold its pages when this layout inflates. The
		// counts are read before setupViews because initPager and selectPage depend on them.
		emojiGroups = EmojiManager.getInstance().pages1;
		symbolGroups = EmojiManager.getInstance().pages2;
		faceGroups = EmojiManager.getInstance().pages3;
		this.firstGroupCount = emojiGroups.size();
		this.lastGroupCount = faceGroups.size();
		setupViews();
	}
	
	/** 初次使用控件时创建控件内容开始/结束**/
	/**
	 * 添加gridview并设置其相关属性
	 * 
	 * @param groups
	 */
	private void addGridViews(List<List<ChatEmoji>> groups) {
		// Each entry becomes one page, so an empty group list adds no pages.
		for (int i = 0; i < groups.size(); i++) {
			GridView view = new GridView(context);
			//创建并设置适配器
			EmojiGridAdapter adapter = new EmojiGridAdapter(context, groups.get(i));
			view.setAdapter(adapter);
			adapters.add(adapter);
			view.setOnItemClickListener(new EmojiItemClickListener(this));
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			// A transparent selector and cache colour hint keep touched cells and scrolling from
			// painting a colour over the grid.
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			view.setGravity(Gravity.CENTER);
			view.getViewTreeObserver().addOnGlobalLayoutListener(new GridPaddingListener(this, view));
			views.add(view);
		}
	}

	/**
	 * 页面控件初始化
	 */
	private void setupViews() {
		// The order is required: initDots sizes its list from the views built by initPages, and
		// initPager reads both.
		findViews();				//查找子控件并初始化
		initPages();				//初始化各页面上的表情
		initDots();					//初始化表情分页底点
		initPager();				//初始化表情分页控件并设置相关事件
	}

	private void findViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// With this as the root, the layout is attached to this RelativeLayout and rootView is
		// this layout itself.
		View rootView = inflater.inflate(R.layout.emoji_input_keyboard, this);
		viewPager = (ViewPager) rootView.findViewById(R.id.vp_contains);
		pointLayout = (LinearLayout) rootView.findViewById(R.id.layout_point);
		emojiTab1 = (TextView) rootView.findViewById(R.id.tv_emoji1);
		emojiTab2 = (TextView) rootView.findViewById(R.id.tv_emoji2);
		emojiTab3 = (TextView) rootView.findViewById(R.id.tv_emoji3);
		sendButton = (TextView) rootView.findViewById(R.id.tv_face_send);
		sendLayout = (LinearLayout) rootView.findViewById(R.id.ll_send_face);
		sendLayout.setVisibility(GONE);

		emojiTab1.setBackgroundColor(getResources().getColor(R.color.base_bg));
		emojiTab1.setOnClickListener(new ResetPageClickListener(this));
		emojiTab2.setOnClickListener(new PageStartClickListener(this));
		emojiTab3.setOnClickListener(new PageEndClickListener(this));
	}
	
	/**
	 * 填充数据
	 */
	private void initPages() {

		views = new ArrayList<View>();
		adapters = new ArrayList<EmojiGridAdapter>();
		// This order (pages1, pages3, pages2) fixes the index ranges that selectPage and
		// firstGroupCount/lastGroupCount rely on.
		addGridViews(emojiGroups);
		addGridViews(faceGroups);
		addGridViews(symbolGroups);
	}
	
	/**
	 * 填充分页底点图标
	 */
	private void initDots() {
		dots = new ArrayList<ImageView>();
		for (int i = 0; i < views.size(); i++) {
			ImageView view = new ImageView(context);
			view.setBackgroundResource(R.drawable.guide_dot_white);
			// The dot is 8 dp square, converted by DensityUtil2, while its margins are raw pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.leftMargin = 15;
			params.rightMargin = 15;
			params.topMargin = 10;
			params.bottomMargin = 5;
			params.width = DensityUtil2.dip2px(context, 8.0F);
			params.height = DensityUtil2.dip2px(context, 8.0F);
			pointLayout.addView(view,params);
			// Page 0 starts selected, so its dot is switched to black after it is added.
			if (i == 0) {
				view.setBackgroundResource(R.drawable.guide_dot_black);	
			}
			dots.add(view);
		}
	}
	
	/**
	 * 填充表情分页所需控件并设置相关事件
	 */
	private void initPager() {
		viewPager.setAdapter(new ViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
		for (int i = 0; i < views.size(); i++) {
			// At start only the first group's dots show, matching the tab1 highlight set below.
			if(i<firstGroupCount){
				dots.get(i).setVisibility(View.VISIBLE);
			}else{
				dots.get(i).setVisibility(View.GONE);
			}
		}
		emojiTab1.setBackgroundColor(getResources().getColor(R.color.base_bg));
		emojiTab2.setBackgroundColor(getResources().getColor(com.belvaza.zbar.R.color.white));
		emojiTab3.setBackgroundColor(getResources().getColor(com.belvaza.zbar.R.color.white));
		currentPage = 0;
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}
	/** 初次使用控件时创建控件内容开始/结束**/
	
	/**触发表情面板的可见变化事件. **/
	final void notifyVisibility(){
		// Reports true only for VISIBLE; INVISIBLE and GONE both report false.
		if(visibilityListener!=null)
			visibilityListener.onVisibilityChanged(getVisibility()==View.VISIBLE);
	};
	
	/**
	 * 隐藏表情面板并弹出系统输入法
	 */
	public void showKeyboard(){
		setVisibility(View.GONE);
		// SHOW_IMPLICIT is an implicit, not user-forced, request to show the input method for
		// inputEdit.
		inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
		notifyVisibility();
	}
	
	/**
	 * 根据页面索引更新选项卡背景和分页底点，index≥0
	 * @param index
	 */
	public void selectPage(int index){
		//配图选项卡背景设置
		if(index < firstGroupCount){
			// For example, with 3 pages1, 2 pages3 and 4 pages2 pages (9 in all), index 1
			// highlights tab1 and shows dots 0-2, index 4 highlights tab2 and shows dots 3-4, and
			// index 6 highlights tab3 and shows dots 5-8.
			for (int i = 0; i < views.size(); i++) {
				if(i<firstGroupCount){
					dots.get(i).setVisibility(View.VISIBLE);
				}else{
					dots.get(i).setVisibility(View.GONE);
				}
            }
			emojiTab1.setBackgroundColor(getResources().getColor(R.color.base_bg));
			emojiTab2.setBackgroundColor(getResources().getColor(com.belvaza.zbar.R.color.white));
			emojiTab3.setBackgroundColor(getResources().getColor(com.belvaza.zbar.R.color.white));
        }else if(index >= firstGroupCount && index < firstGroupCount+lastGroupCount){
			for (int i = 0; i < views.size(); i++) {
				if(i>=firstGroupCount && i<firstGroupCount+lastGroupCount){
					dots.get(i).setVisibility(View.VISIBLE);
				}else{
					dots.get(i).setVisibility(View.GONE);
				}
            }
			emojiTab1.setBackgroundColor(getResources().getColor(com.belvaza.zbar.R.color.white));
			emojiTab2.setBackgroundColor(getResources().getColor(R.color.base_bg));
			emojiTab3.setBackgroundColor(getResources().getColor(com.belvaza.zbar.R.color.white));
        } else if(index >= firstGroupCount+lastGroupCount) {
			for (int i = 0; i < views.size(); i++) {
				if(i>=firstGroupCount+lastGroupCount){
					dots.get(i).setVisibility(View.VISIBLE);
				}else{
					dots.get(i).setVisibility(View.GONE);
				}
            }
			emojiTab1.setBackgroundColor(getResources().getColor(com.belvaza.zbar.R.color.white));
			emojiTab2.setBackgroundColor(getResources().getColor(com.belvaza.zbar.R.color.white));
			emojiTab3.setBackgroundColor(getResources().getColor(R.color.base_bg));
        }
		//更新分页底点
		for (int i = 0; i < views.size(); i++) {
            // Exactly the dot at index turns black, hidden dots included. An index past the last
            // page leaves every dot white.
            if (index == i) {
            	dots.get(i).setBackgroundResource(R.drawable.guide_dot_black);
            } else {
            	dots.get(i).setBackgroundResource(R.drawable.guide_dot_white);
            }
        }
	}
	
	/**
	 * 为外部控件指定点击监听
	 * @param listener
	 */
	public void setExternalClickListener(View.OnClickListener listener){
		externalClickListener = listener;
	}
	
	public void bindSendView(View view){
		sendTriggerView = view;
		// Replaces any click listener already on the view with tabClickListener, a
		// FaceToggleClickListener bound to this layout.
		sendTriggerView.setOnClickListener(tabClickListener);
	}
	
	public void bindInputEdit(EditText editText){
		inputEdit = editText;
		// Replaces any click listener on the EditText, including one set by
		// EmojiSoftKeyboardHelper.
		inputEdit.setOnClickListener(new FaceClickListener(this));
	}
	
	public void setActionListener(ActionListener actionListener){
		this.actionListener = actionListener;
	}
	
	public void setVisibilityListener(VisibilityListener visibilityListener){
		this.visibilityListener = visibilityListener;
	}
	
	public void setItemListener(EmojiSelectListener listener){
		itemListener = listener;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	public void showPanel(){
		//关闭软键盘
		inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// The keyboard is asked to hide first; ShowLayoutRunnable runs 100 ms later on the calling
		// thread's Looper, so this must be called on a Looper thread.
		new Handler().postDelayed(new ShowLayoutRunnable(this), 100);
	}

	public TextView getSendButton() {
		return sendButton;
	}
	public LinearLayout getSendLayout() {
		return sendLayout;
	}

	@Override
	public void setVisibility(int visibility) {
		// Notifies after every call, even when the visibility does not change.
		super.setVisibility(visibility);
		notifyVisibility();
	}
}
