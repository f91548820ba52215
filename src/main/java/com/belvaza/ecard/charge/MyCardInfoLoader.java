/*
 * Reloads the current user's card information from the server and saves it in the application
 * preference. Both refresh methods send the same My001 request and differ only in how it travels:
 * one goes through the hosting activity, the other straight through the shared RemoteAccessor.
 * Their callbacks parse the returned user JSON and store it.
 */
package com.belvaza.ecard.charge;

import android.content.Context;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.my.My001ReqData;
import com.belvaza.ui.common.AppBaseActivity;

public class MyCardInfoLoader {

    private Context context;

    final ApplicationPreference preference;

    public MyCardInfoLoader(Context context) {
        this.context = context;
        preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
    }

    public void refreshFromActivity() {
        // The context must be an AppBaseActivity or this cast throws ClassCastException; use
        // refreshFromServer when it is not.
        AppBaseActivity activity = (AppBaseActivity) context;
        My001ReqData requestData = new My001ReqData();
        activity.requestRemoteText(requestData, context, new UserInfoCallback(this));
    }

    public void refreshFromServer() {
        RemoteAccessor accessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        My001ReqData requestData = new My001ReqData();
        accessor.executeAsync(requestData.getRequestMethod(), null, requestData.toJsonString(), new UserInfoFallbackCallback(this));
    }

}
