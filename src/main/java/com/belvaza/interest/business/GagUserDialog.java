/*
 * Shows a dialog for muting a circle member and sends that mute. showGagDialog builds the MyDialog
 * and looks up its three day buttons and reason box once, then reuses them;
 * ConfirmGagClickListener reads those fields and calls gagUser, whose GagUserCallback shows the
 * result and dismisses the dialog.
 */
package com.belvaza.interest.business;

import android.content.Context;
import android.widget.EditText;
import android.widget.RadioButton;

import com.drarara.qhus.R;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.model.GagUserReqData;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.utils.Logger2;

/**
 * 弹出禁言用户的对话框
 */
public class GagUserDialog {

    /**
     * Fields stay package-visible so the listeners and GagUserCallback in this package can read
     * them.
     */
    MyDialog gagDialog;
    RadioButton day1Button;
    RadioButton day3Button;
    RadioButton day7Button;
    EditText reasonEdit;

    Context context;

    public GagUserDialog(Context context) {
        this.context = context;
    }

    /**
     * 显示禁言用户的对话框
     * 
     * @param circleId 兴趣圈id
     * @param userId 用户id
     */
    public void showGagDialog(long circleId, long userId) {
        // Built only on the first call; later calls skip this block and show the same dialog.
        if (gagDialog == null) {
            gagDialog = new MyDialog(context);
            gagDialog.setCustomLayout(context, R.layout.interest_dialog_gag);
            day1Button = (RadioButton) gagDialog.findViewById(R.id.rb_day1);
            day3Button = (RadioButton) gagDialog.findViewById(R.id.rb_day3);
            day7Button = (RadioButton) gagDialog.findViewById(R.id.rb_day7);
            reasonEdit = (EditText) gagDialog.findViewById(R.id.txtContent);
            
            gagDialog.setPositiveButton("取消" , new CancelGagClickListener(this));
            gagDialog.setNegativeButton("禁言", new ConfirmGagClickListener(this, circleId, userId));
        }
        gagDialog.show();
    }

    protected void gagUser(long circleId, long userId, int days, String reason) {
        GagUserReqData req = new GagUserReqData();
        req.setCircleId(circleId);
        req.setUserId(userId);
        req.setReason(reason);
        // days is the 1, 3 or 7 chosen by ConfirmGagClickListener.
        req.setTime(days);

        Logger2.debug("---调用禁言用户接口  入参：" + req.toJsonString());
        SchoolCircleRequest remote = new SchoolCircleRequest();
        remote.request(req.getRequestMethod(), req.toJsonString(), new GagUserCallback(this));
    }
}
