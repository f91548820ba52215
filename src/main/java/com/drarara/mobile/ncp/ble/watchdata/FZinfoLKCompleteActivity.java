/*
 * Shows the result screen after a claim of funds completes, built entirely in code rather than
 * from a layout file. onCreate first reads the claim count and total amount from the launching
 * Intent. It then builds the view tree, which formats those two values into the summary text, so
 * the extras must be read before the views are created. The title-bar back button, the confirm
 * button and the hardware back key each end the screen by finishing the activity. No result is set
 * for the caller.
 */
package com.drarara.mobile.ncp.ble.watchdata;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.mobile.ncp.ble.watchdata.base.FZBaseActivity;
import com.drarara.mobile.ncp.ble.watchdata.util.DialogUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.ResourceUtil;

import java.util.Locale;

/**
 * 领款完成界面
 */
public class FZinfoLKCompleteActivity extends FZBaseActivity implements View.OnClickListener {

    // 领款笔数
    private int successCount;
    // 领款总金额
    private float successFare;

    /**
     * Copies the claim count and total amount from the launching Intent into the fields. An absent
     * extra leaves its field at the default 0 or 0.0f, and the summary then shows zero for that
     * value.
     */
    private void initPadding() {
        Intent intent;
        intent = this.getIntent();
        if (intent.hasExtra("KEY_PARAM_SUCCESSNUM")) {
            successCount = intent.getIntExtra("KEY_PARAM_SUCCESSNUM", 0);
        }

        if (intent.hasExtra("KEY_PARAM_SUCCESSFARE")) {
            successFare = intent.getFloatExtra("KEY_PARAM_SUCCESSFARE",0.0f);
        }
    }

    /**
     * Shared exit path for the back key and both clickable controls. It returns true so that
     * dispatchKeyEvent can report the key as consumed.
     */
    private boolean closeOnBack(){
        this.finish();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed here, and it finishes the screen. The
        // matching ACTION_UP and every other key go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return this.closeOnBack();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds one vertical LinearLayout holding, top to bottom, the title bar, a thin divider, the
     * status icon, the summary text and the confirm button, in the order they are added. It reads
     * successCount and successFare, so initPadding must have run first.
     */
    @Override
    protected void initView() {
        LinearLayout.LayoutParams layoutParams;
        RelativeLayout.LayoutParams rlh;

        LinearLayout rootView = new LinearLayout(this);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(Color.parseColor(""));
        rootView.setOrientation(LinearLayout.VERTICAL);
        this.setContentView(rootView);
//////////////////////////////////////////////标题///////////////////////////////////////////////////////////////////////
        /*
         * titilebar
         */
        RelativeLayout titleBarContainer = new RelativeLayout(this);
        // Ids 1 and 3 to 7 are assigned by hand. onClick relies on 4 for the back button and 7 for
        // the confirm button, so those numbers must stay in step with the switch there.
        titleBarContainer.setId(1);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleBarContainer.setBackgroundColor(Color.parseColor(""));


        rootView.addView(titleBarContainer, layoutParams);

        // 控标题居中，居左，居右
        {
            //-------- 标题 ---------------
            TextView titileView = new TextView(this);
            titileView.setId(3);
            rlh = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlh.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Resources are looked up by name at run time, and a result of 0 means the name was
            // not found. In that case the resource-id overload of setText is skipped rather than
            // being given an invalid id.
            int titleStrId = ResourceUtil.getResourceId(this,"string","fzinfo_ble_woqi_string_topbar_title");
            if(titleStrId != 0) {
                titileView.setText(titleStrId);
            }else{
                titileView.setText("");
            }
            titileView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            titileView.setTextColor(Color.parseColor(""));
            titileView.setGravity(Gravity.CENTER);
            titileView.setPadding(
                    this.getPadding10(),
                    this.getPadding10(),
                    this.getPadding10(),
                    this.getPadding10());
            titleBarContainer.addView(titileView,rlh);

            // ------- 返回 --------
            ImageButton backView= new ImageButton(this);
            backView.setId(4);
            rlh = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Pinned to the left edge and vertically centred, so it sits over the match-parent
            // title, whose text stays centred across the full bar width.
            rlh.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlh.addRule(RelativeLayout.CENTER_VERTICAL);
            backView.setPadding(
                    this.getPadding10(),
                    this.getPadding10(),
                    this.getPadding15(),
                    this.getPadding10());
            backView.setBackgroundColor(Color.parseColor(""));
            // If the back drawable is not found, the button shows no image but stays clickable
            // through the listener set below.
            int backStrId = ResourceUtil.getResourceId(this,"drawable","fzinfo_ble_woqi_drawable_topbar_back");
            if(backStrId != 0) {
                backView.setImageResource(backStrId);
            }
            backView.setOnClickListener(this);
            titleBarContainer.addView(backView,rlh);
        }

        {
            View divide = new View(this);
            divide.setBackgroundColor(Color.parseColor(""));
            // A full-width divider 0.8dp high, converted to pixels by dpToPx, placed directly
            // under the title bar.
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DialogUtil.dpToPx(this,0.8f));
            rootView.addView(divide, layoutParams);
        }

//////////////////////////////////////////////中间区域///////////////////////////////////////////////////////////////////////
        {
            // A TextView used to carry the success drawable as a left compound drawable. Its 60dp
            // top margin and 30dp bottom margin set the vertical spacing around the icon.
            TextView centerImageView = new TextView(this);
            centerImageView.setId(5);
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,
                    DialogUtil.dpToPx(this, 60),
                    0,
                    DialogUtil.dpToPx(this, 30));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            centerImageView.setText("");
            centerImageView.setGravity(Gravity.CENTER);
            centerImageView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            centerImageView.setTextColor(Color.parseColor(""));
            int strId = ResourceUtil.getResourceId(this,"drawable","fzinfo_ble_woqi_drawable_status_lksuccess");
            if(strId != 0) {
                centerImageView.setCompoundDrawablesWithIntrinsicBounds(strId, 0, 0, 0);
                centerImageView.setCompoundDrawablePadding(this.getPadding10());
            }
            rootView.addView(centerImageView,layoutParams);
        }

