/*
 * Callback that reports a share's outcome: success, failure with an error message, or
 * cancellation.
 */
package com.belvaza.social.share;

public interface ShareListener {
    void onSuccess();

    void onFailure(String errorMsg);

    void onCancel();
}
