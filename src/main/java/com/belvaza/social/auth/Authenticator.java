/*
 * Single-method contract for starting a login that reports to an AuthCallback.
 */
package com.belvaza.social.auth;

public interface Authenticator {
  public void authorize(AuthCallback callback);
}
