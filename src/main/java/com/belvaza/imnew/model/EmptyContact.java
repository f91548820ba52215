/*
 * Placeholder contact item: it returns an empty identity and name, a null description and avatar
 * URL, a default avatar resource and a zero count, and keeps only a selection flag.
 */
package com.belvaza.imnew.model;

import android.content.Context;

import com.drarara.qhus.R;
import com.belvaza.imnew.conversation.ContactItem;

public class EmptyContact implements ContactItem {

    public EmptyContact(Contact2 contact) {

    }

    /**
     * Selection flag that callers set and read; nothing else in this class uses it.
     */
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void onClick(Context context) {

    }

    @Override
    public String getIdentify() {
        return "";
    }

    @Override
    public String getName() {
        return "";
    }

    public String getHint() {
        return "";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public int getAvatarRes() {
        // The default avatar drawable stands in because getAvatarUrl returns null.
        return R.drawable.icon_default_avathor;
    }

    @Override
    public int getNumber() {
        return 0;
    }

}
