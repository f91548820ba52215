/*
 * Decides whether a link card may open. When the item has a draft store, it first logs the click
 * against the logged-in user and the card id.
 */
package com.belvaza.bbswidget;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.bbs.LinkCardInfo;
import com.belvaza.rest.entities.login.LoginUserResult;

class LinkCardClickListener2 implements LinkCardView.LinkCardCallback {
    final BbsListItemView itemView;

    LinkCardClickListener2(BbsListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public boolean canOpen() {
        if (itemView.draftStore == null) {
            return false;
        } else {
            LinkCardInfo cardInfo = itemView.info.getLinkCard();
            ApplicationPreference preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
            LoginUserResult user = preference.getUserInfo();
            // Assumes the info carries a link card and a user is stored; a null here ends in
            // NullPointerException.
            itemView.draftStore.insertLog(String.valueOf(user.getId()), System.currentTimeMillis(),
                    1, String.valueOf(cardInfo.getId()), "点击linkCard", this.itemView.contextName, null);

            // Both branches return false, so logging is the only effect of a call.
            return false;
        }
    }
}
