/*
 * Background thread that fetches friend profiles from a remote service, saves them to the owning
 * loader's store, and then reports completion. With filtering on, it requests only the ids that
 * the store marks as outdated; with filtering off, it requests every given id. The callback is
 * posted to the owner's handler in every case, including when nothing was requested or the request
 * threw.
 */
package com.belvaza.imnew;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.imnew.model.GetFriendInfoReqData;
import com.belvaza.imnew.model.GetFriendInfoResponseData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FriendInfoThread extends Thread {
    final boolean needFilter;
    final List ids;
    final ChatFriendLoader.FriendsLoadCallback callback;

    public void run() {
        List requestIds = new ArrayList();

        if(needFilter) {
            Iterator iterator = ids.iterator();
            while (iterator.hasNext()) {
                String id = (String) iterator.next();
                if (owner.store.isOutdated(id)) {
                    requestIds.add(id);
                }
            }
        } else {

            // The caller's list is used directly as the request list; it is not copied.
            requestIds = ids;
        }

        try {
            // When filtering leaves no outdated ids, the list is empty and no request is made.
            if (requestIds.size() > 0) {
                GetFriendInfoReqData reqData = new GetFriendInfoReqData();
                reqData.setIds(requestIds);
                List friends = BeanFactoryHelper.getInstance()
                        .getBean(RemoteAccessor.class).request(reqData.getRequestMethod(),
                                null, reqData.toJsonString(),
                                new GetFriendInfoResponseData());
                owner.store.saveUsers(friends);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This sits after the try block, so a failed request still reaches the callback, on the
        // thread the handler is bound to.
        owner.handler.post(new FriendInfoCallbackRunner(this));
    }

    FriendInfoThread(ChatFriendLoader outer1, boolean needFilter,
                     List ids, ChatFriendLoader.FriendsLoadCallback callback) {
        super();
        this.owner = outer1;
        this.needFilter = needFilter;
        this.ids = ids;
        this.callback = callback;
    }

    final ChatFriendLoader owner;
}
