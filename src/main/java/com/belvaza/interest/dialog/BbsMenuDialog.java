/*
 * Shows a post's action menu as a list dialog whose labels and actions come from a BbsActionMenu
 * built from the four flags. A tap closes the dialog and passes the chosen index and the handler
 * to the menu, while Cancel just closes it.
 */
package com.belvaza.interest.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belvaza.interest.widget.BbsActionMenu;

/**
 * The menu of a post in a circle (see {@link BbsActionMenu} for which actions show).
 */
public class BbsMenuDialog {
    private final Context context;
    private final BbsActionMenu menu;
    /**
     * This field is read when an item is tapped, not when the dialog is shown, so it may be set
     * after show.
     */
    private BbsActionMenu.ActionCallback actionHandler;

    public BbsMenuDialog(Context context, boolean admin, boolean topped, boolean ownBbs, boolean shieldWhite) {
        this.context = context;
        this.menu = new BbsActionMenu(admin, topped, ownBbs, shieldWhite);
    }

    public void setActionHandler(BbsActionMenu.ActionCallback actionHandler) {
        this.actionHandler = actionHandler;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(menu.getLabels(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the chosen action runs.
                        dialog.dismiss();
                        menu.perform(which, actionHandler);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
