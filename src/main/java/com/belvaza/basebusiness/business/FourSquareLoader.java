/*
 * Sends the request for the profile page's extra menu entries asynchronously.
 * FourSquareResponseHandler saves the reply into the UserPreferences bean held here and then
 * signals the caller.
 */
package com.belvaza.basebusiness.business;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.model.MyFourSquareReq;
import com.belvaza.net.LoginRequestClient;
import com.belvaza.support.UserPreferences;

public class FourSquareLoader {

    /**
     * Read by FourSquareResponseHandler through its owner reference when it saves the result.
     */
    final UserPreferences userStore;

    public FourSquareLoader() {
        userStore = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
    }

    public void loadFourSquare(SimpleCallback callback) {

        MyFourSquareReq req = new MyFourSquareReq();
        LoginRequestClient client = new LoginRequestClient();
        client.requestAsync(req.getRequestMethod(), req.toJsonString(), new FourSquareResponseHandler(this, callback));

    }


    /**
     * Called only after a non-empty result has been saved.
     */
    public interface SimpleCallback {
        void onComplete();
    }

}
