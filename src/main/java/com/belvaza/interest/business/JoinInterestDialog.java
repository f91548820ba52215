/*
 * Drives joining an interest circle. joinOrApply either sends the join at once with an empty note
 * or shows a review dialog whose apply button sends it with the entered note; joinInterest sends
 * the request, and JoinCallback dismisses the dialog and may show the success dialog or fall back
 * to the review dialog.
 */
package com.belvaza.interest.business;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.drarara.qhus.R;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.model.JoinInterestReqData;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.utils.Logger2;

/**
 * 加入兴趣圈
 */
public class JoinInterestDialog {

    /**
     * Built once by joinOrApply and reused; JoinCallback and CancelReviewClickListener dismiss it.
     */
    MyDialog dialog;
    EditText reasonEdit;

    /**
     * Optional; JoinCallback skips it when null.
     */
    JoinListener joinListener;

    Context context;

    public JoinInterestDialog(Context context) {
        this.context = context;
    }

    /**
     * 弹出加入兴趣圈成功的对话框
     */
    final void showJoinSuccessDialog() {
        // A fresh Dialog each call, separate from the cached review dialog; its OK button only
        // dismisses it.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.interest_dialog_join_success);
        Button btn = (Button) dialog.findViewById(R.id.btn_ok);
        btn.setOnClickListener(new JoinSuccessCloseListener(this, dialog));

        dialog.show();
    }

    public void joinInterest(long circleId, String applyNote) {
        JoinInterestReqData req = new JoinInterestReqData();
        req.setCircleId(circleId);
        req.setApplyNote(applyNote);

        Logger2.debug("---调用加入兴趣圈接口  入参：" + req.toJsonString());
        SchoolCircleRequest remote = new SchoolCircleRequest();
        remote.request(req.getRequestMethod(), req.toJsonString(), new JoinCallback(this, circleId));
    }

    /**
     * 弹出申请加入或者加入
     * 
     * @param circleId 兴趣圈id
     * @param review 是否需要审核 true:需要，false:不需要
     */
    public void joinOrApply(long circleId, boolean review) {
        if (review) {
            // Built on first use only; later calls show the same dialog.
            if (dialog == null) {
                dialog = new MyDialog(context);
                dialog.setCustomLayout(context, R.layout.interest_dialog_join_review);
                reasonEdit = (EditText) dialog.findViewById(R.id.txtContent);
                dialog.setPositiveButton("取消" , new CancelReviewClickListener(this));
                dialog.setNegativeButton("申请加入", new ApplyJoinClickListener(this, circleId));
            }
            dialog.show();
        } else {
            // Without review the note is empty; ApplyJoinClickListener, which rejects empty notes,
            // is bypassed.
            joinInterest(circleId, "");
        }
    }

    public void setJoinListener(JoinListener listener) {
        this.joinListener = listener;
    }

    public interface JoinListener {
        /**
         * 加入的结果回调 
         * 
         * @param addState 加入状态，1：已加入
         */
        public void onJoinResult(int addState);
    }
}
