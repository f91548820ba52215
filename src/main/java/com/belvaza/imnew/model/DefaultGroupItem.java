/*
 * Contact item whose methods all return constants: the icon_default_cgroup drawable, a null url
 * and description, an empty name and identifier, and a zero count. Its click does nothing.
 */
package com.belvaza.imnew.model;

import android.content.Context;

import com.drarara.qhus.R;
import com.belvaza.imnew.conversation.ContactItem;

/**
 * 公共群
 */
public class DefaultGroupItem implements ContactItem{
    @Override
    public int getAvatarRes() {
        return R.drawable.icon_default_cgroup;
    }

    @Override
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getIdentify() {
        return "";
    }

    @Override
    public int getNumber() {
        return 0;
    }

    @Override
    public void onClick(Context context) {

    }
}
