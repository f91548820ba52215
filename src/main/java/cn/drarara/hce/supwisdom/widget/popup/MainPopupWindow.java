/*
 * Builds a drop-down menu of three buttons. One opens a settings screen that carries the current
 * user info, one opens a help page in a web view, and one shows a confirmation dialog. The base
 * class inflates the menu through getContentView during init. show(UserInfoVo, View) records the
 * user before anchoring the window, and each button press runs its action and then dismisses the
 * menu.
 */
package cn.drarara.hce.supwisdom.widget.popup;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.drarara.hce.supwisdom.R;
import cn.drarara.hce.supwisdom.SettingsActivity;
import cn.drarara.hce.supwisdom.util.ViewUtil;
import cn.drarara.hce.supwisdom.util.BelvazaUtil;
import cn.drarara.hce.supwisdom.widget.dialog.CommonNoTitleDialog;
import cn.drarara.hce.supwisdom.widget.popup.base.AbsPopWindow;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.vo.UserInfoVo;

public class MainPopupWindow extends AbsPopWindow implements View.OnClickListener {
    private Context mContext;

    private Button btnPopupMenuHelp;
    private Button btnPopupMenuDisabled;
    private Button btnPopupMenuSettings;

    private CommonNoTitleDialog commonNoTitleDialog;

    private UserInfoVo userInfo;

    private View.OnClickListener onDialogConfirmClickListener;

    /**
     * mContext must be assigned before init(), because init calls back into getContentView, which
     * inflates the layout with it. The dialog is built afterwards and is reused on every press of
     * the disable button.
     */
    public MainPopupWindow(Context context) {
        this.mContext = context;
        init();

        commonNoTitleDialog = new CommonNoTitleDialog(context);
    }

    @Override
    protected View getContentView() {
        View view =
                LayoutInflater.from(mContext).inflate(R.layout.hce_layout_supwisdom_popup_main, null);

        // 信息帮助
        btnPopupMenuHelp = (Button) view.findViewById(R.id.btnPopupMenuHelp);
        // All three buttons get their text colors from the same two color resources and send their
        // clicks to onClick below.
        btnPopupMenuHelp.setTextColor(ViewUtil.createColorStateList(
                ContextCompat.getColor(mContext, R.color.hce_color_supwisdom_title),
                ContextCompat.getColor(mContext, R.color.hce_color_supwisdom_content), 0, 0));
        btnPopupMenuHelp.setOnClickListener(this);

        // 本地卡一键禁用
        btnPopupMenuDisabled = (Button) view.findViewById(R.id.btnPopupMenuDisabled);
        btnPopupMenuDisabled.setTextColor(ViewUtil.createColorStateList(
                ContextCompat.getColor(mContext, R.color.hce_color_supwisdom_title),
                ContextCompat.getColor(mContext, R.color.hce_color_supwisdom_content), 0, 0));
        btnPopupMenuDisabled.setOnClickListener(this);

        // 设置中心
        btnPopupMenuSettings = (Button) view.findViewById(R.id.btnPopupMenuSettings);
        btnPopupMenuSettings.setTextColor(ViewUtil.createColorStateList(
                ContextCompat.getColor(mContext, R.color.hce_color_supwisdom_title),
                ContextCompat.getColor(mContext, R.color.hce_color_supwisdom_content), 0, 0));
        btnPopupMenuSettings.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPopupMenuSettings) {
            Intent intent = new Intent(mContext, SettingsActivity.class);
            // userInfo is whatever the last show(UserInfoVo, View) call stored. It stays null if
            // the menu was only ever shown through the base show(View).
            intent.putExtra("KEY_PARAM_USER_INFO", userInfo);
            mContext.startActivity(intent);
        } else if (v.getId() == R.id.btnPopupMenuHelp) {
            BelvazaUtil.openBelvaZaWebView(mContext, HceCoreUtil.getHelpUrl());
        } else if (v.getId() == R.id.btnPopupMenuDisabled) {
            // A null listener leaves the dialog's previously set confirm listener in place rather
            // than clearing it.
            if (onDialogConfirmClickListener != null) {
                commonNoTitleDialog.setOnDialogConfirmClickListener(onDialogConfirmClickListener);
            }
            commonNoTitleDialog.show();
        }

        // This runs after every branch, including clicks from views with other ids, so the menu
        // closes once any action has started.
        this.dismiss();
    }

    public void setOnDialogConfirmClickListener(View.OnClickListener onClickListener) {
        this.onDialogConfirmClickListener = onClickListener;
    }

    public void show(UserInfoVo userInfo, View view) {
        this.userInfo = userInfo;
        super.show(view);
    }
}
