/*
 * Shows one contact row with a name, a secondary line with a sex icon, an avatar, and either an
 * index letter or an official-account label. A checkbox's enabled and checked state comes from the
 * contact's kind. Callers show or hide the checkbox with setCheckVisible and the list_item layout
 * with setDeleteVisible. initView starts the checkbox and the delete icon hidden.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.imnew.model.Contact2;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

public class FriendListItemWidget extends AbsLinearLayout {

    private LinearLayout listItemLayout;
    public TextView letterView;
    public TextView itemNameView;
    public TextView customView;
    public ImageView avatarView;
    public ImageView deleteView;
    public CheckBox checkBox;

    public FriendListItemWidget(Context context) {
        super(context);
    }

    public FriendListItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * myJid is compared with the contact's sort key to decide whether to hide the letter header.
     * When mode is true, no avatar listener is attached.
     */
    public void bind(final Contact2 contact, String myJid, boolean mode) {
        itemNameView.setText(contact.getShowName());
        customView.setText(contact.getEmail());

        // getAvatarUrl() must be non-null. Only the exact male string selects the male icon; every
        // other value, including the female string, selects the female icon.
        if (contact.getAvatarUrl().equals("男")) {
            customView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male, 0, 0, 0);
        } else {
            customView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_femal, 0, 0, 0);
        }
        // The avatar is loaded from getPhone(), with a default placeholder.
        ImageLoader.load(getContext(),contact.getPhone()).circle(true).placeholder(R.drawable.icon_default_avathor).into(avatarView);
        // A positive getCount() shows a fixed label in orange. Otherwise the non-null sort key is
        // shown upper-cased in the text_66 color, for example sort key "a" shows "A". It is hidden
        // when it equals myJid, ignoring case.
        if (contact.getCount() > 0) {
            letterView.setText("官方帐号");
            letterView.setVisibility(View.VISIBLE);
            letterView.setTextColor(getContext().getResources().getColor(R.color.text_orange30));
        } else {
            letterView.setTextColor(getContext().getResources().getColor(net.drarara.pay.R.color.text_66));
            String sortKey = contact.getSortKey();
            if (sortKey.equalsIgnoreCase(myJid)) {
                letterView.setVisibility(View.GONE);
            } else {
                letterView.setText(sortKey.toUpperCase());
                letterView.setVisibility(View.VISIBLE);
            }
        }


        // 1: selected, 0: not selected, -1: disabled
        if (contact.getKind() == 1) {
            checkBox.setEnabled(true);
            checkBox.setChecked(true);
            setEnabled(true);
        } else if (contact.getKind() == 0) {
            checkBox.setEnabled(true);
            checkBox.setChecked(false);
            setEnabled(true);
        } else if (contact.getKind() == -1) {
            checkBox.setEnabled(false);
            setEnabled(false);
        }

        if (!mode)
            avatarView.setOnClickListener(new FriendHomeClickListener(this, contact));
    }


    public void setCheckVisible(boolean visible) {
        if (visible) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }


    /**
     * Toggles the whole list_item layout, not the delete icon.
     */
    public void setDeleteVisible(boolean visible) {
        if (visible) {
            listItemLayout.setVisibility(View.VISIBLE);
        } else {

            listItemLayout.setVisibility(View.GONE);

        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.item_im_member;
    }

    @Override
    protected void initView() {
        listItemLayout = (LinearLayout) getViewById(com.belvaza.hce.R.id.list_item);
        letterView = (TextView) getViewById(R.id.txtLetter);
        itemNameView = (TextView) getViewById(R.id.itemName);
        customView = (TextView) getViewById(R.id.itemCustom);
        avatarView = (ImageView) getViewById(R.id.itemImg);
        deleteView = (ImageView) getViewById(R.id.imgMemDel);
        // The delete icon and the checkbox start hidden; setCheckVisible can reveal the checkbox,
        // but no method in this class shows the delete icon.
        deleteView.setVisibility(View.GONE);
        checkBox = (CheckBox) getViewById(R.id.ckbMember);
        checkBox.setVisibility(View.GONE);
    }

}
