/*
 * Builds a post's "more" list dialog from the ownership and exemption flags and routes each tap to
 * an ActionListener. Labels and action codes go into two parallel lists in the same order, so the
 * tapped index selects the code that perform switches on. The listener also hears Cancel and every
 * dismissal, and since its methods default to empty, a caller overrides only what it needs.
 */
package com.belvaza.interest.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" menu of a post in a list: delete for the user's own post; otherwise report, shield
 * the post and shield the author (none of these for a post exempt from them).
 */
public class BbsMoreDialog {
    /**
     * These codes are only tags for the switch in perform; the menu order comes from the order of
     * the add calls.
     */
    private static final int DELETE = 0;
    private static final int REPORT = 1;
    private static final int SHIELD_BBS = 2;
    private static final int SHIELD_USER = 3;

    private final Context context;
    /**
     * The two lists share indices: item i shows labels.get(i) and runs actions.get(i).
     */
    private final List<Integer> actions = new ArrayList<Integer>();
    private final List<String> labels = new ArrayList<String>();
    private ActionListener actionListener;

    public BbsMoreDialog(Context context, boolean admin, boolean topped, boolean ownBbs, boolean shieldWhite) {
        this.context = context;
        // Example: an own post gives one item, Delete; another user's post gives Report, Shield
        // post and Shield user; another user's exempt post gives an empty list.
        if (ownBbs) {
            add(DELETE, "删除");
        } else if (!shieldWhite) {
            add(REPORT, "举报");
            add(SHIELD_BBS, "屏蔽此帖");
            add(SHIELD_USER, "屏蔽此人");
        }
    }

    /**
     * Both lists must grow together, or tapped indices would map to the wrong action.
     */
    private void add(int action, String label) {
        actions.add(action);
        labels.add(label);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing here also fires the dismiss listener, so onDismiss is
                        // reported after an item tap as well as after Cancel.
                        dialog.dismiss();
                        // The tapped index picks the action code from the parallel list.
                        perform(actions.get(which));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel reports onCancel, and the dialog closing then reports onDismiss
                        // as well.
                        if (actionListener != null) {
                            actionListener.onCancel();
                        }
                    }
                })
                .create();
        // Runs whenever the dialog closes, whichever way it is closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (actionListener != null) {
                    actionListener.onDismiss();
                }
            }
        });
        dialog.show();
    }

    private void perform(int action) {
        // With no listener set, a tap only closes the dialog.
        if (actionListener == null) {
            return;
        }
        switch (action) {
            case DELETE:
                actionListener.onDelete();
                break;
            case REPORT:
                actionListener.onReport();
                break;
            case SHIELD_BBS:
                actionListener.onShieldBbs();
                break;
            case SHIELD_USER:
                actionListener.onShieldUser();
                break;
        }
    }

    /** Every action does nothing unless overridden. */
    public static abstract class ActionListener {
        protected void onReport() {
        }

        protected void onShieldBbs() {
        }

        protected void onShieldUser() {
        }

        protected void onDelete() {
        }

        protected void onCancel() {
        }

        protected void onDismiss() {
        }
    }
}
