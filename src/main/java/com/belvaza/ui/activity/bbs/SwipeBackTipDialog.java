/*
 * Shows the swipe-back tip as a dialog in the dialog theme. It stretches its root layout to the
 * full display size and closes when the OK button is pressed.
 */
package com.belvaza.ui.activity.bbs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.drarara.qhus.R;

/**
 * A tip dialog for swipe back.
 */
public class SwipeBackTipDialog extends AlertDialog {

    protected SwipeBackTipDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_swipe_back_tip);
        WindowManager winMan = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = winMan.getDefaultDisplay().getWidth();
        int screenHeight = winMan.getDefaultDisplay().getHeight();
        View rootView = findViewById(R.id.root_layout);
        // The root view's existing layout params are changed in place. This works because it runs
        // in onCreate, before the first layout pass reads them.
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.height = screenHeight;
        params.width = screenWidth;
        findViewById(R.id.btn_ok).setOnClickListener(new DialogDismissClickListener(this));
    }
}
