/*
 * Task callback for a request whose reply is a DefaultResResult. On success it shows the server
 * message, marks the user info as type 1, refreshes the list, clears the chat history and sets the
 * activity result to -1, the value of Activity.RESULT_OK.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class BbsHomeTaskCallback extends TextProgressTaskCallback {

    final BbsHomePageActivity activity;

    BbsHomeTaskCallback(BbsHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    protected void handleResult(DefaultResResult result) {
        activity.showToastMessage(result.getMessage_());
        activity.adapter.getUserInfo().setType(1);
        activity.adapter.notifyDataSetChanged();
        activity.setBackSetVisiablity(false);
        activity.clearChatHistory();
        activity.setResult(-1);
    }

    public void closeUI() {
        super.closeUI();
        // The delete dialog is closed together with the progress UI whenever the base class closes
        // its UI.
        activity.deleteDialog.dismiss();
    }

    protected ResponseData<DefaultResResult> createResponseData(String json) {
        return new DefaultResponseData();
    }

    protected void success(Object result) {
        handleResult((DefaultResResult) result);
    }
}
