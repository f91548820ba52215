package com.belvaza.basebusiness.activity;

import com.belvaza.basebusiness.widget.SubAppPopupHelper;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.shortcut.ShortcutHelper;

/**
 * The long-press menu of a sub-app: its one entry puts the sub-app on the home screen.
 */
class PopwindowMenuListener implements SubAppPopupHelper.MenuListener {
    static final String[] MENU_ITEMS = {"添加到桌面"};
    static final int REQUEST_ADD_SHORTCUT = 1;

    final SubAppOnLongCllickPopwindowActivity activity;

    PopwindowMenuListener(SubAppOnLongCllickPopwindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuSelected(int index) {
        if (index == 0 && activity.subApp != null) {
            ShortcutHelper.getInstance().createShortcut(REQUEST_ADD_SHORTCUT, activity.getApplicationContext(),
                    activity.subApp, new ShortcutHelper.ShortcutCallback() {
                        @Override
                        public void onComplete() {
                            ToastUtils.showToastText(activity.getApplicationContext(), "已添加到桌面");
                        }
                    });
        }
    }

    /** Shows the menu under the placeholder of the pressed tile. */
    void show() {
        new SubAppPopupHelper(activity, MENU_ITEMS).show(activity.placeholderView, this,
                new LoginPopupDismissCallback(this));
    }
}
