/*
 * Row for one request to join a circle, with agree and refuse actions. bindApply stores the
 * InterestCircleUserApply and renders avatar, name with gender icon, school, note and time. It
 * then shows either the action buttons or a status label, depending on the apply state. Both
 * buttons route through onClick: agree reports straight to the ApplyActionListener set by
 * setApplyListener, while refuse opens an ApplyRefuseDialog. Agree passes the stored apply, so
 * bindApply must run before the button is pressed or null is reported.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.interest.dialog.ApplyRefuseDialog;
import com.belvaza.interest.model.InterestCircleUserApply;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

/**
 * 圈子加入申请人
 */
public class InterestCircleUserApplyWidget extends AbsLinearLayout implements View.OnClickListener{

    private ImageView avatarView;
    private TextView nameView;
    private TextView schoolView;
    private TextView reasonView;
    private Button refuseButton;
    private Button agreeButton;
    private Button statusButton;
    private LinearLayout opLayout;
    private LinearLayout statusLayout;
    private TextView timeView;
    private View dividerView;

    /**
     * Both are set from outside, applyListener by setApplyListener and apply by bindApply, and
     * onClick reads both.
     */
    ApplyActionListener applyListener;
    InterestCircleUserApply apply;

    public InterestCircleUserApplyWidget(Context context) {
        super(context);
    }

    public InterestCircleUserApplyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * A new dialog is built for each refuse click, and its result goes to an ApplyResultCallback
     * holding this row, not to applyListener directly.
     */
    private void showRefuseDialog(){
        ApplyRefuseDialog dialog = new ApplyRefuseDialog(getContext());
        dialog.setApplyResultListener(new ApplyResultCallback(this));
        dialog.showDialog();
    }

    public void bindApply(InterestCircleUserApply apply) {
        this.apply = apply;
        ImageLoader.load(getContext(), apply.getIcon()).circle(true).placeholder(R.drawable.icon_default_avathor).into(avatarView);
        nameView.setText(apply.getName());

        // Only the exact string 男 selects the male icon; everything else, including null, gets the
        // female icon.
        if ("男".equals(apply.getSex())) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_male, 0);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_femal, 0);
        }
        schoolView.setText(apply.getSchoolName());
        reasonView.setText(apply.getApplyNote());
        // State 0 shows the action buttons, and states 1 and 2 show the status label as 已同意 or
        // 已拒绝. Any other value shows the status layout without setting its text.
        if(apply.getApplyState() == 0){
            opLayout.setVisibility(VISIBLE);
            statusLayout.setVisibility(GONE);
        }else{
            opLayout.setVisibility(GONE);
            statusLayout.setVisibility(VISIBLE);
            if(apply.getApplyState() == 1){
                statusButton.setText("已同意");
            }else if(apply.getApplyState() == 2){
                statusButton.setText("已拒绝");
            }
        }
        timeView.setText(TimeFormatter.format(apply.getCreateStamp()));
    }
    
    public void setApplyListener(ApplyActionListener listener){
        this.applyListener = listener;
    }
    
    public void setDividerVisible(boolean visible){
        if(visible){
            dividerView.setVisibility(VISIBLE);
        }else{
            dividerView.setVisibility(GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.interest_list_apply_item;
    }


    @Override
    protected void initView() {
        avatarView = getViewById(R.id.iv_avator);
        nameView = getViewById(R.id.tv_itemName);
        schoolView = getViewById(R.id.tv_school_name);
        reasonView = getViewById(R.id.tv_reason);
        refuseButton = getViewById(R.id.btn_refuse);
        // Both buttons use this widget as their listener, and onClick tells them apart by view id.
        refuseButton.setOnClickListener(this);
        agreeButton = getViewById(R.id.btn_agree);
        agreeButton.setOnClickListener(this);
        statusButton = getViewById(R.id.btn_status);
        opLayout = getViewById(R.id.layout_op);
        statusLayout = getViewById(R.id.layout_status);
        timeView = getViewById(com.belvaza.zbar.R.id.tv_time);
        dividerView = getViewById(R.id.view_split);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view other than the two buttons fall through and do nothing.
        switch(view.getId()){
            case R.id.btn_refuse:
                showRefuseDialog();
                break;
            case R.id.btn_agree:
                if(applyListener != null){
                    // Agreeing reports true with an empty reason. With no listener set, the click
                    // has no effect.
                    applyListener.onApplyAction(apply, true, "");
                }
                break;
        }
        
    }
    
    /**
     * Receives a decision on an apply; from onClick the flag is true for agree and the reason is
     * empty.
     */
    public interface ApplyActionListener{
        public void onApplyAction(InterestCircleUserApply apply ,boolean isSucess,String reason);
    }
    
}
