/*
 * Lets the user write one confession and submit it. onCreate reads customerId, then binds the
 * title bar and emoji text box. The close, submit and text-change listeners each receive this
 * activity. publish shows a progress dialog and runs a ConfessionPublishTask on a new thread with
 * the text. dismissProgress hides the dialog unless the activity is finishing.
 */
package com.belvaza.bbs.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarara.qhus.R;
import com.belvaza.emoji.EmojiEditText;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;

public class BbsPostConfessionActivity extends BaseActivity {
    BbsPostConfessionActivity activity;
    TitleView titleView;
    EmojiEditText editText;
    /**
     * Text limit of 500 characters; it is static and package-visible, so the listener classes can
     * read it.
     */
    static int MAX_TEXT_LENGTH = 500;// 最大文字数量
    long customerId;

    public static void start(Activity activity, long customerId) {
        Intent intent = new Intent(activity, BbsPostConfessionActivity.class);
        intent.putExtra("customerId", customerId);
        activity.startActivity(intent);
    }


    /**
     * The dialog is shown before the thread starts, so it stays visible while the background task
     * works with the text.
     */
    final void publish(String str) {
        showProgress();
        new Thread(new ConfessionPublishTask(this, str)).start();
    }

    private void initView() {
        titleView = (TitleView) findView(R.id.tv_titleView);
        editText = (EmojiEditText) findView( R.id.bbs_note_post_edit);
        titleView.setTitle("");
        titleView.getRightText().setText(getResources().getString(R.string.confession_Immediate));
        titleView.getBackView().setVisibility(View.VISIBLE);
        titleView.getRightImage().setVisibility(View.GONE);
        titleView.getRightText().setVisibility(View.VISIBLE);
        // This replaces the text set earlier, so the right button reads as the post label.
        titleView.getRightText().setText(activity.getResources().getString(R.string.confession_post));
        titleView.getRightLayout().setVisibility(View.VISIBLE);
        // The right button starts in the gray text_99 color.
        titleView.getRightText().setTextColor(getResources().getColor(R.color.text_99));
    }

    private void setListeners() {
        titleView.getBackView().setOnClickListener(new ConfessionCloseListener(this));
        titleView.getRightLayout().setOnClickListener(new ConfessionSubmitListener(this));

        editText.addTextChangedListener(new ConfessionTextWatcher(this));
    }

    public ProgressDialog progressDialog;

    /**
     * Creates the dialog once and reuses it on later calls; the back key can cancel it, but a
     * touch outside cannot.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", activity.getResources().getString(R.string.confession_post_now));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        } else {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        // Skipped if the dialog was never created or the activity is finishing.
        if (progressDialog != null && (!isFinishing())) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_post_confession);
        // Defaults to -1 when the extra is missing.
        customerId = getIntent().getLongExtra("customerId", -1);// 进入校园圈的id
        activity = this;
        setSwipeBackEnable(false);
        initView();
        setListeners();
    }

}
