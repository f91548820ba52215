/*
 * AsyncTask that runs XiaomiAuth.fetchUserInfo off the main thread and reports to an AuthCallback
 * on the main thread: doInBackground delegates to authenticate, which stores userInfo and
 * errorMessage, and onPostExecute passes the Boolean to notifyResult.
 */
package com.belvaza.social.auth;

import android.accounts.OperationCanceledException;
import android.os.AsyncTask;

class AuthTask
        extends AsyncTask<Void, Void, Boolean> {
    final XiaomiAuth owner;
    final AuthCallback callback;
    private UserInfo2 userInfo;
    private String errorMessage;


    AuthTask(XiaomiAuth owner, AuthCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * A null user info and a cancelled operation both count as failure; any other exception fails
     * with its own message, which may be null.
     */
    protected Boolean authenticate(Void... params) {
        boolean flag;
        try {
            userInfo = this.owner.fetchUserInfo();
            if (userInfo == null) {
                errorMessage = "";
                flag = false;
            } else {
                flag = true;
            }
        } catch (OperationCanceledException e) {
            e.printStackTrace();
            errorMessage = "";
            flag = false;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            flag = false;
        }
        return Boolean.valueOf(flag);
    }

    /**
     * Reads the fields that authenticate set on the background thread; the callback is called
     * without a null check, so it must be non-null.
     */
    protected void notifyResult(Boolean result) {
        if (result.booleanValue()) {
            this.callback.onSuccess(userInfo);
        } else {
            this.callback.onFailure(errorMessage);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return authenticate(params);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        notifyResult(result);
    }
}
