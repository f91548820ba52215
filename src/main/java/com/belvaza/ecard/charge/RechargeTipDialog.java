/*
 * Fetches and shows a tip on the recharge page. fetchRechargeTip sends the tip request and passes
 * the result to the caller's listener. The caller then decides whether to call showRechargeTip
 * with the text. showRechargeTip builds the dialog, and the two button listeners later close it
 * through the shared dialog field.
 */
package com.belvaza.ecard.charge;

import android.content.Context;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.ecard.model.RechargeTipReqData;
import com.belvaza.ecard.model.RechargeTipResult;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.utils.Logger2;

public class RechargeTipDialog {

    Context context;

    /**
     * Set only by showRechargeTip. The button listeners dismiss through this field, so it must be
     * shown before they can fire.
     */
    MyDialog dialog;

    private RechargeTipResult tipInfo = null;

    public RechargeTipDialog(Context context) {
        this.context = context;
    }

    /**
     * 获取值页面新增提示
     */
    public void fetchRechargeTip(RechargeTipListener tipListener) {
    	Logger2.writeFileAsync("获取值页新增提示弹层：");
        RemoteAccessor accessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        RechargeTipReqData requestData = new RechargeTipReqData();
        accessor.executeAsync(requestData.getRequestMethod(), null, requestData.toJsonString(), new RechargeTipCallback(this, tipListener));
    }

    /**
     * Each call builds a new dialog and replaces the field, so the listeners act on the most
     * recent one.
     */
    public void showRechargeTip(String content) {
        dialog = new MyDialog(context);
        dialog.setCustomLayout(context, R.layout.dialog_ecrachargetip);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);

        tv_content.setText(content);

        dialog.setCancelable(true);
        dialog.setDividerLineVisible(true);
        dialog.setTitleCentered(true);
        dialog.setPositiveButton("取消", new RechargeTipCancelListener(this));
        dialog.setNegativeButton("联系客服", new RechargeTipServiceListener(this));
        dialog.show();
    }

    public interface RechargeTipListener {
        void onResult(DefaultPayResResult result);
    }

}
