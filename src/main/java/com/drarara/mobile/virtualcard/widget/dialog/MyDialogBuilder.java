/*
 * A Dialog that inflates one fixed layout at construction, keeps references to its icon, title,
 * content, divider, custom-content and button views, and lets callers set them up through chained
 * with* and set* methods before show. Most text setters follow one rule: a null value hides the
 * matching view, and any other value shows it and sets its text. One flag, isCancleable, is
 * written by both the cancel and the outside-click setters and decides whether a click on the root
 * view dismisses the dialog. getInstance builds a new dialog on each call and stores it, with the
 * screen orientation, in static fields.
 */
package com.drarara.mobile.virtualcard.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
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

import com.drarara.mobile.virtualcard.R;

@SuppressLint("NewApi")
public class MyDialogBuilder extends Dialog implements DialogInterface{
    //此dialog 屏幕方向使用的缓存值
    private static int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    //控件视图对象
    private View mContextView;
    //dialog 内容主多有界面
    private LinearLayout mLinearLayout_main;
    //dialog 内容容器
    private LinearLayout mLinearLayout_wrap;

    private ImageView mIcon;
    private RelativeLayout mRelativeLayout_title;
    private LinearLayout mLinearLayout_centerContent;

    private TextView mTextView_Title;
    private TextView mTextView_Content;
    private View mView_divier_title;
    private View mView_divier_line;
    private View mView_divier_content;
    private Button mButton_oppisition;
    private Button mButton_negativtion;
    private LayoutInflater mInflater;
    private Context mContext;
    public static MyDialogBuilder myDialogBuilderInstance;

    /**
     * init inflates the layout and sets it as content right away, so every setter can be used
     * straight after construction, before show.
     */
    public MyDialogBuilder(Context context, int themeResId) {
        super(context,themeResId);
        init(context);
    }

    /**
     * 根据当前屏幕方向创建新的实例
     */
    public static MyDialogBuilder getInstance(Activity context){
        // The cached orientation is updated when it differs, but a new dialog is built on every
        // call either way, so the returned instance never carries settings from an earlier call.
        int orientation = context.getResources().getConfiguration().orientation;
        if (mOrientation != orientation) {
            mOrientation = orientation;
            myDialogBuilderInstance  = null;
        }

        myDialogBuilderInstance = new MyDialogBuilder(context, R.style.dialog_Untran);
        return myDialogBuilderInstance;
    }

