package com.belvaza.interest.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions a user may take on a post in a circle: collect always; delete on their own post;
 * report on others' posts (unless the post is exempt from reports); and, for circle admins,
 * remove, gag the author (not themselves) and set on top (when not on top already).
 */
public class BbsActionMenu {
    static final int COLLECT = 0;
    static final int DELETE = 1;
    static final int REPORT = 2;
    static final int REMOVE = 3;
    static final int GAG = 4;
    static final int SET_TOP = 5;

    private static final String[] LABELS = {"收藏", "删除", "举报", "移出圈子", "禁言", "置顶"};

    private final List<Integer> actions = new ArrayList<Integer>();

    public BbsActionMenu(boolean admin, boolean topped, boolean ownBbs, boolean shieldWhite) {
        actions.add(COLLECT);
        if (ownBbs) {
            actions.add(DELETE);
        } else if (!shieldWhite) {
            actions.add(REPORT);
        }
        if (admin) {
            actions.add(REMOVE);
            if (!ownBbs) {
                actions.add(GAG);
            }
            if (!topped) {
                actions.add(SET_TOP);
            }
        }
    }

    /** The labels of the actions, in menu order. */
    public String[] getLabels() {
        String[] labels = new String[actions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = LABELS[actions.get(i)];
        }
        return labels;
    }

    /** Runs the action at the given menu position. */
    public void perform(int position, ActionCallback callback) {
        if (callback == null || position < 0 || position >= actions.size()) {
            return;
        }
        switch (actions.get(position)) {
            case COLLECT:
                callback.onCollect();
                break;
            case DELETE:
                callback.onDelete();
                break;
            case REPORT:
                callback.onReport();
                break;
            case REMOVE:
                callback.onRemove();
                break;
            case GAG:
                callback.onGag();
                break;
            case SET_TOP:
                callback.onSetTop();
                break;
        }
    }

    /** Every action does nothing unless overridden. */
    public static abstract class ActionCallback {
        protected void onCollect() {
        }

        protected void onDelete() {
        }

        protected void onReport() {
        }

        protected void onRemove() {
        }

        protected void onGag() {
        }

        protected void onSetTop() {
        }
    }
}
