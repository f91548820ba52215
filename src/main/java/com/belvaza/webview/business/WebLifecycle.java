/*
 * Hooks an Android host forwards to a web component, mirroring Activity lifecycle, result and
 * new-intent callbacks.
 */
package com.belvaza.webview.business;

import android.content.Intent;

public interface WebLifecycle {
    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onPause();

    void onFinish();

    void onDestroy();
}
