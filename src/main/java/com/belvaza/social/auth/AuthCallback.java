/*
 * Receives the outcome of an authorize call as user info, a failure message or a cancellation.
 */
package com.belvaza.social.auth;

public interface AuthCallback {
  void onSuccess(UserInfo2 userInfo);

  void onFailure(String message);

  void onCancel();
}