    private void init(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Inflated without a parent; setContentView then attaches it to the dialog window.
        mContextView = mInflater.inflate(R.layout.sdk_virtal_card_layout_mydialog_view, null, false);

        mIcon = (ImageView) mContextView.findViewById(R.id.dialog_ic);
        mLinearLayout_wrap = (LinearLayout) mContextView.findViewById(R.id.main_content);
        mRelativeLayout_title = (RelativeLayout) mContextView.findViewById(R.id.dialog_head_line_title);
        mLinearLayout_centerContent = (LinearLayout) mContextView.findViewById(R.id.dialog_centerContent);
        mTextView_Title = (TextView) mContextView.findViewById(R.id.dialog_title);
        mTextView_Content = (TextView) mContextView.findViewById(R.id.dialog_content);
        mView_divier_title = mContextView.findViewById(R.id.dialog_divier);
        mView_divier_line = mContextView.findViewById(R.id.dialog_diliver_line);
        mView_divier_content = mContextView.findViewById(R.id.dialog_contentView_deiver);
        mButton_oppisition = (Button) mContextView.findViewById(R.id.dialog_oppotion);
        mButton_negativtion = (Button) mContextView.findViewById(R.id.dialog_nagetivebutton);
        mLinearLayout_main = (LinearLayout) mContextView.findViewById(R.id.mydialog_main);

        setContentView(mContextView);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        // Dismisses only when isCancleable is true. It starts false, so this does nothing until
        // withCancleAble or withOutSideClickable sets it. Clicks handled by child views such as
        // the buttons do not reach here.
        mContextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancleable) {
                    dismiss();
                }
            }
        });
    }
    /**
     * Only null hides: null gives GONE, while an empty string "" still gives VISIBLE.
     */
    private void toggleView(View view, Object value) {
        if (value == null) {
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public Button getmButton_negativtion() {
        return mButton_negativtion;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     *
     * @param customView inflate view at content place
     * @return  mydialogbuilder.
     */
    public MyDialogBuilder setCustomView(Context context, int customView){
        // Inflating with a null root drops the layout_ attributes of the resource's root view, so
        // addView gives it the container's default params.
        View inflateView = LayoutInflater.from(context).inflate(customView, null);
        return setCustomView(inflateView);
    }

    /**
     *
     * @param customView view Object
     * @return mydialogbuilder
     */
    public  MyDialogBuilder setCustomView(View customView){
        // Clearing first keeps at most one custom view in the center area. A view that already has
        // a parent makes addView throw, so detach it before passing it in.
        if (mLinearLayout_centerContent.getChildCount() > 0) {
            mLinearLayout_centerContent.removeAllViews();
        }
        mLinearLayout_centerContent.addView(customView);
        return this;
    }

    /**
     * use this method to change the background
     */
    public MyDialogBuilder setMainBg(int resId){
        mLinearLayout_main.setBackgroundResource(resId);
        return  this;
    }
    /**
     * shows the icon view
     */
    public MyDialogBuilder withIcon(int ic) {
        // The int boxes to a non-null Integer, so toggleView makes the icon visible for any value
        // passed.
        toggleView(mIcon, ic);
        return  this;
    }
    public MyDialogBuilder withDivier(boolean isNeedShow){
        if (isNeedShow) {
            mView_divier_title.setVisibility(View.GONE);
        }else {
            mView_divier_title.setVisibility(View.GONE);
        }
        return  this;
    }
    public MyDialogBuilder withDividerLineShow(boolean isNeedShow){
        if (isNeedShow) {
            mView_divier_line.setVisibility(View.GONE);
        }else {
            mView_divier_line.setVisibility(View.GONE);
        }
        return  this;
    }
    public MyDialogBuilder withContentViewDivider(boolean isNeedShow){
        if (isNeedShow) {
            mView_divier_content.setVisibility(View.GONE);
        }else {
            mView_divier_content.setVisibility(View.GONE);
        }
        return  this;
    }
    public MyDialogBuilder withOutSideClickable(boolean isClickAble) {
        // This shares isCancleable with withCancleAble, so whichever is called last decides
        // root-click dismissal. show later resets outside-touch cancel to false.
        this.isCancleable = isClickAble;
        setCanceledOnTouchOutside(this.isCancleable);
        return  this;
    }
    public MyDialogBuilder withTitle(CharSequence title) {
        // A null title hides the whole header row, not only its text.
        toggleView(mRelativeLayout_title, title);
        mTextView_Title.setText(title);
        return  this;
    }

    /**
     * Package-private and false by default. It is read by the root-view click listener.
     */
    boolean isCancleable;

    public MyDialogBuilder withCancleAble(boolean isCancleable) {
        this.isCancleable = isCancleable;
        // setCancelable also governs whether the back key closes the dialog.
        setCancelable(this.isCancleable);
        return  this;
    }
    public MyDialogBuilder withContent(CharSequence content) {
        // A null content hides the message text.
        toggleView(mTextView_Content, content);
        mTextView_Content.setText(content);
        return  this;
    }

    public void setRightTextcolor(int color){
        // This colors the negative button. It returns nothing, so it cannot be chained.
        mButton_negativtion.setTextColor(color);
    }

    public MyDialogBuilder withNegativetion(CharSequence negative, View.OnClickListener clickListener){
        // A null label hides the button. The listener replaces any earlier one, and nothing here
        // dismisses the dialog, so the listener must call dismiss itself if needed.
        toggleView(mButton_negativtion, negative);
        mButton_negativtion.setText(negative);
        mButton_negativtion.setOnClickListener(clickListener);
        // setElevation exists only from API 21, hence the version check.
        if (isLollipop()) {
            mButton_oppisition.setElevation(0);
        }
        return this;
    }

    public MyDialogBuilder withOppotion(CharSequence oppotion, View.OnClickListener clickListener) {
        // A null label hides this button. Its listener also replaces any earlier one and does not
        // dismiss the dialog.
        toggleView(mButton_oppisition, oppotion);
        mButton_oppisition.setText(oppotion);
        mButton_oppisition.setOnClickListener(clickListener);
        if (isLollipop()) {
            mButton_oppisition.setElevation(0);
        }
        return  this;
    }
    /**
     * Guards calls to view APIs added in API 21, such as setElevation.
     */
    private static boolean isLollipop(){
        return  Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP;
    }
    /**
     * true  dialog 显示在屏幕中心,topMargin 0
     * false  dialog 显示屏幕的距离上方200的位置
     * @param isCenter
     */
    public MyDialogBuilder showAtCenter(boolean isCenter){
        // true sets topMargin to 0 and centers the content. false sets a 200-pixel top margin
        // (LayoutParams are in pixels, not dp) with top gravity. Null params leave the margin
        // untouched.
        if (isCenter) {
            //取消之前设置布局对象的写死的mtopMargin值
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearLayout_main.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = 0;
            }
            mLinearLayout_wrap.setGravity(Gravity.CENTER);
        }else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearLayout_main.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = 200;
            }
            mLinearLayout_wrap.setGravity(Gravity.TOP);
        }
        return  this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void show() {
        // This runs at every show, so any earlier withOutSideClickable(true) loses its effect on
        // outside touches. The root-view click listener still follows isCancleable.
        setCanceledOnTouchOutside(false);
        super.show();
    }

}
