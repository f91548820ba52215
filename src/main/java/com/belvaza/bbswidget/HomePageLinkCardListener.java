/*
 * Link card callback for a home page list entry. It records a click log in the list view's local
 * store, keyed by the logged-in user's id and the link card's id, and tagged with type 1, a fixed
 * label and the list view's context name.
 */
package com.belvaza.bbswidget;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.bbs.LinkCardInfo;
import com.belvaza.rest.entities.login.LoginUserResult;

//链接入口统计
class HomePageLinkCardListener implements LinkCardView.LinkCardCallback {

    final HomePageListView listView;

    HomePageLinkCardListener(HomePageListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean canOpen() {
        // Without a local store nothing is logged, but canOpen still returns false.
        if (listView.localStore != null) {
            LinkCardInfo linkCard = listView.bbsInfo.getLinkCard();
            LoginUserResult user = BeanFactoryHelper.getInstance()
                    .getBean(ApplicationPreference.class).getUserInfo();
            listView.localStore.insertLog(String.valueOf(user.getId()),
                    System.currentTimeMillis(),
                    1,
                    String.valueOf(linkCard.getId()), "点击linkCard",
                    listView.contextName, null);
        }
        // Returning false makes LinkCardClickListener go on to open the link itself, so logging
        // never stops the link from opening.
        return false;
    }

}
