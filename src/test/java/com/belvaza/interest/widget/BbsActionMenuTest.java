package com.belvaza.interest.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The post menu in a circle: everyone may collect; authors delete their own post, others report
 * it; admins also remove, gag others and set on top (unless already on top). A picked item runs
 * its own action.
 */
public class BbsActionMenuTest {

    @Test
    public void itemsFollowTheUsersRole() {
        assertArrayEquals(new String[] {"收藏", "举报"}, new BbsActionMenu(false, false, false, false).getLabels());
        assertArrayEquals(new String[] {"收藏", "删除"}, new BbsActionMenu(false, false, true, false).getLabels());
        assertArrayEquals(new String[] {"收藏"}, new BbsActionMenu(false, false, false, true).getLabels());
        assertArrayEquals(new String[] {"收藏", "举报", "移出圈子", "禁言", "置顶"},
                new BbsActionMenu(true, false, false, false).getLabels());
        assertArrayEquals(new String[] {"收藏", "删除", "移出圈子"}, new BbsActionMenu(true, true, true, false).getLabels());
    }

    @Test
    public void pickedItemRunsItsAction() {
        final StringBuilder done = new StringBuilder();
        BbsActionMenu.ActionCallback callback = new BbsActionMenu.ActionCallback() {
            @Override
            protected void onReport() {
                done.append("report;");
            }

            @Override
            protected void onGag() {
                done.append("gag;");
            }

            @Override
            protected void onSetTop() {
                done.append("top;");
            }
        };
        BbsActionMenu menu = new BbsActionMenu(true, false, false, false);
        menu.perform(1, callback);
        menu.perform(3, callback);
        menu.perform(4, callback);
        menu.perform(9, callback);
        assertEquals("report;gag;top;", done.toString());
    }
}