        {
            TextView centerImageBelowView = new TextView(this);
            centerImageBelowView.setId(6);
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // Locale.CHINA fixes the decimal separator as a dot, and %2$.2f rounds the float to
            // two places. For example, 3 claims totalling 12.5f produce the count 3 and the amount
            // 12.50, followed by the fixed note about the balance delay.
            centerImageBelowView.setText(String.format(Locale.CHINA, "完成%1$d笔领款，共计%2$.2f元。首页余额更新可能会有延迟，可以在校园卡交易明细查看哦~", successCount, successFare));
            centerImageBelowView.setPadding(
                    this.getPadding15(),
                    this.getPadding15(),
                    this.getPadding15(),
                    this.getPadding15());
            centerImageBelowView.setGravity(Gravity.LEFT);
            centerImageBelowView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            centerImageBelowView.setLineSpacing(0,1.5f);
            centerImageBelowView.setTextColor(Color.parseColor(""));
            rootView.addView(centerImageBelowView,layoutParams);
        }
        {
            // Created from the context field inherited from FZBaseActivity rather than from this,
            // unlike the other views on the screen.
            Button confirmBtn = new Button(this.context);
            confirmBtn.setId(7);
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DialogUtil.dpToPx(this,38));
            layoutParams.setMargins(this.getPadding15(),
                    DialogUtil.dpToPx(this, 30),
                    this.getPadding15(),
                    this.getPadding15());
            confirmBtn.setBackgroundColor(Color.parseColor(""));
            confirmBtn.setText("");
            confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            confirmBtn.setTextColor(Color.parseColor(""));
            confirmBtn.setGravity(Gravity.CENTER);
            confirmBtn.setOnClickListener(this);
            rootView.addView(confirmBtn,layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids 4 (back image button) and 7 (confirm button) both close the screen. Any other id is
        // ignored.
        switch (v.getId()) {
            case 4:
            case 7:
                this.closeOnBack();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initView formats successCount and successFare into the summary when it
        // builds the text, so the extras must be loaded first or the screen would show zeros.
        this.initPadding();
        this.initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
