/*
 * Builds titleless dialogs with a transparent window background. Each constructor inflates the
 * subclass view from createCustomView and places it with getGravity. show() then stretches the
 * window over the screen, removes the decor padding and applies getAlpha.
 */
package cn.drarara.hce.supwisdom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.drarara.hce.supwisdom.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Must come before setContentView, because the framework rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // createCustomView runs inside super construction, before subclass field initializers;
        // subclass fields it assigns must have no initializer, or they would be reset right after.
        View contentView = createCustomView(context);
        setContentView(contentView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = getGravity();
        // Fully transparent, so only the content view is drawn, without the platform dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = createCustomView(context);
        setContentView(contentView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = getGravity();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }

    /**
     * 创建自定义对话框视图
     */
    protected abstract View createCustomView(Context context);

    /**
     * 指定对话框透明度
     */
    protected float getAlpha() {
        return 1.0f;
    }

    /**
     * 指定对话框显示位置，默认为底部显示
     */
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * 获取对话框样式资源
     */
    protected static int getThemeResId(Context context) {
        return R.style.hce_style_supwisdom_dialog;
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftInput(View view) {
        // A null view is ignored; otherwise the keyboard is hidden for the window that view
        // belongs to.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Filling both dimensions and zeroing the decor padding below lets the window cover
            // the screen, so the gravity chosen in the constructor decides where the content sits.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.alpha = getAlpha();
            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        }
    }

}
