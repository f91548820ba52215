/*
 * Dialog for entering a nickname and picking a gender. The constructor inflates the whole layout,
 * so the getters and the chained setters for buttons, gravity and cancelling work before show. A
 * static field holds the dialog built by newInstance, next to the last screen orientation seen.
 * The cancelable field written by the flag setters is read by NicknameDialogClickListener to
 * decide whether tapping the content dismisses the dialog.
 */
package com.belvaza.basebusiness.dialog;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;

/**
 *设置昵称的弹出框
 */
public class NicknameDialog extends Dialog implements DialogInterface {

    /**
     * Written by newInstance, and each call replaces it with a new dialog.
     */
    public static  NicknameDialog instance;

    private Context context;
    private LayoutInflater inflater;
    private View contentView;

    private LinearLayout mainContent,mainDialog;
    private LinearLayout girlLayout,boyLayout;//性别选择的布局
    private ImageView girlImage,boyImage;//小男孩和小女孩头像
    private TextView girlText,boyText;//male、female文字
    private EditText nickNameEdit;//用户昵称输入框
    private Button positiveButton;
    private Button negativeButton;

    /**
     * Package-visible so NicknameDialogClickListener can decide whether a tap on the content
     * dismisses the dialog.
     */
    boolean cancelable;

    public NicknameDialog(Context context) {
        // dialog_Untran is the default theme.
        this(context, R.style.dialog_Untran);
    }

    public NicknameDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    // 判断屏幕旋转时是否需要重新实例化对象

    //第一次初始化为竖屏
    private static int lastOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Records a change of orientation in lastOrientation, then builds a fresh dialog and stores it
     * in instance. For example, going from portrait to landscape updates lastOrientation, and both
     * paths still return a new dialog.
     */
    public static NicknameDialog newInstance(Activity ac) {
        int currentOrientation = ac.getResources().getConfiguration().orientation;
        //如果当前屏幕旋转的方向不等于上一次屏幕旋转的方向
        if (lastOrientation != currentOrientation) {
            lastOrientation = currentOrientation;
            //就需要重新实例化一个Dialog的单例
            instance = null;
        }
        // 每次创建都是一个新的Dialog
        instance = new NicknameDialog(ac);
        return instance;
    }

    private void initViews(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        contentView = inflater.inflate(R.layout.basebussniess_dialog_modify_user_data,null,false);
        mainContent = (LinearLayout) contentView.findViewById(R.id.main_content);
        mainDialog = (LinearLayout) contentView.findViewById(R.id.mydialog_main);
        girlLayout = (LinearLayout) contentView.findViewById(R.id.layout_girl);
        boyLayout = (LinearLayout) contentView.findViewById(R.id.layout_boy);
        girlImage = (ImageView) contentView.findViewById(R.id.iamge_girl);
        boyImage = (ImageView) contentView.findViewById(R.id.iamge_boy);
        girlText = (TextView) contentView.findViewById(R.id.tv_girl);
        boyText = (TextView) contentView.findViewById(R.id.tv_boy);
        nickNameEdit = (EditText) contentView.findViewById(R.id.dialog_perfect_edit_nickName);
        positiveButton = (Button) contentView.findViewById(R.id.dialog_oppotion);
        negativeButton = (Button) contentView.findViewById(R.id.dialog_nagetivebutton);
        // The content is set in the constructor, so the view lookups above are ready before
        // onCreate runs.
        setContentView(contentView);

        setOnShowListener(new NicknameDialogShowListener(this));
        contentView.setOnClickListener(new NicknameDialogClickListener(this));

        if (null != instance) {
            instance = new NicknameDialog(context);
        }
    }

    //判读当前安卓系统版本是否为5.0及以上
    private static boolean isAboveLollipop() {
        // SDK 21 is the first level with setElevation, so the elevation calls below are guarded by
        // this check.
        return Build.VERSION.SDK_INT >= 21;
    }

    public LinearLayout getGirlLayout() {
        return girlLayout;
    }

    /**
     * Chainable. Replaces any earlier click listener on the button and, on SDK 21 and above, sets
     * its elevation to 0.
     */
    public NicknameDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        //判读当前安卓系统版本是否为5.0及以上，是则去掉阴影
        if (isAboveLollipop()){
            positiveButton.setElevation(0);
        }
        return this;
    }

    /**
     * 设置Dialog的位置参数
     * @param needCenter  true：居中,false：偏屏幕顶端
     * @return  返回Dialog对象本身
     */
    public NicknameDialog setDialogGravity(boolean needCenter){
        // Both branches change topMargin only when mainDialog has LinearLayout params; the
        // top-aligned branch leaves a 200-pixel margin above the dialog.
        if(needCenter){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainDialog.getLayoutParams();
            if (null != params)
                params.topMargin = 0;
            mainContent.setGravity(Gravity.CENTER);
        }else{
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainDialog.getLayoutParams();
            if (null != params)
                params.topMargin = 200;
            mainContent.setGravity(Gravity.TOP);
        }
        return this;
    }

    /**
     * Only swaps the reference returned by getGirlLayout; the inflated view stays in the layout.
     */
    public void setGirlLayout(LinearLayout girlLayout) {
        this.girlLayout = girlLayout;
    }

    public LinearLayout getBoyLayout() {
        return boyLayout;
    }

    public NicknameDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        if (isAboveLollipop()){
            negativeButton.setElevation(0);
        }
        return this;
    }

    /**
     * Sets both the field and the Dialog's own cancelable flag.
     */
    public NicknameDialog setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
        setCancelable(this.cancelable);
        return this;
    }
    public void setBoyLayout(LinearLayout boyLayout) {
        this.boyLayout = boyLayout;
    }

    //获取小女生头像的实例
    public ImageView getGirlImage() {
        return girlImage;
    }

    /**
     * Also overwrites the cancelable field, so whichever of this and setCancelableFlag runs last
     * decides whether content taps dismiss.
     */
    public NicknameDialog setCanceledOutside(boolean cancelable) {
        this.cancelable = cancelable;
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    //获取小男生头像的实例
    public ImageView getBoyImage() {
        return boyImage;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public TextView getGirlText() {
        return girlText;
    }

    public TextView getBoyText() {
        return boyText;
    }

    public EditText getNickNameEdit() {
        return nickNameEdit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // Each show resets outside-touch cancelling to false, undoing setCanceledOutside(true),
        // while the cancelable field keeps its value.
        setCanceledOnTouchOutside(false);
        super.show();
    }
}
